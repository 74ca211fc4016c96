// Stand-in for the Amazon Publisher Services SDK (com.amazon.device.ads.DTBAdUtil): no ad network here.
package com.amazon.device.ads;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

/**
 * Turns a won bid into a Google ad request.
 */
public enum DTBAdUtil {
    INSTANCE;

    /**
     * A request builder for the bid; the stand-in's bids carry nothing to add to it.
     */
    public PublisherAdRequest.Builder createPublisherAdRequestBuilder(DTBAdResponse adResponse) {
        return new PublisherAdRequest.Builder();
    }
}
