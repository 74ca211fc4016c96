package com.ue.projects.framework.uecoreeditorial.holders;

import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.FirmaItem;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementFirmas;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

/**
 * Signatures cell of the detail screens, configured in the R.layout.ue_cell_firmas layout: one row
 * per signature (name and location) and the publication date below them. In albums the rows show
 * the names only.
 */
public class FirmasViewHolder extends UEViewHolder {

    protected ViewGroup mFirmasContainer;
    protected TextView mDate;

    /**
     * Size of the date in the layout, in pixels; the user's text size modifier is added to it.
     */
    protected float initialDateFontSize;

    protected boolean mIsAlbum;

    public FirmasViewHolder(View view) {
        super(view);
        mFirmasContainer = view.findViewById(R.id.ue_noticia_detail_firmas_container);
        mDate = view.findViewById(R.id.ue_noticia_detail_firmas_date);
        if (mDate != null) {
            // Taken before any bind, so the modifier is always added to the layout's size, not to
            // a size already changed.
            initialDateFontSize = mDate.getTextSize();
        }
    }

    public static RecyclerView.ViewHolder onCreateViewHolderFirmas(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new FirmasViewHolder(inflater.inflate(R.layout.ue_cell_firmas, parent, false));
    }

    /**
     * Marks the cell as the signatures of an album, whose rows leave the location out. Takes
     * effect on the next bind.
     */
    public void isAlbum(boolean isAlbum) {
        mIsAlbum = isAlbum;
    }

    @Override
    public void recycleHolder() {
        if (mFirmasContainer != null) {
            mFirmasContainer.removeAllViews();
        }
        if (mDate != null) {
            mDate.setText(null);
        }
    }

    /**
     * @param cell the {@link ElementFirmas} to render
     */
    public void onBindViewHolderFirmas(int position, CMSCell cell) {
        ElementFirmas firmas = (ElementFirmas) cell;

        if (mFirmasContainer != null) {
            // Rows are added rather than replaced, so the rows of a reused holder's previous bind
            // have to go first.
            mFirmasContainer.removeAllViews();
            if (firmas.getFirmas() != null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                for (FirmaItem firma : firmas.getFirmas()) {
                    // A signature without a name gets no row, even if it has a location.
                    if (TextUtils.isEmpty(firma.getName())) {
                        continue;
                    }
                    View row = inflater.inflate(R.layout.ue_cell_pair_row, mFirmasContainer, false);
                    showRowText((TextView) row.findViewById(R.id.ue_cell_pair_row_title), firma.getName());
                    // Passing null hides the row's location view, which leaves only the name in
                    // albums.
                    showRowText((TextView) row.findViewById(R.id.ue_cell_pair_row_text), mIsAlbum ? null : firma.getLocation());
                    mFirmasContainer.addView(row);
                }
            }
            // Hidden when no signature had a name, which covers a null or empty list too.
            mFirmasContainer.setVisibility(mFirmasContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        }

        if (mDate != null) {
            if (!TextUtils.isEmpty(firmas.getPublishedAt())) {
                mDate.setText(firmas.getPublishedAt());
                // Starts from the initial size, so rebinding a reused holder does not make the
                // date grow.
                mDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialDateFontSize + Utils.spToPx(getContext(), getTextSizeMod()));
                mDate.setVisibility(View.VISIBLE);
            } else {
                // Only the date hides. The signature rows above stay as just bound.
                mDate.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rows are inflated fresh on every bind, so their own size is still the layout's one.
     */
    private void showRowText(TextView textView, String text) {
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setText(Html.fromHtml(text));
        // Adding to the current size is right only because the row was just inflated and still has
        // the layout's size.
        if (hasToResizeTextSize()) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() + Utils.spToPx(getContext(), getTextSizeMod()));
        }
    }
}
