// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.AdLoader): no ad network here.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Loads native ads. The stand-in has no ads to serve: every load ends, asynchronously on the main
 * thread, in the AdListener's onAdFailedToLoad with PublisherAdRequest.ERROR_CODE_NO_FILL, so the
 * native-ad listeners given to the Builder are never called.
 */
public class AdLoader {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final AdListener mAdListener;

    private AdLoader(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(PublisherAdRequest request) {
        if (mAdListener != null) {
            mHandler.post(() -> mAdListener.onAdFailedToLoad(PublisherAdRequest.ERROR_CODE_NO_FILL));
        }
    }

    public static class Builder {

        private AdListener mAdListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            return this;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            mAdListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(mAdListener);
        }
    }
}
