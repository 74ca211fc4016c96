package com.ue.projects.framework.uecoreeditorial.celltype;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;

/**
 * Cell standing for the principal image of a noticia inside the content list. A tap on the cell
 * is reported to its listener, which may be null.
 */
public class ElementImagenPrincipal extends CMSCell {
    private final OnImagenPrincipalCellClickListener listener;

    public ElementImagenPrincipal(OnImagenPrincipalCellClickListener listener) {
        this.listener = listener;
    }

    /**
     * May return null, so callers check it before calling onImagenPrincipalCellClick.
     */
    public OnImagenPrincipalCellClickListener getListener() {
        return listener;
    }

    public interface OnImagenPrincipalCellClickListener {
        void onImagenPrincipalCellClick();
    }
}
