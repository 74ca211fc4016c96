package com.ue.projects.framework.ueconnectivity.cache;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * A store of images by id.
 */
public interface ImageCache {

    /**
     * @return the image stored under the id, or null when there is none
     */
    Drawable getImage(Context context, String idImage);

    /**
     * Stores the image under the id.
     *
     * @param cacheTime how long the entry is meant to live, or null for no limit
     * @param override  whether an entry already stored under the id is replaced
     */
    void putImage(Context context, String idImage, Drawable drawable, Integer cacheTime, Boolean override);

    /**
     * @return when the image under the id was stored (ms since the epoch), or 0 when there is none
     */
    long getLastTimeModified(Context context, String idImage);
}
