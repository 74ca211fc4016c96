// Stand-in for the Amazon Publisher Services SDK (com.amazon.device.ads.DTBAdSize): no ad network here.
package com.amazon.device.ads;

/**
 * The slot a bid is requested for.
 */
public class DTBAdSize {

    /**
     * A full-screen slot.
     */
    public static class DTBInterstitialAdSize extends DTBAdSize {
    }
}
