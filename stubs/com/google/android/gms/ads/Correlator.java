// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.Correlator): no ad network here.
package com.google.android.gms.ads;

/**
 * Ties several ad requests of one page together. The app only declares a field of this type.
 */
public class Correlator {
}
