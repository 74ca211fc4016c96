// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3.api.ImaSdkFactory): no ad network here.
package com.google.ads.interactivemedia.v3.api;

import android.content.Context;

/**
 * Creates the SDK's objects: the ad display container, the loader and the requests.
 */
public class ImaSdkFactory {

    private static final ImaSdkFactory INSTANCE = new ImaSdkFactory();

    public static ImaSdkFactory getInstance() {
        return INSTANCE;
    }

    public AdDisplayContainer createAdDisplayContainer() {
        return new AdDisplayContainer();
    }

    public AdsLoader createAdsLoader(Context context) {
        return new AdsLoader();
    }

    public AdsRequest createAdsRequest() {
        return new AdsRequest();
    }
}
