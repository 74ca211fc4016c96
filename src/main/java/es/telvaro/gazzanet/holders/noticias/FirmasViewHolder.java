package es.telvaro.gazzanet.holders.noticias;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import es.telvaro.gazzanet.R;

/**
 * Signatures cell of an article: the framework's rows of signatures (name and social handle),
 * and below them the publication date with its time, e.g. "31/01/2020 14:05".
 */
public class FirmasViewHolder extends com.ue.projects.framework.uecoreeditorial.holders.FirmasViewHolder {

    private FirmasViewHolder(View view) {
        super(view);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderFirmas(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_firmas, parent, false);
        return new FirmasViewHolder(view);
    }

    /**
     * @param cell            the ElementFirmas to render
     * @param publicationDate the article's publication day
     * @param hora            the article's publication time
     * @param link            the article's link (not shown)
     * @param type            the article's type (not shown)
     */
    public void onBindViewHolderFirmas(CMSCell cell, String publicationDate, String hora, String link, String type) {
        // The framework's binding of the signatures runs first; no adapter position is known here.
        onBindViewHolderFirmas(RecyclerView.NO_POSITION, cell);
        // A layout without the framework's date view shows only the signatures.
        if (mDate == null) {
            return;
        }

        String date;
        // If either part is missing, only the other is shown; with both, e.g. "31/01/2020" and
        // "14:05" give "31/01/2020 14:05".
        if (TextUtils.isEmpty(publicationDate)) {
            date = hora;
        } else if (TextUtils.isEmpty(hora)) {
            date = publicationDate;
        } else {
            date = publicationDate + " " + hora;
        }

        if (TextUtils.isEmpty(date)) {
            mDate.setVisibility(View.GONE);
            return;
        }
        mDate.setText(date);
        // Recomputed from the initial size on every bind so the offset does not pile up, e.g. 36px
        // + 2sp at density 3 = 42px.
        mDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialDateFontSize + Utils.spToPx(getContext(), getTextSizeMod()));
        mDate.setVisibility(View.VISIBLE);
    }
}
