// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.VideoController): no ad network here.
package com.google.android.gms.ads;

/**
 * The video part of a served native ad. The stand-in serves no ads, so there is no implementation.
 */
public abstract class VideoController {

    public abstract boolean hasVideoContent();
}
