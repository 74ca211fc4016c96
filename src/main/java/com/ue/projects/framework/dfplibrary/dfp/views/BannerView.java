package com.ue.projects.framework.dfplibrary.dfp.views;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;
import com.ue.projects.framework.dfplibrary.dfpparse.utils.UEDFPHelper;

/**
 * The banner of one ad item: a Google publisher ad view bound to the item's ad unit id. The ad unit
 * is fixed when the view is created, so another item needs another BannerView (see
 * BannerViewFactory).
 */
public class BannerView extends FrameLayout {

    /**
     * Kept for every load, so a load always uses this item's content URL and params.
     */
    private final UEAdItem mAdItem;
    private final PublisherAdView mAdView;

    public BannerView(Context context, UEAdItem adItem) {
        super(context);
        mAdItem = adItem;
        mAdView = new PublisherAdView(context);
        // A PublisherAdView takes its ad unit id only once, so this view serves this one item for
        // its whole life.
        mAdView.setAdUnitId(adItem.getAdUnitId());
        addView(mAdView);
    }

    /**
     * Requests the ad with the item's content URL and params, the same way the native loads of
     * UEDFPHelper do; the result reaches the listener on the main thread.
     */
    public void loadAd(final OnBannerViewListener listener) {
        // Set before loadAd so that this request's result reaches this listener; a later loadAd
        // call replaces it.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                listener.onBannerViewAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                listener.onBannerViewAdFailedToLoad(errorCode);
            }
        });
        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
        // Content URL and params are added only when present, so a slot without them sends a plain
        // request.
        if (mAdItem.getContentUrl() != null) builder.setContentUrl(mAdItem.getContentUrl());
        if (mAdItem.getParams() != null)
            builder.addNetworkExtrasBundle(AdMobAdapter.class, mAdItem.getParams());
        // A null or empty test device id adds none.
        if (!TextUtils.isEmpty(UEDFPHelper.getInstance().getTestDevice()))
            builder.addTestDevice(UEDFPHelper.getInstance().getTestDevice());
        mAdView.loadAd(builder.build());
    }

    /**
     * The pause and resume calls are meant to follow the host's lifecycle.
     */
    public void pause() {
        mAdView.pause();
    }

    public void resume() {
        mAdView.resume();
    }

    /**
     * Releases the ad; a load still pending then reports nothing.
     */
    public void destroy() {
        mAdView.destroy();
    }
}
