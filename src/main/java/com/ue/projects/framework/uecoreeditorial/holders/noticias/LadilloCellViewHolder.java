/*
 * Shows a subheading cell as HTML text with tappable links, optionally enlarged by a size modifier
 * from the base holder. Construction records the layout's text size. Binding sets the text and,
 * when resizing applies, a pixel size derived from that recorded value.
 */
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
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementLadillo;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

/**
 * Holder para una celda de tipo cLadillo
 */
public class LadilloCellViewHolder extends UEViewHolder {

    /**
     * This field is static, so all instances share it. Each constructed holder overwrites it with
     * its own view's text size in pixels.
     */
    protected static float initialTextFontSize;
    protected TextView text;

    public LadilloCellViewHolder(View view) {
        super(view);
        this.text = view.findViewById(R.id.ue_noticia_ladillo_text_item);

        if (this.text != null) {
            // Lets links inside the HTML text respond to taps.
            this.text.setMovementMethod(LinkMovementMethod.getInstance());
            initialTextFontSize = this.text.getTextSize();
        }
    }

    public static RecyclerView.ViewHolder onCreateViewHolderLadilloCell(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_ladillo, parent, false);
        return new LadilloCellViewHolder(view);
    }

    @Override
    public void recycleHolder() {
        if (this.text != null) {
            this.text.clearComposingText();
            this.text.setText(null);
        }
    }

    public void onBindViewHolderLadilloCell(int position, CMSCell cell) {
        ElementLadillo ladillo = (ElementLadillo) cell;

        // Empty text leaves the view as recycling cleared it.
        if (this.text != null && !TextUtils.isEmpty(ladillo.getTexto())) {
            this.text.setText(Html.fromHtml(ladillo.getTexto()));
            if (hasToResizeTextSize()) {
                // The size is computed from the recorded base rather than the current size, so
                // rebinding never compounds. For example, a 48 px base plus a modifier that
                // converts to 6 px gives 54 px on every bind.
                this.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialTextFontSize + Utils.dpToPx(this.text.getContext(), getTextSizeMod()));
            }
        }
    }

    public TextView getText() {
        return text;
    }
}
