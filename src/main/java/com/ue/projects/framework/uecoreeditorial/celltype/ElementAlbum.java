package com.ue.projects.framework.uecoreeditorial.celltype;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;

/**
 * Cell of an album: one image and its 1-based position among the album's multimedia entries.
 */
public class ElementAlbum extends CMSCell {
    private final MultimediaImagen multimediaImagen;
    private final int position;

    /**
     * Both values are stored as given; the position is not checked against the album size.
     */
    public ElementAlbum(MultimediaImagen multimediaImagen, int position) {
        this.multimediaImagen = multimediaImagen;
        this.position = position;
    }

    public MultimediaImagen getMultimediaImagen() {
        return multimediaImagen;
    }

    public int getPosition() {
        return position;
    }
}
