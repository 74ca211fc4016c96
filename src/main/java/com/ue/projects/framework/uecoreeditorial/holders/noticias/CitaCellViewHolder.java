/*
 * Renders a quote cell. The constructor finds the two text views once and records their layout
 * text sizes, and each bind shows the element's text and author as HTML through showText. Either
 * view may be missing from the layout, so every step checks it for null. recycleHolder only clears
 * the text, and the next bind sets visibility and size again.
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
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementCitas;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

/**
 * Holder for a quote (cCita), configured in the R.layout.ue_cell_cita layout: the quoted text and
 * its author below it.
 */
public class CitaCellViewHolder extends UEViewHolder {

    protected TextView mText;
    protected TextView mAuthor;

    /**
     * Sizes of the layout, in pixels; the user's text size modifier is added to them on bind.
     */
    protected float initialTextFontSize;
    protected float initialAuthorFontSize;

    public CitaCellViewHolder(View view) {
        super(view);
        mText = view.findViewById(R.id.ue_cell_cita_text);
        mAuthor = view.findViewById(R.id.ue_cell_cita_author);
        if (mText != null) {
            // Lets taps on links inside the quoted HTML be followed; the author view is not given
            // this.
            mText.setMovementMethod(LinkMovementMethod.getInstance());
            // Captured once here, so every bind adds the modifier to the layout size rather than
            // to a size an earlier bind already enlarged.
            initialTextFontSize = mText.getTextSize();
        }
        if (mAuthor != null) {
            initialAuthorFontSize = mAuthor.getTextSize();
        }
    }

    public static RecyclerView.ViewHolder onCreateViewHolderCitaCell(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_cita, parent, false);
        return new CitaCellViewHolder(view);
    }

    @Override
    public void recycleHolder() {
        if (mText != null) {
            mText.setText(null);
        }
        if (mAuthor != null) {
            mAuthor.setText(null);
        }
    }

    /**
     * @param cell the {@link ElementCitas} to render
     */
    public void onBindCitasViewHolder(int position, CMSCell cell) {
        // The cast throws ClassCastException if the adapter passes any other CMSCell type.
        ElementCitas cita = (ElementCitas) cell;
        showText(mText, cita.getTexto(), initialTextFontSize);
        showText(mAuthor, cita.getAutor(), initialAuthorFontSize);
    }

    private void showText(TextView textView, String html, float initialSize) {
        if (textView == null) {
            return;
        }
        // A null or empty string hides the view. Otherwise the view is made visible again, which a
        // reused holder needs after an earlier bind hid it.
        if (TextUtils.isEmpty(html)) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setText(Html.fromHtml(html));
        // For example, a 48 px layout size with spToPx returning 6 gives 54 px, and rebinding
        // gives 54 px again rather than 60.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialSize + Utils.spToPx(getContext(), getTextSizeMod()));
        textView.setVisibility(View.VISIBLE);
    }
}
