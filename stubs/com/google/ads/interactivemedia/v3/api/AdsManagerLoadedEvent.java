// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent): no ad network here.
package com.google.ads.interactivemedia.v3.api;

/**
 * The ads of a request, loaded. The stand-in loads none.
 */
public interface AdsManagerLoadedEvent {

    AdsManager getAdsManager();
}
