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
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementRankingTitle;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

/**
 * Holder for the title of a ranking, configured in the R.layout.ue_cell_ranking_title layout. The
 * parser gives this cell for a ranking that came without items.
 */
public class RankingTitleCellViewHolder extends UEViewHolder {

    protected TextView mTitle;

    /**
     * Size of the layout, in pixels; the user's text size modifier is added to it on bind.
     */
    protected float initialTitleFontSize;

    public RankingTitleCellViewHolder(View view) {
        super(view);
        mTitle = (TextView) view.findViewById(R.id.ue_cell_ranking_title_text);
        if (mTitle != null) {
            initialTitleFontSize = mTitle.getTextSize();
        }
    }

    public static RecyclerView.ViewHolder onCreateViewHolderRankingTitleCell(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new RankingTitleCellViewHolder(inflater.inflate(R.layout.ue_cell_ranking_title, parent, false));
    }

    @Override
    public void recycleHolder() {
        if (mTitle != null) {
            mTitle.setText(null);
        }
    }

    /**
     * @param cell the {@link ElementRankingTitle} to render; an empty title hides the view
     */
    public void onBindViewHolderRankingTitleCell(CMSCell cell) {
        ElementRankingTitle element = (ElementRankingTitle) cell;
        if (mTitle == null) {
            return;
        }
        if (TextUtils.isEmpty(element.getTitle())) {
            mTitle.setVisibility(View.GONE);
            return;
        }
        mTitle.setText(Html.fromHtml(element.getTitle()));
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialTitleFontSize + Utils.spToPx(getContext(), getTextSizeMod()));
        mTitle.setVisibility(View.VISIBLE);
    }
}
