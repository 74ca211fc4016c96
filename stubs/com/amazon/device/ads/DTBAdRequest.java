// Stand-in for the Amazon Publisher Services SDK (com.amazon.device.ads.DTBAdRequest): no ad network here.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * A bid request. The stand-in has no bids: every load ends, asynchronously on the main thread, in
 * the callback's onFailure, whatever the slots.
 */
public class DTBAdRequest {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public void setSizes(DTBAdSize... sizes) {
    }

    public void loadAd(final DTBAdCallback callback) {
        mHandler.post(() -> callback.onFailure(new AdError("No fill")));
    }
}
