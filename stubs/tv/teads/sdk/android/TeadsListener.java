// Stand-in for the Teads SDK (tv.teads.sdk.android.TeadsListener): no ad network here.
package tv.teads.sdk.android;

/**
 * Callbacks of an ad load; subclasses override those they need.
 */
public abstract class TeadsListener {

    public void onAdFailedToLoad(AdFailedReason adFailedReason) {
    }

    /**
     * @param ratio the width/height ratio of the ad
     */
    public void onAdLoaded(float ratio) {
    }
}
