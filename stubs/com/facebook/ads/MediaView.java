// Stand-in for the Facebook Audience Network SDK (com.facebook.ads.MediaView): no ad network here.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Where a native ad plays its video or shows its main image. The stand-in serves no ads, so it stays
 * empty whatever it is given.
 */
public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoplay(boolean autoplay) {
    }

    public void setNativeAd(NativeAd nativeAd) {
    }
}
