/*
 * Renders an ordered list cell as numbered rows stacked in one container. Each bind empties the
 * container and inflates a fresh row per text through addRow, so no row survives from one bind to
 * the next, and recycleHolder empties it too. Without the container in the layout, bind and
 * recycle do nothing.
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
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementOList;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

/**
 * Holder for an ordered list (cOList), configured in the R.layout.ue_cell_olist layout: one
 * R.layout.ue_cell_list_row row per item, numbered from 1.
 */
public class OListCellViewHolder extends UEViewHolder {

    protected ViewGroup mItemsContainer;

    public OListCellViewHolder(View view) {
        super(view);
        mItemsContainer = view.findViewById(R.id.ue_cell_list_container);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderOListCell(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_olist, parent, false);
        return new OListCellViewHolder(view);
    }

    @Override
    public void recycleHolder() {
        if (mItemsContainer != null) {
            mItemsContainer.removeAllViews();
        }
    }

    /**
     * @param cell the {@link ElementOList} to render; its items are HTML
     */
    public void onBindViewHolderOListCell(int position, CMSCell cell) {
        // The cast runs before the container check, so a cell of another type throws
        // ClassCastException even when there is no container.
        ElementOList list = (ElementOList) cell;
        if (mItemsContainer == null) {
            return;
        }
        // Emptied first so rebinding a reused holder does not append to the previous list's rows;
        // a null text list leaves the container empty.
        mItemsContainer.removeAllViews();
        if (list.getTexts() != null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < list.getTexts().size(); i++) {
                // Index i is zero-based, so the third text (i = 2) gets the marker "3.".
                addRow(inflater, (i + 1) + ".", list.getTexts().get(i));
            }
        }
    }

    private void addRow(LayoutInflater inflater, String marker, String html) {
        // Inflated against the container without attaching, so the row takes the container's
        // layout params and is added only once it is filled.
        View row = inflater.inflate(R.layout.ue_cell_list_row, mItemsContainer, false);
        TextView markerView = row.findViewById(R.id.ue_cell_list_row_marker);
        TextView textView = row.findViewById(R.id.ue_cell_list_row_text);
        markerView.setText(marker);
        // A null text gives a row that shows only its marker.
        textView.setText(Html.fromHtml(html != null ? html : ""));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        if (hasToResizeTextSize()) {
            // Rows are inflated on every bind, so their sizes are still the layout's ones.
            int extra = Utils.spToPx(getContext(), getTextSizeMod());
            markerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, markerView.getTextSize() + extra);
            // Both views grow by the same pixel amount: with a 30px layout size and an extra of
            // 6px, the text becomes 36px.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() + extra);
        }
        mItemsContainer.addView(row);
    }
}
