package com.ue.projects.framework.uecoreeditorial.celltype;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.SubtituloItem;

import java.util.List;

/**
 * Cell holding the subtitles of a noticia. The list is stored by reference, not copied.
 */
public class ElementSubTitulos extends CMSCell {
    private final List<SubtituloItem> subtitulos;

    /**
     * The list is kept as given, including null. Later changes to it show in this cell.
     */
    public ElementSubTitulos(List<SubtituloItem> subtitulos) {
        this.subtitulos = subtitulos;
    }

    public List<SubtituloItem> getSubtitulos() {
        return subtitulos;
    }
}
