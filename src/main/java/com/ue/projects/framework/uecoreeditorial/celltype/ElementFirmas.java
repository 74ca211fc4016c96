/*
 * A CMS cell that carries a list of FirmaItem entries and a publication string. It keeps both
 * exactly as given, without copying or checking them, and exposes them through plain getters and
 * setters.
 */
package com.ue.projects.framework.uecoreeditorial.celltype;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.FirmaItem;

import java.util.ArrayList;

public class ElementFirmas extends CMSCell{
    private ArrayList<FirmaItem> firmas;
    private String publishedAt;

    public ElementFirmas(ArrayList<FirmaItem> firmas, String publishedAt) {
        this.firmas = firmas;
        this.publishedAt = publishedAt;
    }

    public ArrayList<FirmaItem> getFirmas() {
        return firmas;
    }

    public void setFirmas(ArrayList<FirmaItem> firmas) {
        this.firmas = firmas;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }
}
