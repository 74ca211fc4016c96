// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.doubleclick.PublisherInterstitialAd): no ad network here.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

/**
 * A full-screen ad. The stand-in has no ads to serve: every load ends, asynchronously on the main
 * thread, in onAdFailedToLoad with PublisherAdRequest.ERROR_CODE_NO_FILL, so the ad is never loaded
 * and never shown.
 */
public class PublisherInterstitialAd {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AdListener mAdListener;
    private String mAdUnitId;

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void loadAd(PublisherAdRequest request) {
        mHandler.post(() -> {
            if (mAdListener != null) mAdListener.onAdFailedToLoad(PublisherAdRequest.ERROR_CODE_NO_FILL);
        });
    }

    /**
     * Always false: no load of the stand-in succeeds.
     */
    public boolean isLoaded() {
        return false;
    }

    /**
     * Shows the ad once loaded; as none ever is, it shows nothing.
     */
    public void show() {
    }
}
