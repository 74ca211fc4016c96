// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.formats.NativeContentAdView): no ad network here.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The layout root of a native content ad. The asset views are registered so that a served ad can count clicks
 * and impressions on them; the stand-in serves no ads, so registering keeps nothing.
 */
public class NativeContentAdView extends FrameLayout {

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeContentAd nativeAd) {
    }

    public void setHeadlineView(View view) {
    }

    public void setBodyView(View view) {
    }

    public void setImageView(View view) {
    }

    public void setAdvertiserView(View view) {
    }

    public void setMediaView(MediaView view) {
    }
}
