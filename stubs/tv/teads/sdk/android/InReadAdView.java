// Stand-in for the Teads SDK (tv.teads.sdk.android.InReadAdView): no ad network here.
package tv.teads.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * An in-read video ad placed in a container. The stand-in has no ads to serve: every load ends,
 * asynchronously on the main thread, in the listener's onAdFailedToLoad with AdFailedReason.NO_FILL;
 * it shows nothing, so the placement id and container are not kept.
 */
public class InReadAdView extends FrameLayout {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TeadsListener mListener;
    private String mState = "idle";
    private final Runnable mNoFill = () -> {
        mState = "failed";
        if (mListener != null) mListener.onAdFailedToLoad(new AdFailedReason(AdFailedReason.NO_FILL));
    };

    public InReadAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(TeadsListener listener) {
        mListener = listener;
    }

    public void setPid(int pid) {
    }

    public void setAdContainerView(ViewGroup container) {
    }

    public void load(AdSettings settings) {
        mState = "loading";
        mHandler.removeCallbacks(mNoFill);
        mHandler.post(mNoFill);
    }

    /**
     * Releases the ad: a pending load result and the listener are dropped.
     */
    public void clean() {
        mHandler.removeCallbacks(mNoFill);
        mListener = null;
        mState = "cleaned";
    }

    /**
     * @return "idle", "loading", "failed" or "cleaned"
     */
    public String getState() {
        return mState;
    }
}
