// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.doubleclick.PublisherAdRequest): no ad network here.
package com.google.android.gms.ads.doubleclick;

import android.os.Bundle;

/**
 * An ad request. The stand-in sends no request, so the request keeps nothing of what the Builder is
 * given.
 */
public class PublisherAdRequest {

    /**
     * Error code of a load that found no ad to serve: the outcome of every load of the stand-in.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    private PublisherAdRequest() {
    }

    public static class Builder {

        public Builder setContentUrl(String contentUrl) {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
