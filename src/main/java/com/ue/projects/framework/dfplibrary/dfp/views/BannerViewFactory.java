package com.ue.projects.framework.dfplibrary.dfp.views;

import android.content.Context;

import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;

/**
 * Creates the banner view that shows one ad item.
 */
public final class BannerViewFactory {

    /**
     * Only the static method is used; no instance is made.
     */
    private BannerViewFactory() {
    }

    /**
     * Always a new view, because a BannerView's ad unit can't change.
     */
    public static BannerView newInstance(Context context, UEAdItem ueAdItem) {
        return new BannerView(context, ueAdItem);
    }
}
