// Stand-in for the Facebook Audience Network SDK (com.facebook.ads.NativeAd): no ad network here.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

/**
 * A native ad of one placement. The stand-in has no ads to serve: every load ends, asynchronously on
 * the main thread, in the listener's onError with AdError.NO_FILL_ERROR_CODE, so the ad never has any
 * content (its texts and icon are null) and there is nothing to register views for.
 */
public class NativeAd implements Ad {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AdListener mAdListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd() {
        mHandler.post(() -> {
            if (mAdListener != null) mAdListener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE));
        });
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdSubtitle() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public Image getAdIcon() {
        return null;
    }

    public void registerViewForInteraction(View view) {
    }

    /**
     * Shows an image of a served ad in the view; the stand-in has no images, so it never gets one.
     */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }

    /**
     * An image of a served ad.
     */
    public static class Image {

        private Image() {
        }
    }
}
