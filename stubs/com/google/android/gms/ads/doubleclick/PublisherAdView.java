// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.doubleclick.PublisherAdView): no ad network here.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;

/**
 * A banner ad view. The stand-in has no ads to serve: every load ends, asynchronously on the main
 * thread, in onAdFailedToLoad with PublisherAdRequest.ERROR_CODE_NO_FILL; it shows nothing, so the
 * ad unit id and pause/resume have no effect.
 */
public class PublisherAdView extends FrameLayout {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AdListener mAdListener;
    private final Runnable mNoFill = () -> {
        if (mAdListener != null) mAdListener.onAdFailedToLoad(PublisherAdRequest.ERROR_CODE_NO_FILL);
    };

    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(PublisherAdRequest request) {
        mHandler.removeCallbacks(mNoFill);
        mHandler.post(mNoFill);
    }

    public void pause() {
    }

    public void resume() {
    }

    /**
     * Drops a pending load result and the listener.
     */
    public void destroy() {
        mHandler.removeCallbacks(mNoFill);
        mAdListener = null;
    }
}
