package com.ue.projects.framework.uecoreeditorial.holders.portadillas;

import android.view.View;

import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;

/**
 * Base of the cells of a list of CMS items. It names the icon markers a thumbnail can carry and
 * the drawables shown for them, which apps replace by overriding the getters.
 */
public abstract class UEPortadillaViewHolder extends UEViewHolder {

    /**
     * Values of a thumbnail's hasIcon that ask for a play or an album marker over the image.
     */
    public static final String DEFAULT_HASICON_VIDEO = "video";
    /**
     * Both values are compared against a thumbnail's hasIcon; any other value gets no marker.
     */
    public static final String DEFAULT_HASICON_ALBUM = "album";

    protected UEPortadillaViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Overrides must return a drawable resource id. The defaults are platform drawables and need
     * no app resources.
     */
    protected int getPlayIconResource() {
        return android.R.drawable.ic_media_play;
    }

    protected int getAlbumIconResource() {
        return android.R.drawable.ic_menu_gallery;
    }
}
