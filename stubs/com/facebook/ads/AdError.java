// Stand-in for the Facebook Audience Network SDK (com.facebook.ads.AdError): no ad network here.
package com.facebook.ads;

/**
 * Why an ad load failed.
 */
public class AdError {

    /**
     * The network had no ad to serve: the outcome of every load of the stand-in.
     */
    public static final int NO_FILL_ERROR_CODE = 1001;

    private final int mErrorCode;

    public AdError(int errorCode) {
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
