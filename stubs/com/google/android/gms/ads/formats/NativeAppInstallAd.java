// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.formats.NativeAppInstallAd): no ad network here.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.List;

/**
 * A served native app-install ad. The stand-in serves no ads, so there is no implementation.
 */
public abstract class NativeAppInstallAd {

    public abstract CharSequence getHeadline();

    public abstract CharSequence getBody();

    public abstract List<NativeAd.Image> getImages();

    public abstract NativeAd.Image getIcon();

    public abstract CharSequence getPrice();

    /**
     * @return the store rating, or null when there is none
     */
    public abstract Double getStarRating();

    public abstract VideoController getVideoController();

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd);
    }
}
