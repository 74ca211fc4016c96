package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementTexto;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

/**
 * Holder for a paragraph of text (cTexto), configured in the R.layout.ue_cell_text layout. It is
 * also the fallback cell of the detail screens, so a cell that is not an {@link ElementTexto}
 * leaves it hidden.
 */
public class TextCellViewHolder extends UEViewHolder {

    protected TextView text;

    /**
     * Size of the layout, in pixels; the user's text size modifier is added to it on bind.
     */
    protected float initialTextFontSize;

    public TextCellViewHolder(View view) {
        super(view);
        text = view.findViewById(R.id.ue_noticia_text_item);
        if (text != null) {
            text.setMovementMethod(LinkMovementMethod.getInstance());
            // Both are set once here: the movement method for links in the HTML, and the size
            // before any bind resizes it.
            initialTextFontSize = text.getTextSize();
        }
    }

    public static RecyclerView.ViewHolder onCreateViewHolderTextCell(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_text, parent, false);
        return new TextCellViewHolder(view);
    }

    @Override
    public void recycleHolder() {
        if (text != null) {
            text.setText(null);
        }
    }

    public void onBindViewHolderTextCell(int position, CMSCell cell) {
        if (text == null) {
            return;
        }
        // Any cell that is not an ElementTexto is treated as having no text.
        String texto = cell instanceof ElementTexto ? ((ElementTexto) cell).getTexto() : null;
        if (TextUtils.isEmpty(texto)) {
            text.setVisibility(View.GONE);
            return;
        }
        text.setText(Html.fromHtml(texto));
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialTextFontSize + Utils.spToPx(getContext(), getTextSizeMod()));
        // Needed because a reused holder may have been hidden by an earlier empty bind.
        text.setVisibility(View.VISIBLE);
    }
}
