/*
 * Renders a ranking cell: an optional HTML title above a stack of numbered entry rows. The
 * constructor finds both views and records the title's layout text size. Bind fills the title and
 * rebuilds the rows through addRow, and recycleHolder clears the title text and removes the rows.
 * When either view is missing from the layout, its part is skipped.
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
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementRanking;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

/**
 * Holder for a ranking (cRanking), configured in the R.layout.ue_cell_ranking layout: its title and
 * one R.layout.ue_cell_list_row row per entry, numbered by position from 1.
 */
public class RankingCellViewHolder extends UEViewHolder {

    protected TextView mTitle;
    protected ViewGroup mItemsContainer;

    /**
     * Size of the title in the layout, in pixels; the user's text size modifier is added to it.
     */
    protected float initialTitleFontSize;

    public RankingCellViewHolder(View view) {
        super(view);
        mTitle = view.findViewById(R.id.ue_cell_ranking_title);
        mItemsContainer = view.findViewById(R.id.ue_cell_list_container);
        if (mTitle != null) {
            // Captured once here so every bind adds the modifier to the layout size, not to a size
            // grown by an earlier bind: with a 40px layout size and an extra of 6px, each bind
            // sets 46px.
            initialTitleFontSize = mTitle.getTextSize();
        }
    }

    public static RecyclerView.ViewHolder onCreateViewHolderRankingCell(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_ranking, parent, false);
        return new RankingCellViewHolder(view);
    }

    @Override
    public void recycleHolder() {
        if (mTitle != null) {
            mTitle.setText(null);
        }
        if (mItemsContainer != null) {
            mItemsContainer.removeAllViews();
        }
    }

    /**
     * @param cell the {@link ElementRanking} to render; its title and entries are HTML
     */
    public void onBindViewHolderRankingCell(CMSCell cell) {
        // Throws ClassCastException when the cell is not an ElementRanking.
        ElementRanking ranking = (ElementRanking) cell;

        if (mTitle != null) {
            // An empty or null title hides the view; a later bind with a title makes it visible
            // again.
            if (!TextUtils.isEmpty(ranking.getTitle())) {
                mTitle.setText(Html.fromHtml(ranking.getTitle()));
                // The title is resized on every bind, while rows are resized only when
                // hasToResizeTextSize() allows it.
                mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialTitleFontSize + Utils.spToPx(getContext(), getTextSizeMod()));
                mTitle.setVisibility(View.VISIBLE);
            } else {
                mTitle.setVisibility(View.GONE);
            }
        }

        if (mItemsContainer != null) {
            // Cleared before adding, so a reused holder does not keep the previous ranking's
            // entries; a null text list leaves it empty.
            mItemsContainer.removeAllViews();
            if (ranking.getTexts() != null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                for (int i = 0; i < ranking.getTexts().size(); i++) {
                    // Markers follow list order: the entry at index 0 gets "1." and the one at
                    // index 4 gets "5.".
                    addRow(inflater, (i + 1) + ".", ranking.getTexts().get(i));
                }
            }
        }
    }

    private void addRow(LayoutInflater inflater, String marker, String html) {
        View row = inflater.inflate(R.layout.ue_cell_list_row, mItemsContainer, false);
        TextView markerView = row.findViewById(R.id.ue_cell_list_row_marker);
        TextView textView = row.findViewById(R.id.ue_cell_list_row_text);
        markerView.setText(marker);
        // A null entry becomes an empty string, giving a row with a marker and no text.
        textView.setText(Html.fromHtml(html != null ? html : ""));
        // Lets links in the entry's HTML be tapped.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        if (hasToResizeTextSize()) {
            // Rows are inflated on every bind, so their sizes are still the layout's ones.
            int extra = Utils.spToPx(getContext(), getTextSizeMod());
            markerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, markerView.getTextSize() + extra);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() + extra);
        }
        mItemsContainer.addView(row);
    }
}
