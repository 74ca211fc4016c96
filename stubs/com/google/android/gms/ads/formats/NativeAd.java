// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.formats.NativeAd): no ad network here.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * Holds the image type shared by the native ad formats.
 */
public abstract class NativeAd {

    /**
     * An image of a served native ad. The stand-in serves no ads, so there is no implementation.
     */
    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
