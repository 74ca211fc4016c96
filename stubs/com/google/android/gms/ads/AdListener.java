// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.AdListener): no ad network here.
package com.google.android.gms.ads;

/**
 * Callbacks of an ad load and of the ad shown; subclasses override those they need.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
