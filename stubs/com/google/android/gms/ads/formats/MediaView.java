// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.formats.MediaView): no ad network here.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Where a native ad plays its video or shows its main image. The stand-in serves no ads, so it stays
 * empty.
 */
public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
