/*
 * Serves as the app's entry point for configuring and showing ads. The static init methods build
 * the ad-unit structure through UEDFPStructureContainer, and most query methods forward to that
 * container with one of the fixed type arrays declared here as the filter. Banners load through
 * UEBannerView, and interstitials load through a headless InterstitialDFPFragment that is posted
 * on a Handler after the item's delay. Native ads load through a Google AdLoader whose failure
 * path can fall back to a Facebook native ad when that SDK is on the classpath, and the fill
 * methods then bind the loaded ad's assets into a layout's views. One shared instance, reached
 * through getInstance, holds the test device id, the default footer padding and the single pending
 * interstitial task.
 */
package com.ue.projects.framework.dfplibrary.dfpparse.utils;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ue.projects.framework.dfplibrary.R;
import com.ue.projects.framework.dfplibrary.dfp.InterstitialDFPFragment;
import com.ue.projects.framework.dfplibrary.dfp.views.BannerView;
import com.ue.projects.framework.dfplibrary.dfp.views.BannerViewFactory;
import com.ue.projects.framework.dfplibrary.dfp.views.OnBannerViewListener;
import com.ue.projects.framework.dfplibrary.dfp.views.UEBannerView;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEDFPStructure;

import java.util.List;

@SuppressWarnings("all")
public class UEDFPHelper {

    /**
     * Top padding, in pixels because setPadding takes pixels, applied only to footer banners that
     * loadFooterAds creates itself; zero adds none.
     */
    private int default_margin_top = 0;
    /**
     * Bottom padding for the same footer banners, with the same pixel unit and the same zero
     * default as the top value.
     */
    private int default_margin_bottom = 0;

    /**
     * Tag under which the interstitial fragment is added to, and later found in, the activity's
     * fragment manager, so a repeated showFullScreenAds call reuses the attached fragment instead
     * of adding a second one.
     */
    public static final String FULL_SCREEN_TAG = "uedfphelper_full_screen_ad";
    /**
     * Type keys used as the filter when positions or items are looked up by model
     * (getPositionsArrayTypeByModel and getUEAdItemsArrayTypeByModel); getAdUnitTypeArray hands
     * out this array itself.
     */
    public static final String[] TYPE_ARRAY = {
            "banner",
            "roba_autopromo",
            "roba",
            "banner_autopromo",
            "static_no_dfp",
            "native",
            "native_appinstall",
            "native_content",
            "native",
            "roba_teads"
    };

    /**
     * Type keys for list screens, used by the TypeList position and item lookups and by
     * hasListTypeCustomPosition; besides the "_list" variants it also carries the plain native
     * keys, so native units match list lookups.
     */
    public static final String[] TYPE_LIST_ARRAY = {
            "banner_list",
            "roba_autopromo_list",
            "roba_list",
            "banner_autopromo_list",

            "native_appinstall",
            "native_content",
            "native",
            "static_no_dfp_list"
    };
    /**
     * Type keys for detail screens, used by the TypeDetail position and item lookups; unlike the
     * list array it carries no native keys.
     */
    public static final String[] TYPE_DETAIL_ARRAY = {
            "banner_detail",
            "roba_autopromo_detail",
            "roba_detail",
            "banner_autopromo_detail",
            "static_no_dfp_detail"
    };

    /**
     * Configuration key names exposed for other classes; nothing in this class reads them itself.
     */
    public static final String CONFIG_USE_AMAZON_ADS_KEY = "useAmazonAds";

    public static final String CONFIG_USE_OUTBRAIN = "usa_outbrain";
    public static final String CONFIG_UNIVERSAL_ADSUNIT_KEY = "universal_adunits";
    public static final String CONFIG_UNIVERSAL_REPLACES_KEY = "replacement_universal_adunits";
    public static final String ADOMIK_PARAM = "ad_group";


    /**
     * Shared instance created lazily by getInstance; loadAd reads the test device from this
     * instance rather than from this, so only the value set on the shared instance reaches ad
     * requests.
     */
    private static UEDFPHelper INSTANCE;
    /**
     * Test device id that loadAd adds to every native request when it is non-empty; null or empty
     * adds none.
     */
    private String mTestDevice;

    /**
     * Protected so subclasses can be created, but getInstance still returns only the instance it
     * built itself.
     */
    protected UEDFPHelper() {
    }

    /**
     * Builds the instance on the first call. Because the handler field is created with new
     * Handler(), that first call must run on a thread with a Looper, normally the main thread, and
     * every interstitial task later runs on that thread.
     */
    public static UEDFPHelper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UEDFPHelper();
        }
        return INSTANCE;
    }


    public String getTestDevice() {
        return mTestDevice;
    }

    public void setTestDevice(String testDevice) {
        mTestDevice = testDevice;
    }

    /**
     * The sync flag selects which of the container's two creation methods reads the raw resource;
     * a null context does nothing and leaves any structure already built in place.
     */
    public static void init(Context ctx, String rawResource, boolean sync) {
        if (ctx != null) {
            if (sync)
                UEDFPStructureContainer.getInstance().createSyncDFPStructure(ctx, rawResource);
            else
                UEDFPStructureContainer.getInstance().createAsyncDFPStructure(ctx, rawResource);
        }
    }

    /**
     * Passes the JSON string unchanged to the container; as with init, a null context is a no-op.
     */
    public static void initWithJson(Context ctx, String adUnitStructure) {
        if (ctx != null) {
            UEDFPStructureContainer.getInstance().createDFPStructureFromJson(ctx, adUnitStructure);
        }
    }

    /**
     * Sends the JSON to the container's Android-specific parser instead of the general one; a null
     * context is a no-op.
     */
    public static void initAndroidStructureWithJson(Context ctx, String adUnitStructure) {
        if (ctx != null) {
            UEDFPStructureContainer.getInstance().createDFPAndroidStructureFromJson(ctx, adUnitStructure);
        }
    }

    /**
     * Overload that also forwards a name to the container along with the JSON, under the same
     * null-context rule.
     */
    public static void initWithJson(Context ctx, String adUnitStructure, String name) {
        if (ctx != null) {
            UEDFPStructureContainer.getInstance().createDFPStructureFromJson(ctx, adUnitStructure, name);
        }
    }

    public static boolean isDFPStructureAvailable() {
        return UEDFPStructureContainer.getInstance().isDFPStructureAvailable();
    }

    /**
     * Runs the delayed interstitial task on the Looper of the thread that created this instance.
     */
    private Handler handler = new Handler();

    protected Handler getHandler() {
        return handler;
    }

    /**
     * Holds the single pending interstitial task. showFullScreenAds replaces it and
     * cancelPendingFullAds removes it; it stays set after it has run, so a later cancel only
     * removes a callback that is no longer queued.
     */
    private Runnable runnable;

    protected Runnable getRunnable() {
        return runnable;
    }

    /**
     * Removes the task from the handler before it runs and clears the field; with no task stored,
     * nothing happens.
     */
    public void cancelPendingFullAds() {
        if (runnable != null) {
            handler.removeCallbacks(runnable);
            runnable = null;
        }
    }

    public int getDefault_margin_top() {
        return default_margin_top;
    }

    public void setDefault_margin_top(int default_margin_top) {
        this.default_margin_top = default_margin_top;
    }

    public int getDefault_margin_bottom() {
        return default_margin_bottom;
    }

    public void setDefault_margin_bottom(int default_margin_bottom) {
        this.default_margin_bottom = default_margin_bottom;
    }

    /**
     * Forwards the given type keys as the container's filter; calling with no types sends an empty
     * array.
     */
    public Integer[] getAdsPositions(String id, String... types) {
        return UEDFPStructureContainer.getInstance().getPositionsList(id, types);
    }

    /**
     * Schedules an interstitial for adItem after its delay. A null adItem does nothing and leaves
     * any earlier pending task queued; synchronized keeps two callers from interleaving the cancel
     * and the replacement of the runnable field.
     */
    public synchronized void showFullScreenAds(final FragmentActivity activity, final UEAdItem adItem, final String sAdunit, final boolean useAmazon, final InterstitialDFPFragment.OnInterstitialDFPFragmentListener interstitialDFPFragmentListener) {
        if (adItem != null) {
            // Cancelling first keeps only the newest request pending, so two quick calls show at
            // most one interstitial, the one from the second call.
            cancelPendingFullAds();
            runnable = () -> {

                // Checked when the task runs, not when it is scheduled, because the activity can
                // be destroyed during the delay; in that case the task does nothing and no
                // listener method is called.
                if (activity != null && !activity.getSupportFragmentManager().isDestroyed()) {
                    InterstitialDFPFragment interstitialFragment = (InterstitialDFPFragment) activity.getSupportFragmentManager().findFragmentByTag(FULL_SCREEN_TAG);
                    if (interstitialFragment == null) {
                        interstitialFragment = InterstitialDFPFragment.newInstance();
                        // commitAllowingStateLoss lets the add succeed even after the activity has
                        // saved its state, where a plain commit would throw.
                        activity.getSupportFragmentManager().beginTransaction().add(interstitialFragment, FULL_SCREEN_TAG).commitAllowingStateLoss();
                    }
                    // Wraps the caller's listener so the container's record of the last shown
                    // media is updated before each event is forwarded; the caller's listener may
                    // be null, and every forward checks for that.
                    interstitialFragment.setOnInterstitialDFPFragmentListener(new InterstitialDFPFragment.OnInterstitialDFPFragmentListener() {
                        @Override
                        public void onInterstitialClosed() {
                            if (interstitialDFPFragmentListener != null)
                                interstitialDFPFragmentListener.onInterstitialClosed();

                        }

                        @Override
                        public void onInterstitialFailedToLoad(int errorCode) {
                            // A failed load resets the container's record for this activity, ad
                            // unit and item, so the attempt does not count as a showing.
                            UEDFPStructureContainer.getInstance().resetLastShowMedia(activity, sAdunit, adItem);
                            if (interstitialDFPFragmentListener != null)
                                interstitialDFPFragmentListener.onInterstitialFailedToLoad(errorCode);
                        }

                        @Override
                        public void onInterstitialLoaded() {
                            if (interstitialDFPFragmentListener != null)
                                interstitialDFPFragmentListener.onInterstitialLoaded();
                        }

                        @Override
                        public void onInterstitialOpened() {
                            // Opening, not loading, is what records the item as shown, keyed by
                            // the activity, the ad unit name and the item.
                            UEDFPStructureContainer.getInstance().setLastShowMedia(activity, sAdunit, adItem);
                            if (interstitialDFPFragmentListener != null)
                                interstitialDFPFragmentListener.onInterstitialOpened();
                        }

                        @Override
                        public void onInterstitialLeftApplication() {
                            if (interstitialDFPFragmentListener != null)
                                interstitialDFPFragmentListener.onInterstitialLeftApplication();
                        }
                    });
                    // Unit id and content URL are set before loadAd so the request uses them; a
                    // fragment reused from an earlier call is overwritten with the new values.
                    interstitialFragment.setAdUnitId(adItem.getAdUnitId());
                    interstitialFragment.setContentUrl(adItem.getContentUrl());
                    interstitialFragment.loadAd(adItem.getParams(), true, useAmazon, adItem.getAmazonInterstitialSizes());
                }

            };
            // The item's delay is in seconds: a delay of 3 posts the task 3000 ms later, and a
            // delay of 0 runs it on the handler's next turn.
            handler.postDelayed(runnable, adItem.getDelay() * 1000);
        }
    }

    /**
     * Items for the ad unit, filtered by the given type keys; the content URL is forwarded to the
     * container with them.
     */
    public List<UEAdItem> getAdsItemsList(String sAdUnit, String contentUrl, String... tipos) {
        return UEDFPStructureContainer.getInstance().getUEAdItemsList(sAdUnit, contentUrl, tipos);
    }

    /**
     * Same lookup narrowed to a model, with the type keys passed as the trailing varargs.
     */
    public List<UEAdItem> getAdsItemsList(String sAdUnit, String model, String contentUrl, String... kTipos) {
        return UEDFPStructureContainer.getInstance().getUEAdItemsListByModel(sAdUnit, model, contentUrl, kTipos);
    }

    /**
     * Second name for getPositionsArrayTypeList; both give the same result.
     */
    public Integer[] getAdsTypeListPositions(String id) {
        return getPositionsArrayTypeList(id);
    }

    /**
     * Positions for the id, filtered by the keys in TYPE_LIST_ARRAY.
     */
    public Integer[] getPositionsArrayTypeList(String id) {
        return UEDFPStructureContainer.getInstance().getPositionsList(id, getAdunitTypeListArray());
    }

    /**
     * Second name for getPositionsArrayTypeDetail.
     */
    public Integer[] getAdsTypeDetailPositions(String id) {
        return getPositionsArrayTypeDetail(id);
    }

    /**
     * Positions for the id, filtered by the keys in TYPE_DETAIL_ARRAY.
     */
    public Integer[] getPositionsArrayTypeDetail(String id) {
        return UEDFPStructureContainer.getInstance().getPositionsList(id, getAdunitTypeDetailArray());
    }

    /**
     * Second name for getPositionsArrayTypeByModel.
     */
    public Integer[] getAdsPositionsByModel(String id, String model) {
        return getPositionsArrayTypeByModel(id, model);
    }

    /**
     * Positions for the id within the given model, filtered by TYPE_ARRAY.
     */
    public Integer[] getPositionsArrayTypeByModel(String id, String model) {
        return UEDFPStructureContainer.getInstance().getPositionsListByModel(id, model, getAdUnitTypeArray());
    }

    /**
     * Second name for getUEAdItemsListTypeList.
     */
    public List<UEAdItem> getAdsListTypeList(String id, String contentUrl) {
        return getUEAdItemsListTypeList(id, contentUrl);
    }

    /**
     * List-screen items for the id, filtered by TYPE_LIST_ARRAY, with the content URL forwarded to
     * the container.
     */
    public List<UEAdItem> getUEAdItemsListTypeList(String id, String contentUrl) {
        return UEDFPStructureContainer.getInstance().getUEAdItemsList(id, contentUrl, getAdunitTypeListArray());
    }

    /**
     * Second name for getUEAdItemsListTypeDetail.
     */
    public List<UEAdItem> getAdsListTypeDetail(String id, String contentUrl) {
        return getUEAdItemsListTypeDetail(id, contentUrl);
    }

    /**
     * Detail-screen items for the id, filtered by TYPE_DETAIL_ARRAY.
     */
    public List<UEAdItem> getUEAdItemsListTypeDetail(String id, String contentUrl) {
        return UEDFPStructureContainer.getInstance().getUEAdItemsList(id, contentUrl, getAdunitTypeDetailArray());
    }

    /**
     * Photo-gallery items; no type array is passed from here, so the container applies its own
     * filter.
     */
    public List<UEAdItem> getAdsListTypeFotogaleria(String id, String contentUrl){
       return UEDFPStructureContainer.getInstance().getUEAdItemsListTypeFotogaleria(id, contentUrl);
    }

    /**
     * Photo-gallery positions for the id, with the type filter chosen by the container.
     */
    public Integer[] getAdsTypeFotogaletiaPositions(String id){
        return UEDFPStructureContainer.getInstance().getPositionsArrayTypeFotogaleria(id);
    }

    /**
     * Model lookup with no type keys, unlike getUEAdItemsArrayTypeByModel, which passes
     * TYPE_ARRAY.
     */
    public List<UEAdItem> getAdsByModel(String id, String model, String contentUrl) {
        return UEDFPStructureContainer.getInstance().getUEAdItemsListByModel(id, model, contentUrl);
    }

    public boolean isModelValid (String sAdUnit){
        return UEDFPStructureContainer.getInstance().isModelValid(sAdUnit);
    }

    public boolean isAdUnitValid (String sAdUnit){
        return UEDFPStructureContainer.getInstance().isAdUnitValid(sAdUnit);
    }

    /**
     * Second name for getUEAdItemsArrayTypeByModel.
     */
    public List<UEAdItem> getAdsListByModel(String id, String model, String contentUrl) {
        return getUEAdItemsArrayTypeByModel(id, model, contentUrl);
    }

    /**
     * Items for the id and model, filtered by TYPE_ARRAY, with the content URL forwarded.
     */
    public List<UEAdItem> getUEAdItemsArrayTypeByModel(String id, String model, String contentUrl) {
        return UEDFPStructureContainer.getInstance().getUEAdItemsListByModel(id, model, contentUrl, getAdUnitTypeArray());
    }

    /**
     * Passes the single type key as a one-element varargs filter.
     */
    public List<UEAdItem> getUEAdItemsTypeByModel(String id, String model, String contentUrl, String kTipos) {
        return UEDFPStructureContainer.getInstance().getUEAdItemsListByModel(id, model, contentUrl, kTipos);
    }

    /**
     * Returns the static array itself rather than a copy, so a caller that writes into it changes
     * the filter for every later lookup.
     */
    public String[] getAdUnitTypeArray() {
        return UEDFPHelper.TYPE_ARRAY;
    }

    public String[] getAdunitTypeListArray() {
        return UEDFPHelper.TYPE_LIST_ARRAY;
    }

    public String[] getAdunitTypeDetailArray() {
        return UEDFPHelper.TYPE_DETAIL_ARRAY;
    }

    public UEDFPStructure getDfpStructure() {
        return UEDFPStructureContainer.getInstance().getDfpStructure();
    }

    /**
     * Second name for hasListTypeCustomPosition.
     */
    public boolean hasTypeListCustomPosition(String id) {
        return hasListTypeCustomPosition(id);
    }

    /**
     * Asks the container whether the id has a custom position under any of the TYPE_LIST_ARRAY
     * keys.
     */
    public boolean hasListTypeCustomPosition(String id) {
        return UEDFPStructureContainer.getInstance().hasCustomPosition(id, getAdunitTypeListArray());
    }

    /**
     * Same check, limited to a single type key.
     */
    public boolean hasCustomPosition(String id, String kTipo) {
        return UEDFPStructureContainer.getInstance().hasCustomPosition(id, kTipo);
    }

    public boolean hasCustomPositionByModel(String id, String model, String tipo) {
        return UEDFPStructureContainer.getInstance().hasCustomPositionByModel(id, model, tipo);
    }

    /**
     * Custom list item for the id at the given position, in the order the container keeps them.
     */
    public UEAdItem getCustomTypeListInOrder(String id, int pos) {
        return UEDFPStructureContainer.getInstance().getUEAdItemCustomTypeList(id, pos);
    }

    public UEAdItem getCustomByModelInOrder(String id, String model, int pos) {
        return UEDFPStructureContainer.getInstance().getUEAdItemCustomByModel(id, model, pos);
    }

    /**
     * Custom item for the id at the given position, restricted to one type key.
     */
    public UEAdItem getCustomInOrder(String id, String tipo, int pos) {
        return UEDFPStructureContainer.getInstance().getUEAdItemCustomTypeList(id, tipo, pos);
    }

    public UEAdItem getCustomByModelInOrder(String id, String model, String tipo, int pos) {
        return UEDFPStructureContainer.getInstance().getUEAdItemCustomTypeListByModel(id, model, tipo, pos);
    }

    /**
     * Custom items of the ad unit that the container returns for the id and type.
     */
    public UEAdItem[] getCustomList(String id, String tipo) {
        return UEDFPStructureContainer.getInstance().getAdUnit(id, tipo).getCustomItems();
    }

    /**
     * Creates a new banner view and starts its load. The view is returned at once, before any ad
     * arrives, so the caller adds it to a layout and learns the outcome through the listener.
     */
    public UEBannerView getAndShowAds(Context context, UEAdItem ueAdItem, boolean loadAmazon, OnBannerViewListener listener) {
        UEBannerView bannerView = new UEBannerView(context);
        showAds(bannerView, ueAdItem, loadAmazon, listener);
        return bannerView;
    }

    /**
     * Only builds the view through the factory; no load is started.
     */
    public BannerView getNewBannerView(Context context, UEAdItem ueAdItem) {
        return BannerViewFactory.newInstance(context, ueAdItem);
    }

    /**
     * The listener is set before loadAd so that every callback from this load reaches it.
     */
    public void showAds(UEBannerView bannerView, UEAdItem ueAdItem, boolean loadAmazon, OnBannerViewListener listener) {
        bannerView.setOnBannerViewListener(listener);
        bannerView.loadAd(ueAdItem, loadAmazon);
    }

    public void showTeads(View bannerView, UEAdItem ueAdItem, OnBannerViewListener listener) {
            Log.e(this.getClass().getSimpleName(), "showTeads: Not implemented");
    }

    /**
     * Teads items go to showTeads whatever the view type. Other items load only into a
     * UEBannerView; any other view is left untouched and no callback fires. ueAdItem must be
     * non-null.
     */
    public void showAds(View bannerView, UEAdItem ueAdItem, boolean loadAmazon, OnBannerViewListener listener) {
        if (ueAdItem.isTypeTeads()) {
            showTeads(bannerView, ueAdItem, listener);
        } else if (bannerView instanceof UEBannerView)
            showAds((UEBannerView) bannerView, ueAdItem, loadAmazon, listener);
    }

    /**
     * Always requests the unified native format; the content and app-install loaders are reached
     * only through showNativeAd or the protected methods.
     */
    public void showNativeAds(final Context ctx, final UEAdItem ueAdItem, final UEDFPHelper.OnNativeDFPViewListener listener) {
        showNativeUnifiedAds(ctx, ueAdItem, listener);
    }

    /**
     * Binds the unified ad's assets into child views found by id and registers those views with
     * adView so the SDK can attribute impressions and clicks. Views missing from the layout are
     * skipped, and a null ad or view returns adView unchanged.
     */
    public ViewGroup fillNativeUnifiedView(UnifiedNativeAd nad, UnifiedNativeAdView adView) {
        if (nad != null && adView != null) {
            View nac_block = adView.findViewById(R.id.dfp_native_unified_block);
            TextView body = adView.findViewById(R.id.dfp_native_unified_body);
            ImageView image = adView.findViewById(R.id.dfp_native_unified_image);
            TextView headline = adView.findViewById(R.id.dfp_native_unified_headline);
            TextView advertiser = adView.findViewById(R.id.dfp_native_unified_advertiser);
            ImageView icon = adView.findViewById(R.id.dfp_native_unified_icon);
            TextView price = adView.findViewById(R.id.dfp_native_unified_price);
            RatingBar rating = adView.findViewById(R.id.dfp_native_unified_rating);
            MediaView mediaView = adView.findViewById(R.id.dfp_native_unified_media);

            // The wrapper block is made visible whenever an ad is bound.
            if (nac_block != null) {
                nac_block.setVisibility(View.VISIBLE);
            }

            if (body != null) {
                body.setText(nad.getBody());
            }

            // A null or empty headline hides the view entirely, so an empty TextView takes no room
            // in the layout.
            if (headline != null) {
                if (!TextUtils.isEmpty(nad.getHeadline())) {
                    headline.setText(nad.getHeadline());
                    headline.setVisibility(View.VISIBLE);
                } else {
                    headline.setVisibility(View.GONE);
                }
            }

            // Video content takes the media view and hides the static image; otherwise the first
            // image, if any, is shown and the media view is hidden. The image view is only touched
            // when the layout also has a media view.
            if (mediaView != null) {
                if (nad.getVideoController().hasVideoContent()) {
                    mediaView.setVisibility(View.VISIBLE);
                    if (image != null) {
                        image.setVisibility(View.GONE);
                    }
                } else {
                    mediaView.setVisibility(View.GONE);
                    if (image != null) {
                        if (nad.getImages() != null && nad.getImages().size() > 0) {
                            image.setVisibility(View.VISIBLE);
                            image.setImageDrawable(nad.getImages().get(0).getDrawable());
                        } else {
                            image.setVisibility(View.GONE);
                        }
                    }
                }
            }

            if (advertiser != null) advertiser.setText(nad.getAdvertiser());
            // Registration tells the ad view which child shows which asset; children not found in
            // the layout are registered as null.
            adView.setHeadlineView(headline);
            adView.setBodyView(body);
            adView.setImageView(image);
            adView.setNativeAd(nad);
            adView.setAdvertiserView(advertiser);
            adView.setMediaView(mediaView);
            adView.setStarRatingView(rating);
            adView.setPriceView(price);
            adView.setIconView(icon);
        }
        return adView;
    }

    /**
     * Same binding for the content format. Here the image and media views are decided
     * independently, so both can be visible at once when the ad has images and video.
     */
    public ViewGroup fillNativeContentView(NativeContentAd ncad, NativeContentAdView adView) {
        if (ncad != null && adView != null) {
            View nca_block = adView.findViewById(R.id.dfp_native_content_block);
            TextView body = adView.findViewById(R.id.dfp_native_content_body);
            ImageView image = adView.findViewById(R.id.dfp_native_content_image);
            TextView headline = adView.findViewById(R.id.dfp_native_content_headline);
            TextView advertiser = adView.findViewById(R.id.dfp_native_content_advertiser);
            MediaView mediaView = adView.findViewById(R.id.dfp_native_content_media);

            if (nca_block != null) {
                nca_block.setVisibility(View.VISIBLE);
            }

            if (body != null) {
                body.setText(ncad.getBody());
            }

            if (headline != null) {
                if (!TextUtils.isEmpty(ncad.getHeadline())) {
                    headline.setText(ncad.getHeadline());
                    headline.setVisibility(View.VISIBLE);
                } else {
                    headline.setVisibility(View.GONE);
                }
            }

            // Unlike the unified variant, the first image is shown even when the ad also carries
            // video.
            if (image != null) {
                if (ncad.getImages() != null && ncad.getImages().size() > 0) {
                    image.setVisibility(View.VISIBLE);
                    image.setImageDrawable(ncad.getImages().get(0).getDrawable());
                } else {
                    image.setVisibility(View.GONE);
                }
            }

            if (mediaView != null) {
                if (ncad.getVideoController().hasVideoContent()) {
                    mediaView.setVisibility(View.VISIBLE);
                } else {
                    mediaView.setVisibility(View.GONE);
                }
            }

            if (advertiser != null) advertiser.setText(ncad.getAdvertiser());
            adView.setHeadlineView(headline);
            adView.setBodyView(body);
            adView.setImageView(image);
            adView.setNativeAd(ncad);
            adView.setAdvertiserView(advertiser);
            adView.setMediaView(mediaView);
        }

        return adView;
    }

    /**
     * Binds the app-install format, including icon, price and star rating. The context is used
     * only to size the image's rounded corners, and null inputs return adView unchanged.
     */
    public ViewGroup fillNativaAppInstallView(final Context context, NativeAppInstallAd nad, NativeAppInstallAdView adView) {

        if (nad != null && adView != null) {

            View nac_block = adView.findViewById(R.id.dfp_native_app_install_block);
            TextView headline = adView.findViewById(R.id.dfp_native_app_install_headline);
            ImageView img = adView.findViewById(R.id.dfp_native_app_install_image);
            ImageView icon = adView.findViewById(R.id.dfp_native_app_install_icon);
            TextView body = adView.findViewById(R.id.dfp_native_app_install_body);
            TextView price = adView.findViewById(R.id.dfp_native_app_install_price);
            RatingBar ratingBar = adView.findViewById(R.id.dfp_native_app_install_rating);
            MediaView mediaView = adView.findViewById(R.id.dfp_native_app_install_media);

            if (nac_block != null) {
                nac_block.setVisibility(View.VISIBLE);
            }

            if (body != null) {
                body.setText(nad.getBody());
            }

            if (headline != null) {
                if (nad.getHeadline().length() > 0) {
                    headline.setText(nad.getHeadline());
                    headline.setVisibility(View.VISIBLE);
                } else {
                    headline.setVisibility(View.GONE);
                }
            }

            if (img != null) {
                if (nad.getImages().size() > 0) {
                    img.setVisibility(View.VISIBLE);
                    // Rounded clipping needs the outline API added in Lollipop; on older versions
                    // the image keeps square corners.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        img.setOutlineProvider(new ViewOutlineProvider() {
                            @Override
                            public void getOutline(View view, Outline outline) {
                                if (context != null) {
                                    // Converts 4 dp to pixels each time the outline is requested,
                                    // so a screen density of 2.0 gives a radius of 8 px. With a
                                    // null context the outline is not set.
                                    float cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
                                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
                                }
                            }
                        });
                        img.setClipToOutline(true);
                    }
                    img.setImageDrawable(nad.getImages().get(0).getDrawable());
                } else {
                    img.setVisibility(View.GONE);
                }
            }

            // A missing icon hides the view; a present icon is drawn and the view keeps the
            // layout's visibility.
            if (icon != null) {
                if (nad.getIcon() != null) {
                    icon.setImageDrawable(nad.getIcon().getDrawable());
                } else {
                    icon.setVisibility(View.GONE);
                }
            }

            // Price text is written only when it is non-empty and not "0"; for "0" or empty the
            // view keeps whatever text and visibility the layout gave it.
            if (price != null && !TextUtils.isEmpty(nad.getPrice()) && !"0".equals(nad.getPrice())) {
                price.setText(nad.getPrice());
            }

            if (ratingBar != null) {
                // A rating above zero is shown as given (for example 4.5 becomes 4.5f); a null or
                // zero rating hides the bar.
                if (nad.getStarRating() != null && nad.getStarRating() > 0) {
                    ratingBar.setRating(nad.getStarRating().floatValue());
                } else {
                    ratingBar.setVisibility(View.GONE);
                }
            }

            if (mediaView != null) {
                if (nad.getVideoController().hasVideoContent()) {
                    mediaView.setVisibility(View.VISIBLE);
                } else {
                    mediaView.setVisibility(View.GONE);
                }
            }

            adView.setHeadlineView(headline);
            adView.setBodyView(body);
            adView.setImageView(img);
            adView.setNativeAd(nad);
            adView.setStarRatingView(ratingBar);
            adView.setPriceView(price);
            adView.setIconView(icon);
            adView.setMediaView(mediaView);
        }

        return adView;
    }

    /**
     * The ad must be a Facebook NativeAd, because the cast runs before the null check; a null ad
     * passes the cast and skips all binding, returning the content view as given.
     */
    public ViewGroup fillFacebookNativeView(final Context context, Ad ad, ViewGroup innerContentView, boolean autoplay) {
        com.facebook.ads.NativeAd nativeAd = (com.facebook.ads.NativeAd) ad;
        if (innerContentView != null && nativeAd != null) {
            innerContentView.setVisibility(View.VISIBLE);
            ImageView nativeAdIcon;
            TextView nativeAdTitle;
            TextView nativeAdSubtitle;
            TextView nativeAdBody;
            com.facebook.ads.MediaView nativeAdMedia;
            TextView nativeAdSocialContext;
            TextView nativeAdCallToAction;
            LinearLayout adChoicesContainer;

            nativeAdIcon = innerContentView.findViewById(R.id.facebook_native_ad_icon);
            nativeAdTitle = innerContentView.findViewById(R.id.facebook_native_ad_title);
            nativeAdSubtitle = innerContentView.findViewById(R.id.facebook_native_ad_subtitle);
            nativeAdBody = innerContentView.findViewById(R.id.facebook_native_ad_body);
            nativeAdMedia = innerContentView.findViewById(R.id.facebook_native_ad_media);
            nativeAdSocialContext = innerContentView.findViewById(R.id.facebook_native_ad_social_context);
            nativeAdCallToAction = innerContentView.findViewById(R.id.facebook_native_ad_call_to_action);
            adChoicesContainer = innerContentView.findViewById(R.id.facebook_native_ad_choices_icon_container);


            // The call-to-action view is always made visible, but its text is replaced only when
            // the ad has some; otherwise the layout's text stays.
            if (nativeAdCallToAction != null) {
                nativeAdCallToAction.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(nativeAd.getAdCallToAction())) {
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                }
            }

            // Social context is shown only when there is text; without it the view is left as the
            // layout set it.
            if (nativeAdSocialContext != null && !TextUtils.isEmpty(nativeAd.getAdSocialContext())) {
                nativeAdSocialContext.setVisibility(View.VISIBLE);
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            }

            if (nativeAdSubtitle != null) {
                if (!TextUtils.isEmpty(nativeAd.getAdSubtitle())) {
                    nativeAdSubtitle.setVisibility(View.VISIBLE);
                    nativeAdSubtitle.setText(nativeAd.getAdSubtitle());
                } else {
                    // INVISIBLE rather than GONE keeps the subtitle's space, so the layout does
                    // not shift when it is missing; the title and body below follow the same rule.
                    nativeAdSubtitle.setVisibility(View.INVISIBLE);
                }
            }

            if (nativeAdTitle != null) {
                if (!TextUtils.isEmpty(nativeAd.getAdTitle())) {
                    nativeAdTitle.setVisibility(View.VISIBLE);
                    nativeAdTitle.setText(nativeAd.getAdTitle());
                } else {
                    nativeAdTitle.setVisibility(View.INVISIBLE);
                }
            }
            if (nativeAdBody != null) {
                if (!TextUtils.isEmpty(nativeAd.getAdBody())) {
                    nativeAdBody.setVisibility(View.VISIBLE);
                    nativeAdBody.setText(nativeAd.getAdBody());
                } else {
                    nativeAdBody.setVisibility(View.INVISIBLE);
                }
            }

            // The SDK helper downloads the icon and sets it into the ImageView itself, so the
            // image may appear after this method returns.
            if (nativeAd.getAdIcon() != null && nativeAdIcon != null) {
                nativeAdIcon.setVisibility(View.VISIBLE);
                com.facebook.ads.NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);
            }

            // Autoplay is set before the ad is attached to the media view.
            if (nativeAdMedia != null) {
                nativeAdMedia.setAutoplay(autoplay);
                nativeAdMedia.setNativeAd(nativeAd);
            }


            // The AdChoices view needs a context to be created, so it is skipped when either the
            // container or the context is missing.
            if (adChoicesContainer != null && context != null) {
                AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);
            }

            // Registered last, after every child is populated, so the whole content view responds
            // to taps for this ad.
            nativeAd.registerViewForInteraction(innerContentView);
        }
        return innerContentView;
    }

    /**
     * Starts a Facebook native load for the item's Facebook unit id; results arrive only through
     * adListener. A null context loads nothing and never calls the listener.
     */
    protected void showFacebookNativeAds(final Context ctx, final UEAdItem ueAdItem, final AdListener adListener) {
        if (ctx != null) {
            com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(ctx, ueAdItem.getAdUnitFacebookId());
            nativeAd.setAdListener(adListener);
            nativeAd.loadAd();
        }
    }

    /**
     * Requests the content and app-install formats with one loader; whichever format is served
     * reaches its matching listener method, and failures follow the same fallback as the unified
     * loader.
     */
    protected void showNativeAd(final Context ctx, final UEAdItem ueAdItem, final UEDFPHelper.OnNativeDFPViewListener listener) {
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(ctx, ueAdItem.getAdUnitId())
                .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                        if (listener != null)
                            listener.onNativeViewContentAdLoaded(nativeContentAd, ueAdItem);
                    }
                })
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                        if (listener != null)
                            listener.onNativeViewAppInstallAdLoaded(nativeAppInstallAd, ueAdItem);
                    }
                })
                .withAdListener(new com.google.android.gms.ads.AdListener() {

                                    @Override
                                    public void onAdFailedToLoad(final int errorCode) {
                                        // Class.forName checks at runtime whether the Facebook SDK
                                        // is on the classpath, so this library can run without
                                        // that dependency.
                                        boolean isClassAvailable = false;
                                        try {
                                            Class.forName("com.facebook.ads.AdListener");
                                            isClassAvailable = true;
                                        } catch (final ClassNotFoundException e) {
                                            // failed to find class, do fallback behavior
                                        }
                                        // The fallback needs the SDK, a non-empty Facebook unit id
                                        // and a listener of the Facebook subtype. instanceof is
                                        // false for null, so the listener is non-null inside this
                                        // branch; otherwise the Google error code is reported.
                                        if (isClassAvailable && !TextUtils.isEmpty(ueAdItem.getAdUnitFacebookId()) && listener instanceof OnFacebookNativeDFPViewListener) {
                                            showFacebookNativeAds(ctx, ueAdItem, new AdListener() {
                                                @Override
                                                public void onError(Ad ad, AdError adError) {
                                                    // Reports the Facebook error code rather than the
                                                    // original Google one, so callers see codes from
                                                    // either SDK through the same method.
                                                    listener.onNativeViewAdFailed(ueAdItem, adError.getErrorCode());
                                                }

                                                @Override
                                                public void onAdLoaded(Ad ad) {
                                                    ((OnFacebookNativeDFPViewListener) listener).onFacebookNativeViewContentAdLoaded(ad, ueAdItem);
                                                }

                                                @Override
                                                public void onAdClicked(Ad ad) {

                                                }
                                            });
                                        } else {
                                            // With a null listener the failure is dropped
                                            // silently.
                                            if (listener != null) listener.onNativeViewAdFailed(ueAdItem, errorCode);
                                        }
                                    }
                                }
                );
        loadAd(ueAdItem, adLoaderBuilder);
    }

    /**
     * Builds the request shared by every native loader. The content URL and params are added only
     * when non-null, and the params travel as AdMobAdapter network extras.
     */
    private void loadAd(UEAdItem ueAdItem, AdLoader.Builder adLoaderBuilder) {
        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
        if (ueAdItem.getContentUrl() != null) builder.setContentUrl(ueAdItem.getContentUrl());
        if (ueAdItem.getParams() != null)
            builder.addNetworkExtrasBundle(AdMobAdapter.class, ueAdItem.getParams());
        // Read from the shared instance, so a test device set there applies to loads started
        // through any instance.
        if (!TextUtils.isEmpty(UEDFPHelper.getInstance().getTestDevice()))
            builder.addTestDevice(UEDFPHelper.getInstance().getTestDevice());
        AdLoader adLoader = adLoaderBuilder.build();
        adLoader.loadAd(builder.build());
    }

    /**
     * Requests only the unified format, with the same Facebook fallback and error reporting as
     * showNativeAd.
     */
    protected void showNativeUnifiedAds(final Context ctx, final UEAdItem ueAdItem, final UEDFPHelper.OnNativeDFPViewListener listener) {
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(ctx, ueAdItem.getAdUnitId())
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        if (listener != null)
                            listener.onNativeViewUnifiedAdLoaded(unifiedNativeAd, ueAdItem);
                    }
                })
                .withAdListener(new com.google.android.gms.ads.AdListener() {

                                    @Override
                                    public void onAdFailedToLoad(final int errorCode) {
                                        boolean isClassAvailable = false;
                                        try {
                                            Class.forName("com.facebook.ads.AdListener");
                                            isClassAvailable = true;
                                        } catch (final ClassNotFoundException e) {
                                            // failed to find class, do fallback behavior
                                        }
                                        if (isClassAvailable && !TextUtils.isEmpty(ueAdItem.getAdUnitFacebookId()) && listener instanceof OnFacebookNativeDFPViewListener) {
                                            showFacebookNativeAds(ctx, ueAdItem, new AdListener() {
                                                @Override
                                                public void onError(Ad ad, AdError adError) {
                                                    listener.onNativeViewAdFailed(ueAdItem, adError.getErrorCode());
                                                }

                                                @Override
                                                public void onAdLoaded(Ad ad) {
                                                    ((OnFacebookNativeDFPViewListener) listener).onFacebookNativeViewContentAdLoaded(ad, ueAdItem);
                                                }

                                                @Override
                                                public void onAdClicked(Ad ad) {

                                                }
                                            });
                                        } else {
                                            if (listener != null) listener.onNativeViewAdFailed(ueAdItem, errorCode);
                                        }
                                    }
                                }
                );
        loadAd(ueAdItem, adLoaderBuilder);
    }

    /**
     * Requests only the content format, with the same failure fallback.
     */
    protected void showNativeContentAds(final Context ctx, final UEAdItem ueAdItem, final UEDFPHelper.OnNativeDFPViewListener listener) {
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(ctx, ueAdItem.getAdUnitId())
                .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                        if (listener != null)
                            listener.onNativeViewContentAdLoaded(nativeContentAd, ueAdItem);
                    }
                })
                .withAdListener(new com.google.android.gms.ads.AdListener() {

                                    @Override
                                    public void onAdFailedToLoad(final int errorCode) {
                                        boolean isClassAvailable = false;
                                        try {
                                            Class.forName("com.facebook.ads.AdListener");
                                            isClassAvailable = true;
                                        } catch (final ClassNotFoundException e) {
                                            // failed to find class, do fallback behavior
                                        }
                                        if (isClassAvailable && !TextUtils.isEmpty(ueAdItem.getAdUnitFacebookId()) && listener instanceof OnFacebookNativeDFPViewListener) {
                                            showFacebookNativeAds(ctx, ueAdItem, new AdListener() {
                                                @Override
                                                public void onError(Ad ad, AdError adError) {
                                                    listener.onNativeViewAdFailed(ueAdItem, adError.getErrorCode());
                                                }

                                                @Override
                                                public void onAdLoaded(Ad ad) {
                                                    ((OnFacebookNativeDFPViewListener) listener).onFacebookNativeViewContentAdLoaded(ad, ueAdItem);
                                                }

                                                @Override
                                                public void onAdClicked(Ad ad) {

                                                }
                                            });
                                        } else {
                                            if (listener != null) listener.onNativeViewAdFailed(ueAdItem, errorCode);
                                        }
                                    }
                                }
                );
        loadAd(ueAdItem, adLoaderBuilder);
    }

    /**
     * Requests only the app-install format, with the same failure fallback.
     */
    protected void showNativeAppInstallAds(final Context ctx, final UEAdItem ueAdItem, final UEDFPHelper.OnNativeDFPViewListener listener) {
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(ctx, ueAdItem.getAdUnitId())
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                        if (listener != null)
                            listener.onNativeViewAppInstallAdLoaded(nativeAppInstallAd, ueAdItem);
                    }
                })
                .withAdListener(new com.google.android.gms.ads.AdListener() {

                                    @Override
                                    public void onAdFailedToLoad(final int errorCode) {
                                        boolean isClassAvailable = false;
                                        try {
                                            Class.forName("com.facebook.ads.AdListener");
                                            isClassAvailable = true;
                                        } catch (final ClassNotFoundException e) {
                                            // failed to find class, do fallback behavior
                                        }
                                        if (isClassAvailable && !TextUtils.isEmpty(ueAdItem.getAdUnitFacebookId()) && listener instanceof OnFacebookNativeDFPViewListener) {
                                            showFacebookNativeAds(ctx, ueAdItem, new AdListener() {
                                                @Override
                                                public void onError(Ad ad, AdError adError) {
                                                    listener.onNativeViewAdFailed(ueAdItem, adError.getErrorCode());
                                                }

                                                @Override
                                                public void onAdLoaded(Ad ad) {
                                                    ((OnFacebookNativeDFPViewListener) listener).onFacebookNativeViewContentAdLoaded(ad, ueAdItem);
                                                }

                                                @Override
                                                public void onAdClicked(Ad ad) {

                                                }
                                            });
                                        } else {
                                            if (listener != null) listener.onNativeViewAdFailed(ueAdItem, errorCode);
                                        }
                                    }
                                }
                );
        loadAd(ueAdItem, adLoaderBuilder);
    }

    /**
     * Reuses the given banner view or creates one padded by the default margins and attaches it to
     * listContainerView, then loads the item into it. It returns the view actually used, so
     * callers should keep the return value for the next call.
     */
    @Deprecated
    public UEBannerView loadFooterAds(Context context, UEBannerView bannerView, UEAdItem ueAdItem, ViewGroup listContainerView, boolean loadAmazon, final OnBannerViewListener listener) {
        if (ueAdItem != null) {
            if (bannerView == null) {
                bannerView = new UEBannerView(context);
                bannerView.setPadding(0, default_margin_top, 0, default_margin_bottom);
                // A ListView receives the banner as a footer so it scrolls with the list; any
                // other container gets it appended as its last child. The container must be
                // non-null whenever bannerView is null.
                if (listContainerView instanceof ListView)
                    ((ListView) listContainerView).addFooterView(bannerView);
                else
                    listContainerView.addView(bannerView);
            }
            // Hidden before every load, including when an existing view is reused, so a previous
            // ad disappears while the new one loads.
            bannerView.setVisibility(View.GONE);
            showAds(bannerView, ueAdItem, loadAmazon, listener);
        } else {
            // A null item sends -2 (DFP_ERROR_NO_UEADITEM) to the listener, which must then be
            // non-null, and returns bannerView as passed, possibly null.
            listener.onBannerViewAdFailedToLoad(UEDFPHelperError.DFP_ERROR_NO_UEADITEM.getValue());
        }

        return bannerView;
    }

    /**
     * Callbacks for native loads; each loader calls only the methods for the formats it requested,
     * plus onNativeViewAdFailed for failures.
     */
    public interface OnNativeDFPViewListener {
        void onNativeViewContentAdLoaded(NativeContentAd adView, UEAdItem ueAdItem);

        void onNativeViewAppInstallAdLoaded(NativeAppInstallAd adView, UEAdItem ueAdItem);

        void onNativeViewUnifiedAdLoaded(UnifiedNativeAd adView, UEAdItem ueAdItem);

        void onNativeViewAdFailed(UEAdItem ueAdItem, int adError);

    }

    /**
     * Listeners that implement this subtype turn on the Facebook fallback; the Ad they receive can
     * be passed to fillFacebookNativeView.
     */
    public interface OnFacebookNativeDFPViewListener extends UEDFPHelper.OnNativeDFPViewListener {
        void onFacebookNativeViewContentAdLoaded(Ad adView, UEAdItem ueAdItem);
    }

    public String getVideoAdsUrl() {
        return UEDFPStructureContainer.getInstance().getVideoAdsUrl();
    }

    /**
     * Library error codes passed through the listeners' int error parameter; this class itself
     * only sends DFP_ERROR_NO_UEADITEM.
     */
    public enum UEDFPHelperError {
        DFP_ERROR_NO_UEADUNIT(-1),
        DFP_ERROR_NO_UEADITEM(-2);

        private int value;

        public int getValue() {
            return value;
        }

        UEDFPHelperError(int value) {
            this.value = value;
        }
    }
}
