// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3.api.AdError): no ad network here.
package com.google.ads.interactivemedia.v3.api;

/**
 * Why an ad request or an ad failed.
 */
public class AdError extends Exception {

    AdError(String message) {
        super(message);
    }
}
