package com.ue.projects.framework.uecmsparser.datatypes;

/**
 * Base type of every cell a detail screen lists: the paragraph elements and sumarios of a noticia
 * and the screens' own cells (title, firmas...).
 */
public class CMSCell {

    /**
     * Carries no state; subclasses hold all the data.
     */
    public CMSCell() {
    }
}
