package com.ue.projects.framework.dfplibrary.dfp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;

/**
 * The place of one banner ad slot in a layout (R.id.bannerview) or in code. Each load replaces the
 * banner shown with a new one for the given ad item, and the result goes to the listener set with
 * setOnBannerViewListener; a loaded banner makes this view visible.
 */
public class UEBannerView extends FrameLayout {

    /**
     * May be null; results are then dropped, but a loaded banner still shows this view.
     */
    private OnBannerViewListener mListener;
    private BannerView mBannerView;

    public UEBannerView(Context context) {
        super(context);
    }

    public UEBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBannerViewListener(OnBannerViewListener listener) {
        mListener = listener;
    }

    /**
     * Shows the ad of the item here, dropping the previous banner and its pending result.
     *
     * @param loadAmazon whether an Amazon bid should come first (the app
     *                   passes whether the structure allows Amazon ads). The ad item has no Amazon
     *                   banner slot, so the banner is always requested from Google directly.
     */
    public void loadAd(UEAdItem adItem, boolean loadAmazon) {
        // Destroying the old banner first keeps its pending result from reaching the listener
        // after the new load starts.
        if (mBannerView != null) {
            mBannerView.destroy();
            removeView(mBannerView);
        }
        // A new banner per load, since an ad unit is fixed once a banner is created.
        mBannerView = BannerViewFactory.newInstance(getContext(), adItem);
        addView(mBannerView);
        mBannerView.loadAd(new OnBannerViewListener() {
            @Override
            public void onBannerViewAdLoaded() {
                // Only a loaded banner makes this view visible; a failed load leaves the
                // visibility as it was.
                setVisibility(VISIBLE);
                if (mListener != null) mListener.onBannerViewAdLoaded();
            }

            @Override
            public void onBannerViewAdFailedToLoad(int errorCode) {
                if (mListener != null) mListener.onBannerViewAdFailedToLoad(errorCode);
            }
        });
    }

    /**
     * Does nothing before the first load.
     */
    public void pause() {
        if (mBannerView != null) mBannerView.pause();
    }

    public void resume() {
        if (mBannerView != null) mBannerView.resume();
    }
}
