// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3.api.AdEvent): no ad network here.
package com.google.ads.interactivemedia.v3.api;

/**
 * An event of the ads being played, with the ad it concerns.
 */
public interface AdEvent {

    AdEventType getType();

    Ad getAd();

    interface AdEventListener {
        void onAdEvent(AdEvent event);
    }

    enum AdEventType {
        LOADED, STARTED, COMPLETED, SKIPPED, CONTENT_RESUME_REQUESTED, ALL_ADS_COMPLETED
    }
}
