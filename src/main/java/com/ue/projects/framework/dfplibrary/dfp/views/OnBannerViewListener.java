package com.ue.projects.framework.dfplibrary.dfp.views;

/**
 * Receives the result of a banner load: either the ad was shown or the request failed with the ad
 * network's error code (or a negative library code, see UEDFPHelper.UEDFPHelperError).
 */
public interface OnBannerViewListener {

    void onBannerViewAdLoaded();

    /**
     * Called on failure; UEBannerView then leaves its own visibility unchanged.
     */
    void onBannerViewAdFailedToLoad(int errorCode);
}
