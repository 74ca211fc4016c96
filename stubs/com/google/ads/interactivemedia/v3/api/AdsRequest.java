// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3.api.AdsRequest): no ad network here.
package com.google.ads.interactivemedia.v3.api;

/**
 * A request for the ads of an ad tag, to be shown in a display container.
 */
public class AdsRequest {

    String adTagUrl;

    AdsRequest() {
    }

    public void setAdTagUrl(String adTagUrl) {
        this.adTagUrl = adTagUrl;
    }

    public void setAdDisplayContainer(AdDisplayContainer container) {
    }
}
