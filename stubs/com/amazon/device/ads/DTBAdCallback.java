// Stand-in for the Amazon Publisher Services SDK (com.amazon.device.ads.DTBAdCallback): no ad network here.
package com.amazon.device.ads;

/**
 * Result of a bid request.
 */
public interface DTBAdCallback {

    void onFailure(AdError adError);

    void onSuccess(DTBAdResponse adResponse);
}
