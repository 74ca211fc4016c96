/*
 * Heads an interview: the factory inflates the shared block title layout, and bind passes the
 * element's title to bindTitle, which renders it as HTML at the user's text size or hides the row
 * when empty.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementEntrevistaTitle;

/**
 * Holder for the title of an interview.
 */
public class EntrevistaTitleCellViewHolder extends BlockTitleCellViewHolder {

    public EntrevistaTitleCellViewHolder(View view) {
        super(view);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderEntrevistaTitleCell(ViewGroup parent) {
        return new EntrevistaTitleCellViewHolder(inflate(parent));
    }

    /**
     * Throws ClassCastException if given any cell other than ElementEntrevistaTitle.
     */
    public void onBindViewHolderEntrevistaTitleCell(CMSCell cell) {
        bindTitle(((ElementEntrevistaTitle) cell).getTitle());
    }
}
