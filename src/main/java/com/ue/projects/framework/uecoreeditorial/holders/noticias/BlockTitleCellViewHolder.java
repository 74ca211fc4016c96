package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

/**
 * The title row that heads a block of an article (key points, interview, data sheet, ranking),
 * in the R.layout.ue_cell_block_title layout. The block's cells follow it in the list.
 */
public abstract class BlockTitleCellViewHolder extends UEViewHolder {

    protected TextView mTitle;

    /**
     * Size of the layout, in pixels; the user's text size modifier is added to it on bind.
     */
    protected float initialTitleFontSize;

    protected BlockTitleCellViewHolder(View view) {
        super(view);
        mTitle = view.findViewById(R.id.ue_cell_block_title_text);
        // Read once here, before any bind changes it, so every bind adds the modifier to the
        // layout size and not to the previous result. For example, if the modifier is worth 6 px,
        // a 48 px layout size is always shown at 54 px.
        initialTitleFontSize = mTitle.getTextSize();
    }

    protected static View inflate(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_block_title, parent, false);
    }

    @Override
    public void recycleHolder() {
        // Visibility is left as it is, because bindTitle sets it on every bind.
        mTitle.setText(null);
    }

    /**
     * Shows the title as HTML at the user's text size; an empty title hides the row.
     */
    protected void bindTitle(String title) {
        // Holders are reused, so an empty title sets GONE and a non-empty one sets VISIBLE again.
        if (TextUtils.isEmpty(title)) {
            mTitle.setVisibility(View.GONE);
            return;
        }
        mTitle.setText(Html.fromHtml(title));
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialTitleFontSize + Utils.spToPx(getContext(), getTextSizeMod()));
        mTitle.setVisibility(View.VISIBLE);
    }
}
