/*
 * Heads a key points block: the factory inflates the shared block title layout, and bind hands the
 * element's title to bindTitle, which shows it as HTML at the user's text size or hides the row
 * when it is empty.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementClavesTitle;

/**
 * Holder for the title of a key points block.
 */
public class ClavesTitleCellViewHolder extends BlockTitleCellViewHolder {

    public ClavesTitleCellViewHolder(View view) {
        super(view);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderClavesTitleCell(ViewGroup parent) {
        return new ClavesTitleCellViewHolder(inflate(parent));
    }

    /**
     * Any cell other than ElementClavesTitle throws ClassCastException here.
     */
    public void onBindViewHolderClavesTitleCell(CMSCell cell) {
        bindTitle(((ElementClavesTitle) cell).getTitle());
    }
}
