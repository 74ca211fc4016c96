/*
 * Keeps drawables in an in-memory least-recently-used cache keyed by image id, with a budget of
 * one eighth of the VM's maximum heap, counted in kilobytes. Each drawable is stored inside a
 * VolatileObject together with the cache time given to putImage, and reads unwrap it again. init
 * builds the cache lazily, and getImage and putImage call it again if the field is still null. The
 * two-argument methods are synchronized wrappers that pass a null context to the interface
 * methods.
 */
package com.ue.projects.framework.ueconnectivity.cache.inmemory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.collection.LruCache;

import com.ue.projects.framework.ueconnectivity.cache.ImageCache;

public class VolatileImagesCache implements ImageCache {
    private LruCache<String, VolatileObject<Drawable>> drawableCache;

    public VolatileImagesCache() {init();}

    private void init() {
        if (drawableCache == null) {
            // Get max available VM memory, exceeding this amount will throw an
            // OutOfMemory exception. Stored in kilobytes as LruCache takes an
            // int in its constructor.
            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

            // Use 1/8th of the available memory for this memory cache.
            final int cacheSize = maxMemory / 8;

            // sizeOf must return kilobytes to match the budget passed to the constructor. For a
            // bitmap it is width × height × bytes per pixel / 1024; for example, 100×100 ARGB_8888
            // gives 40000 bytes, which is 39 KB after integer division. Other drawables are
            // estimated from their intrinsic size at 4 bytes per pixel, plus 8. A null drawable
            // weighs 0.
            drawableCache = new LruCache<String, VolatileObject<Drawable>>(cacheSize) {
                @Override
                protected int sizeOf(String key, VolatileObject<Drawable> object) {
                    if (object.getData()  instanceof BitmapDrawable && ((BitmapDrawable) object.getData()).getBitmap() != null)
                        return (((BitmapDrawable) object.getData()).getBitmap().getWidth()
                                *((BitmapDrawable) object.getData()).getBitmap().getHeight()
                                *getBytesPerPixel(((BitmapDrawable) object.getData()).getBitmap().getConfig()))/1024;
                    else if (object.getData() == null)
                        return 0;
                    else
                        return (object.getData().getIntrinsicHeight()
                                *object.getData().getIntrinsicWidth()
                                * 4)/1024+8;
                }
            };
        }
    }

    /**
     * Maps a bitmap config to its bytes per pixel. Any config not listed here, including null,
     * counts as 1.
     */
    static int getBytesPerPixel(Bitmap.Config config){
        if (config == Bitmap.Config.ARGB_8888) {
            return 4;
        } else if (config == Bitmap.Config.RGB_565) {
            return 2;
        } else if (config == Bitmap.Config.ARGB_4444) {
            return 2;
        } else if (config == Bitmap.Config.ALPHA_8) {
            return 1;
        }
        return 1;
    }

    public synchronized Drawable getImage(String idImage) {
        return getImage(null, idImage);
    }

    public synchronized void putImage(String idImage, Drawable drawable) {
        putImage(null, idImage, drawable, null, null);
    }

    @Override
    public  Drawable getImage(Context context, String idImage) {
        if (drawableCache == null) {
            init();
        }
        // A missing key makes get return null, so the getData call throws, and the catch turns
        // that into a null result.
        try {
            return drawableCache.get(idImage).getData();
        } catch (NullPointerException e) {
            return null;
        }
    }

    @Override
    public  void putImage(Context context, String idImage, Drawable drawable, Integer cacheTime, Boolean override) {
        if (drawableCache == null) {
            init();
        }
        // The context and override arguments play no part here; only cacheTime is kept, inside the
        // wrapper.
        drawableCache.put(idImage, new VolatileObject<>(drawable, cacheTime));
    }

    @Override
    public long getLastTimeModified(Context context, String idImage) {
        // An absent entry reports 0 through the same null-catching path as getImage.
        try {
            return drawableCache.get(idImage).getLastModificationTime();
        } catch (NullPointerException e) {
            return 0;
        }
    }
}
