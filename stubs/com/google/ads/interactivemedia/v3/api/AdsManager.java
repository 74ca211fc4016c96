// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3.api.AdsManager): no ad network here.
package com.google.ads.interactivemedia.v3.api;

/**
 * Plays the loaded ads and reports their events.
 */
public interface AdsManager {

    void addAdEventListener(AdEvent.AdEventListener listener);

    void init();

    void start();

    void destroy();
}
