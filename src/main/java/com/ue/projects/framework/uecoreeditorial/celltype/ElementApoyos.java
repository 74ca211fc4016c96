package com.ue.projects.framework.uecoreeditorial.celltype;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.ApoyoItem;

import java.util.List;

/**
 * Cell holding the apoyos (supporting links) of a noticia. The list is stored by reference, not
 * copied.
 */
public class ElementApoyos extends CMSCell {
    private final List<ApoyoItem> apoyos;

    /**
     * The list is kept as given and may be null. ApoyosCellViewHolder then adds no rows and hides
     * the cell.
     */
    public ElementApoyos(List<ApoyoItem> apoyos) {
        this.apoyos = apoyos;
    }

    public List<ApoyoItem> getApoyos() {
        return apoyos;
    }
}
