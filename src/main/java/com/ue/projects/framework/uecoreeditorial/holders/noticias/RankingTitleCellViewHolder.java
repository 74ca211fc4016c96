/*
 * Shows a ranking's title through the layout inflation and title binding inherited from
 * BlockTitleCellViewHolder.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementRankingTitle;

/**
 * Holder for the title of a ranking.
 */
public class RankingTitleCellViewHolder extends BlockTitleCellViewHolder {

    public RankingTitleCellViewHolder(View view) {
        super(view);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderRankingTitleCell(ViewGroup parent) {
        return new RankingTitleCellViewHolder(inflate(parent));
    }

    public void onBindViewHolderRankingTitleCell(CMSCell cell) {
        // The cell must be an ElementRankingTitle; any other type throws ClassCastException before
        // the title is bound.
        bindTitle(((ElementRankingTitle) cell).getTitle());
    }
}
