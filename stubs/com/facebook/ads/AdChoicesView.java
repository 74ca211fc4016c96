// Stand-in for the Facebook Audience Network SDK (com.facebook.ads.AdChoicesView): no ad network here.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The "AdChoices" icon shown on a native ad. The stand-in serves no ads, so it stays empty.
 */
public class AdChoicesView extends FrameLayout {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
