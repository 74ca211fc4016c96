// Stand-in for the Google Mobile Ads SDK (com.google.ads.mediation.admob.AdMobAdapter): no ad network here.
package com.google.ads.mediation.admob;

/**
 * The network whose extras a request carries (PublisherAdRequest.Builder.addNetworkExtrasBundle);
 * only the class itself is used.
 */
public class AdMobAdapter {
}
