// Stand-in for the Amazon Publisher Services SDK (com.amazon.device.ads.DTBAdResponse): no ad network here.
package com.amazon.device.ads;

/**
 * A won bid. The stand-in never wins one, so none is ever created.
 */
public class DTBAdResponse {

    private DTBAdResponse() {
    }
}
