// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3.api.AdErrorEvent): no ad network here.
package com.google.ads.interactivemedia.v3.api;

/**
 * The failure of an ad request or of an ad.
 */
public class AdErrorEvent {

    private final AdError mError;

    AdErrorEvent(AdError error) {
        mError = error;
    }

    public AdError getError() {
        return mError;
    }

    public interface AdErrorListener {
        void onAdError(AdErrorEvent event);
    }
}
