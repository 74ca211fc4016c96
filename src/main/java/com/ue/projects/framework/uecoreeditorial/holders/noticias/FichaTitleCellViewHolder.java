/*
 * Heads a data sheet: the factory inflates the shared block title layout, and bind passes the
 * element's title to bindTitle, which renders it as HTML sized to the user's setting or hides the
 * row when empty.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementFichaTitle;

/**
 * Holder for the title of a data sheet.
 */
public class FichaTitleCellViewHolder extends BlockTitleCellViewHolder {

    public FichaTitleCellViewHolder(View view) {
        super(view);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderFichaTitleCell(ViewGroup parent) {
        return new FichaTitleCellViewHolder(inflate(parent));
    }

    /**
     * Throws ClassCastException for any cell other than ElementFichaTitle.
     */
    public void onBindViewHolderFichaTitleCell(CMSCell cell) {
        bindTitle(((ElementFichaTitle) cell).getTitle());
    }
}
