package com.ue.projects.framework.dfplibrary.dfpparse.datatypes;

import android.os.Bundle;

import com.amazon.device.ads.DTBAdSize;

/**
 * One ad slot of the ad structure: its type (banner, roba, interstitial...), where it goes and how
 * it is requested. Slots are defined per model; the copy handed to the app carries the ad unit id of
 * the section it is shown in.
 */
public class UEAdItem {

    /**
     * isTypeTeads compares the slot type with this.
     */
    private static final String TYPE_TEADS = "roba_teads";

    private final String mId;
    /**
     * Integer rather than int: null marks a custom slot (see UEAdUnit.getCustomItems).
     */
    private final Integer mPosition;
    private final String mFixedPosition;
    private final boolean mPreload;
    private final int mDelay;
    /**
     * Seconds; hasToShowAds compares it in milliseconds, e.g. 120 gives 120000.
     */
    private final int mInterval;
    private final Bundle mParams;
    private final String mAdUnitFacebookId;
    private final boolean mAmazon;
    /**
     * Null in model slots; only the copy constructor sets it.
     */
    private String mAdUnitId;
    private String mContentUrl;

    /**
     * @param id       the slot type, e.g. "banner"
     * @param position the slot position, or null for a custom slot that the app places itself
     * @param delay    seconds to wait before showing a full-screen slot
     * @param interval minimum seconds between two shows of a full-screen slot on one ad unit
     * @param amazon   whether a full-screen slot takes an Amazon bid first
     */
    public UEAdItem(String id, Integer position, String fixedPosition, boolean preload, int delay, int interval, Bundle params, String adUnitFacebookId, boolean amazon) {
        mId = id;
        mPosition = position;
        mFixedPosition = fixedPosition;
        mPreload = preload;
        mDelay = delay;
        mInterval = interval;
        mParams = params;
        mAdUnitFacebookId = adUnitFacebookId;
        mAmazon = amazon;
    }

    /**
     * Copy of a model slot for one ad unit and content URL; the params are copied too, so the copy
     * can be changed without touching the structure.
     */
    public UEAdItem(UEAdItem model, String adUnitId, String contentUrl) {
        // The Bundle is copied so that changing one copy's params leaves the model slot and the
        // other copies as they were.
        this(model.mId, model.mPosition, model.mFixedPosition, model.mPreload, model.mDelay, model.mInterval,
                model.mParams != null ? new Bundle(model.mParams) : null, model.mAdUnitFacebookId, model.mAmazon);
        mAdUnitId = adUnitId;
        mContentUrl = contentUrl;
    }

    public String getId() {
        return mId;
    }

    public Integer getPosition() {
        return mPosition;
    }

    /**
     * @return "bottom" for a slot that floats at the bottom of the screen, "" otherwise
     */
    public String getFixedPosition() {
        return mFixedPosition;
    }

    public boolean isPreload() {
        return mPreload;
    }

    public int getDelay() {
        return mDelay;
    }

    public int getInterval() {
        return mInterval;
    }

    /**
     * @return the key-values sent with the request, or null when the slot has none
     */
    public Bundle getParams() {
        return mParams;
    }

    public String getAdUnitFacebookId() {
        return mAdUnitFacebookId;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public String getContentUrl() {
        return mContentUrl;
    }

    public void setContentUrl(String contentUrl) {
        mContentUrl = contentUrl;
    }

    /**
     * @return the Amazon slot to bid for before the interstitial, or null when the slot takes no bid
     */
    public DTBAdSize.DTBInterstitialAdSize getAmazonInterstitialSizes() {
        // A new size object on each call; null when the slot was built with amazon false.
        return mAmazon ? new DTBAdSize.DTBInterstitialAdSize() : null;
    }

    /**
     * The constant comes first, so a null id gives false.
     */
    public boolean isTypeTeads() {
        return TYPE_TEADS.equals(mId);
    }
}
