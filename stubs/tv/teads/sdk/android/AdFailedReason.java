// Stand-in for the Teads SDK (tv.teads.sdk.android.AdFailedReason): no ad network here.
package tv.teads.sdk.android;

/**
 * Why an ad load failed.
 */
public class AdFailedReason {

    /**
     * There was no ad to serve: the outcome of every load of the stand-in.
     */
    public static final int NO_FILL = 1;

    private final int mErrorCode;

    public AdFailedReason(int errorCode) {
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
