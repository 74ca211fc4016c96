// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3.api.Ad): no ad network here.
package com.google.ads.interactivemedia.v3.api;

/**
 * An ad: its id and its length in seconds.
 */
public interface Ad {

    String getAdId();

    double getDuration();
}
