// Stand-in for the Facebook Audience Network SDK (com.facebook.ads.Ad): no ad network here.
package com.facebook.ads;

/**
 * Any ad of the network, as handed to an AdListener.
 */
public interface Ad {
}
