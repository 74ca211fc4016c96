/*
 * Renders an unordered-list element as one row per item inside a container: each row is a bullet
 * marker next to the item's HTML, with clickable links. Binding clears the container and rebuilds
 * all rows, and recycling clears it too, so no rows carry over from one cell to the next. When
 * hasToResizeTextSize is set, row text sizes grow by the holder's size modifier.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementUList;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

/**
 * Holder for an unordered list (cUList), configured in the R.layout.ue_cell_ulist layout: one
 * R.layout.ue_cell_list_row row per item, marked with a bullet.
 */
public class UListCellViewHolder extends UEViewHolder {

    protected static final String BULLET = "\u2022";

    protected ViewGroup mItemsContainer;

    public UListCellViewHolder(View view) {
        super(view);
        // The container may be absent from the layout, so every use checks for null first.
        mItemsContainer = view.findViewById(R.id.ue_cell_list_container);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderUListCell(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_ulist, parent, false);
        return new UListCellViewHolder(view);
    }

    @Override
    public void recycleHolder() {
        if (mItemsContainer != null) {
            mItemsContainer.removeAllViews();
        }
    }

    /**
     * @param cell the {@link ElementUList} to render; its items are HTML
     */
    public void onBindViewHolderUListCell(int position, CMSCell cell) {
        ElementUList list = (ElementUList) cell;
        if (mItemsContainer == null) {
            return;
        }
        // Clearing first matters because a rebound holder would otherwise append the new rows
        // after the old ones.
        mItemsContainer.removeAllViews();
        // A null text list leaves the list empty.
        if (list.getTexts() != null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (String item : list.getTexts()) {
                addRow(inflater, BULLET, item);
            }
        }
    }

    private void addRow(LayoutInflater inflater, String marker, String html) {
        View row = inflater.inflate(R.layout.ue_cell_list_row, mItemsContainer, false);
        TextView markerView = row.findViewById(R.id.ue_cell_list_row_marker);
        TextView textView = row.findViewById(R.id.ue_cell_list_row_text);
        markerView.setText(marker);
        // A null item shows as an empty row rather than passing null to Html.fromHtml.
        textView.setText(Html.fromHtml(html != null ? html : ""));
        // Without this movement method, links in the HTML would show but not respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        if (hasToResizeTextSize()) {
            // Rows are inflated on every bind, so their sizes are still the layout's ones.
            int extra = Utils.spToPx(getContext(), getTextSizeMod());
            // getTextSize returns pixels, so the sum is set in pixels: with a 40px size and an
            // extra of 6, the new size is 46px.
            markerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, markerView.getTextSize() + extra);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() + extra);
        }
        mItemsContainer.addView(row);
    }
}
