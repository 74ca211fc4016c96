// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3.api.AdsLoader): no ad network here.
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests ads. The stand-in has no ads to serve: every request ends, asynchronously on the main
 * thread, in the error listeners' onAdError (no fill), so the loaded listeners are never called.
 */
public class AdsLoader {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<AdErrorEvent.AdErrorListener> mErrorListeners = new ArrayList<>();

    AdsLoader() {
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        mErrorListeners.add(listener);
    }

    public void addAdsLoadedListener(AdsLoadedListener listener) {
    }

    public void requestAds(AdsRequest request) {
        final AdErrorEvent event = new AdErrorEvent(new AdError("No ads for " + request.adTagUrl));
        mHandler.post(() -> {
            for (AdErrorEvent.AdErrorListener listener : mErrorListeners) {
                listener.onAdError(event);
            }
        });
    }

    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent event);
    }
}
