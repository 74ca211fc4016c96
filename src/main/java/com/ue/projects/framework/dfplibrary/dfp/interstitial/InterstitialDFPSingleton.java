/*
 * Lazily created, process-wide holder of the interstitial flags: whether an ad has loaded or been
 * shown, and the lock held during a load.
 */
package com.ue.projects.framework.dfplibrary.dfp.interstitial;

public class InterstitialDFPSingleton {
    private static InterstitialDFPSingleton INSTANCE;

    private boolean mInterstitialLoaded;
    private boolean mInterstitialShowed;
    /**
     * Starts false, so the first loadAd proceeds; the fragment sets and clears it around each
     * request.
     */
    private boolean locked = false;

    public static InterstitialDFPSingleton getInstance(){
        if (INSTANCE == null){
            INSTANCE = new InterstitialDFPSingleton();
        }
        return INSTANCE;
    }

    public boolean isInterstitialLoaded() {
        return mInterstitialLoaded;
    }

    public void setInterstitialLoaded(boolean interstitialLoaded) {
        mInterstitialLoaded = interstitialLoaded;
    }

    public boolean isInterstitialShowed() {
        return mInterstitialShowed;
    }

    public void setInterstitialShowed(boolean interstitialShowed) {
        mInterstitialShowed = interstitialShowed;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
