package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementGlosarioTitle;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

/**
 * The {@link RecyclerView.ViewHolder} for the Title configured in the R.layout.ue_cell_glosario_title layout
 *
 */
public class GlosarioTitleCellViewHolder extends UEViewHolder {

    /**
     * The initial text size of the title
     */
    protected static float initialGlosarioTitleFontSize;

    /**
     * The title textView.
     */
    protected TextView mGlosarioTitle;

    /**
     * Main constructor
     *
     * @param view the view to render
     */
    public GlosarioTitleCellViewHolder(View view) {
        super(view);
        mGlosarioTitle = view.findViewById(R.id.noticia_detail_glosario_cell_title);
        if(mGlosarioTitle != null) {
            // The size is stored in a static field, so every holder shares it and each new holder
            // overwrites it with its own view's size in pixels.
            initialGlosarioTitleFontSize = mGlosarioTitle.getTextSize();
        }
    }

    /**
     * Inflate and return the {@link RecyclerView.ViewHolder} for this viewType
     *
     * @param parent the parent {@link ViewGroup}
     * @return the created {@link RecyclerView.ViewHolder}
     */
    public static RecyclerView.ViewHolder onCreateViewHolderGlosarioTitleCell(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new GlosarioTitleCellViewHolder(inflater.inflate(R.layout.ue_cell_glosario_title, parent, false));
    }

    @Override
    public void recycleHolder() {
        // Clearing the text keeps a recycled holder from briefly showing the previous title before
        // the next bind.
        if(mGlosarioTitle != null) {
            mGlosarioTitle.clearComposingText();
            mGlosarioTitle.setText(null);
        }
    }

    /**
     * Bind the {@link CMSCell} to the view
     *
     * @param cell the {@link ElementGlosarioTitle} to render
     */
    public void onBindViewHolderGlosarioTitleCell(CMSCell cell) {
        // The cast throws ClassCastException if the adapter passes any cell other than
        // ElementGlosarioTitle.
        ElementGlosarioTitle elementTitle = (ElementGlosarioTitle)cell;

        if(mGlosarioTitle != null) {
            // An empty or null title hides the whole view instead of showing a blank line.
            if(!TextUtils.isEmpty(elementTitle.getTitle())) {
                mGlosarioTitle.setText(Html.fromHtml(elementTitle.getTitle()));
                if(hasToResizeTextSize()) {
                    // The size is always rebuilt from the stored initial size rather than the
                    // current one, so binding the same holder again does not add the modifier
                    // twice.
                    mGlosarioTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialGlosarioTitleFontSize + Utils.spToPx(mGlosarioTitle.getContext(), getTextSizeMod()));
                }
                mGlosarioTitle.setVisibility(View.VISIBLE);
            } else {
                mGlosarioTitle.setVisibility(View.GONE);
            }
        }
    }

    public TextView getGlosarioTitle() {
        return mGlosarioTitle;
    }
}
