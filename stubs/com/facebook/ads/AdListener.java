// Stand-in for the Facebook Audience Network SDK (com.facebook.ads.AdListener): no ad network here.
package com.facebook.ads;

/**
 * Callbacks of an ad load and of clicks on the ad.
 */
public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
