// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3.api.AdDisplayContainer): no ad network here.
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

/**
 * Where the ads are shown. The stand-in shows none, so the container is not kept.
 */
public class AdDisplayContainer {

    AdDisplayContainer() {
    }

    public void setAdContainer(ViewGroup container) {
    }
}
