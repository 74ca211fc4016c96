/*
 * Extends the ad library helper UEDFPHelper as a lazily created singleton that maps app section
 * paths to configured ad units. It adds interstitials throttled by a swipe counter in shared
 * preferences, a Teads in-read slot, a banner loader and the download of the ad configuration.
 * getValidAdUnit turns a section into an ad unit key by replacing slashes with underscores and
 * walking up underscore-separated levels until a known unit is found. The list and position
 * lookups and interstitial requests all resolve through it before delegating to the parent. The
 * show paths run the addDinamicParams hook on the item first. checkAdsStructure fetches the
 * configuration JSON and hands it to ParseDFPTask.
 */
package es.telvaro.gazzanet.dfp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.ue.projects.framework.dfplibrary.dfp.InterstitialDFPFragment;
import com.ue.projects.framework.dfplibrary.dfp.interstitial.InterstitialDFPSingleton;
import com.ue.projects.framework.dfplibrary.dfp.views.OnBannerViewListener;
import com.ue.projects.framework.dfplibrary.dfp.views.UEBannerView;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdUnit;
import com.ue.projects.framework.dfplibrary.dfpparse.utils.UEDFPHelper;
import com.ue.projects.framework.dfplibrary.dfpparse.utils.UEDFPStructureContainer;
import com.ue.projects.framework.ueconnectivity.VolleyConnection;
import com.ue.projects.framework.ueconnectivity.interfaces.VolleyConnectionListener;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;

import es.telvaro.gazzanet.R;
import es.telvaro.gazzanet.data.PersistentData;
import es.telvaro.gazzanet.parser.ParseDFPTask;

import java.util.List;

import tv.teads.sdk.android.AdFailedReason;
import tv.teads.sdk.android.AdSettings;
import tv.teads.sdk.android.InReadAdView;
import tv.teads.sdk.android.TeadsListener;

public class AdHelper extends UEDFPHelper{

    public static final String TEADS_PARAM_ID = "teadsId";

    /**
     * Created on the first getInstance call and shared by every caller afterwards, including the
     * static helpers below.
     */
    private static AdHelper INSTANCE;

    public static final int INTERSTITIAL_LOADED_OK = -1;
    private static Boolean SHOW_LOG_DFP = false;

    /**
     * Passed as the showInAmazon flag by showDetailAds, so detail banners always take the standard
     * path.
     */
    public static final boolean LOAD_AMAZON = false;

    /**
     * Handed to the parent through getAdUnitTypeArray as the set of ad unit type names.
     */
    public static final String[] ELMUNDO_DFP_TYPE_ARRAY = new String[] {"banner",
            "roba_autopromo",
            "roba",
            "banner_autopromo",
            "static_no_dfp",
            "native",
            "native_appinstall",
            "native_content",
            "native",
            "roba_teads"};

    public static final String TEADS_ID = "roba_teads";

    /**
     * Holds the ad unit key of the last interstitial request. A forced strip request for the same
     * key is skipped while getRunnable() is non-null.
     */
    private String lastFullAdSection = null;

    public static AdHelper getInstance(){
        if(INSTANCE == null){
            INSTANCE = new AdHelper();
        }
        return INSTANCE;
    }

    /**
     * Both margins come from the same dimension resource. If the resource is missing, the
     * exception is swallowed and the earlier margins stay in place.
     */
    public void setDefaultMargins(Context context){
        try{
            setDefault_margin_bottom(context.getResources().getDimensionPixelOffset(R.dimen.dfp_margin_vertical));
            setDefault_margin_top(context.getResources().getDimensionPixelOffset(R.dimen.dfp_margin_vertical));
        }catch(Resources.NotFoundException e){
            return ;
        }
    }

    /**
     * Each overload fills in an empty prefix, false for forceAdsFromFullscreenStrip or a null
     * listener, and they all end in the seven-argument version.
     */
    synchronized public void requestFullScreenAds(FragmentActivity activity, String section, String model, String url_contenido) {
        requestFullScreenAds("", activity, section, model, url_contenido, false);
    }

    synchronized public void requestFullScreenAds(FragmentActivity activity, String section, String model, String url_contenido, FullscreenAdsListener listener) {
        requestFullScreenAds("", activity, section, model, url_contenido, false, listener);
    }

    synchronized public void requestFullScreenAds(String prefix, FragmentActivity activity, String section, String model, String url_contenido, boolean forceAdsFromFullscreenStrip) {
        requestFullScreenAds(prefix, activity, section, model, url_contenido, forceAdsFromFullscreenStrip, null);
    }

    /**
     * Requests an interstitial only when the stored swipe count has reached the threshold, then
     * resets the count to 0. The threshold is the configuration value swipeInterstitial, or 20
     * when that value is absent or not an integer. For example, with a threshold of 5, a stored 3
     * does nothing, while a stored 5 requests and stores 0. This method only reads and resets the
     * counter.
     */
    synchronized public void requestFullScreenAds(String prefix, FragmentActivity activity, String section, String model, String url_contenido, boolean forceAdsFromFullscreenStrip, FullscreenAdsListener listener) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);

        String swipe = UEDFPStructureContainer.getInstance().getConfigurationValue("swipeInterstitial");
        int swipeInterstitial = 20;
        if (swipe != null){
            try {
                swipeInterstitial = Integer.valueOf(swipe);
            }catch (NumberFormatException e){

            }
        }
        // The default is the threshold itself, so a missing key counts as due and a fresh install
        // requests an interstitial on its first call.
        int showIntersticialCount = sharedPreferences.getInt("SWIPES_TO_INTERSTITIAL", swipeInterstitial);
        if (showIntersticialCount >= swipeInterstitial) {
            requestInterstitial(prefix, activity, section, model, url_contenido, forceAdsFromFullscreenStrip, listener);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The reset happens whether or not the ad later loads; apply writes it asynchronously.
            editor.putInt("SWIPES_TO_INTERSTITIAL", 0);
            editor.apply();
        }
    }

    /**
     * Resolves the section with a prefix and checks two things before showing. A forced strip
     * request for the unit already last requested is dropped while getRunnable() is non-null. Any
     * pending full ads are cancelled before the new one is shown.
     */
    private void requestInterstitial(String prefix, FragmentActivity activity, String section, String model, String url_content, boolean forceIfOnFullscreenStrip, FullscreenAdsListener listener){
        String modifiedSection = AdHelper.getValidAdUnit(prefix,section,true);
        if (forceIfOnFullscreenStrip && TextUtils.equals(this.lastFullAdSection,modifiedSection) && getRunnable()!=null)
            return;

        // Null only for a null section, because getValidAdUnit otherwise falls back to the key it
        // built.
        if (modifiedSection == null)
            return;

        cancelPendingFullAds();
        showFullScreenAds(activity, modifiedSection, model, "interstitial", url_content, forceIfOnFullscreenStrip, listener);
        // Stores the resolved ad unit, which the check above compares against.
        this.lastFullAdSection = modifiedSection;
    }

    /**
     * Needs the model to have a unit of this type and the section to resolve to a unit. Item 0 of
     * that unit decides whether ads may show, but the item actually loaded comes from
     * getCustomByModelInOrder at index 0. The two early returns for a missing model or unit call
     * no listener.
     */
    private void showFullScreenAds(final FragmentActivity activity, String section, String model, String type, final String url_content, final boolean forceIfOnFullscreenStrip,final FullscreenAdsListener listener) {
        if (!UEDFPStructureContainer.getInstance().hasAdUnitModel(model, type)) {
            return;
        }

        // Buscamos el anuncio en el objeto estructura
        final UEAdUnit adUnit = UEDFPStructureContainer.getInstance().getAdUnit(section, model, type);

        if (adUnit == null) {
            return;
        }


        final UEAdItem item = adUnit.getItem(0);

        // If an interstitial is already loaded and this is not a forced strip request, the
        // singleton's flags become not loaded and showed before the new request starts.
        if(InterstitialDFPSingleton.getInstance().isInterstitialLoaded() && !forceIfOnFullscreenStrip) {
            InterstitialDFPSingleton.getInstance().setInterstitialLoaded(false);
            InterstitialDFPSingleton.getInstance().setInterstitialShowed(true);
        }

        boolean hasToShowAds= UEDFPStructureContainer.getInstance().hasToShowAds(activity, section, item);
        if(!hasToShowAds){
            // The listener still hears a negative result when display is disallowed, so callers
            // waiting on it are not left hanging.
            if(listener!=null) listener.onLoaded(false);
            return;
        }

        addDinamicParams(item);
        UEAdItem itemForInters = getCustomByModelInOrder(section, model, type, 0);
        // The content URL is set only when it is non-empty; otherwise the item is used as
        // returned.
        if (!TextUtils.isEmpty(url_content)){
            itemForInters.setContentUrl(url_content);
        }
        showFullScreenAds(activity, itemForInters, section, false, new InterstitialDFPFragment.OnInterstitialDFPFragmentListener() {

            @Override
            public void onInterstitialLoaded() {
                // Clears the showed flag that was set when an earlier loaded interstitial was
                // replaced.
                InterstitialDFPSingleton.getInstance().setInterstitialShowed(false);
                if(listener!=null) listener.onLoaded(true);
            }

            @Override
            public void onInterstitialOpened() {
            }

            @Override
            public void onInterstitialClosed() {
                if(listener!=null) listener.onClosed();
            }

            @Override
            public void onInterstitialLeftApplication() {
            }

            @Override
            public void onInterstitialFailedToLoad(int errorCode) {
                if(listener!=null) listener.onLoaded(false);
            }
        });
    }

    /**
     * Resolves with no prefix before delegating, and a null section gives null instead of calling
     * the parent.
     */
    @Override
    public Integer[] getAdsPositionsByModel(String section, String model){
        String modifiedSection = AdHelper.getValidAdUnit("",section,false);
        if (modifiedSection == null)
            return null;
        return super.getAdsPositionsByModel(modifiedSection, model);
    }

    @Override
    public List<UEAdItem> getAdsListByModel(String section, String model, String contentUrl) {
        String modifiedSection = AdHelper.getValidAdUnit("",section,true);
        if (modifiedSection == null)
            return null;
        return super.getAdsListByModel(modifiedSection, model, contentUrl);
    }

    public List<UEAdItem> getAdsListByModelWithPrefix(String prefix, String section, String model, String contentUrl) {
        String modifiedSection = AdHelper.getValidAdUnit(prefix,section,true);
        if (modifiedSection == null)
            return null;
        return super.getAdsListByModel(modifiedSection, model, contentUrl);
    }

    public Integer[] getAdsPositionsByModel(String prefix, String section, String model){
        String modifiedSection = AdHelper.getValidAdUnit(prefix, section, false);
        if (modifiedSection == null)
            return null;
        return super.getAdsPositionsByModel(modifiedSection, model);
    }

    @Override
    public String[] getAdUnitTypeArray() {
        return ELMUNDO_DFP_TYPE_ARRAY;
    }

    public List<UEAdItem> getAdsListByModel(String prefix, String section, String model, String contentUrl) {
        String modifiedSection = AdHelper.getValidAdUnit(prefix,section,true);
        if (modifiedSection == null)
            return null;
        return super.getAdsListByModel(modifiedSection, model, contentUrl);
    }

    /**
     * Builds the key as prefix plus section with every "/" replaced by "_", then asks
     * findValidAdUnit for the nearest known unit. If none matches, it returns the built key
     * anyway, so callers get null only for a null section. For example, section "a/b/c" tries
     * "a_b_c", then "a_b", then "a", and falls back to "a_b_c". A null prefix is concatenated as
     * the text "null".
     */
    public static String getValidAdUnit(String prefix, String section, boolean checkAllLevels){
        String modifiedSection = null;
        if (section == null)
            return null;

        modifiedSection = prefix + section.replace("/","_");

        String validAdUnit = findValidAdUnit(modifiedSection,checkAllLevels);
        if (validAdUnit != null)
           return validAdUnit;
        return modifiedSection;
    }

    /**
     * @return adUnit valido, null si no hay
     */
    private static String findValidAdUnit(String inputAdUnit, boolean checkAllLevels){
        // Each recursion step drops the last underscore segment until a valid unit appears or no
        // underscore is left. split discards trailing empty parts, so "a_b_" steps straight to
        // "a".
        if (AdHelper.getInstance().isAdUnitValid(inputAdUnit))
            return inputAdUnit;

        if (inputAdUnit.contains("_")){
            String parts[] = inputAdUnit.split("_");
            String outputAdUnit = "";

            for(int i= 0 ; i < parts.length - 1; i++){
                // The first kept part is added without a separator, so the rebuilt key gains no
                // leading underscore.
                if (outputAdUnit.length() == 0)
                    outputAdUnit += parts[i];
                else
                    outputAdUnit += "_" + parts[i];
            }
            return findValidAdUnit(outputAdUnit,false);
        }
        return null;
    }

    /**
     * Called before banner, native, interstitial and getAndShowAds loads in this class. It does
     * nothing here, so code added to it affects all those paths at once.
     */
    public void addDinamicParams(UEAdItem item){

    }

    /**
     * Item ids that showDetailAds leaves alone instead of rendering as a standard banner.
     */
    private String[] CUSTOM_ADS_FORMAT = {"roba_teads"};

    /**
     * Each of the three native overrides only runs the hook before delegating.
     */
    @Override
    protected void showNativeAd(Context activity, final UEAdItem item, final OnNativeDFPViewListener onNativeDFPViewListener) {
        addDinamicParams(item);
        super.showNativeAd(activity, item, onNativeDFPViewListener);
    }

    @Override
    protected void showNativeContentAds(Context activity, final UEAdItem item, OnNativeDFPViewListener onNativeDFPViewListener) {
        addDinamicParams(item);
        super.showNativeContentAds(activity, item, onNativeDFPViewListener);
    }

    @Override
    protected void showNativeAppInstallAds(Context activity, final UEAdItem item, OnNativeDFPViewListener onNativeDFPViewListener) {
        addDinamicParams(item);
        super.showNativeAppInstallAds(activity, item, onNativeDFPViewListener);
    }

    @Override
    public void showAds(UEBannerView view, UEAdItem item, boolean showInAmazon, OnBannerViewListener onBannerDFPViewListener) {

        // A null view returns before the hook runs, so the item is left untouched.
        if (view == null)
            return;

        /**
         * Añadimos aquí los params que sean dinámicos
         */
        addDinamicParams(item);

        super.showAds(view, item, showInAmazon, onBannerDFPViewListener);
    }

    /**
     * Finds the bannerview child of the given layout and shows a standard banner in it, unless the
     * id is a custom format such as roba_teads. No listener call happens for custom items or when
     * the child is missing.
     */
    public void showDetailAds(View view, final UEAdItem item, final OnBannerViewListener onBannerDFPViewListener) {
        if (item == null)
            return ;

        addDinamicParams(item);

        if (!isCustomAdItem(item.getId())) {
            UEBannerView bannerView = view.findViewById(R.id.bannerview);
            if (bannerView != null)
                super.showAds(bannerView, item, LOAD_AMAZON, onBannerDFPViewListener);
        }
    }

    /**
     * Reads the Teads placement id from the item's params and forwards load success or failure to
     * the banner listener. It then loads the ad with the item's content URL as the page URL. Any
     * exception, such as missing params or views, hides the view without telling the listener.
     */
    @Override
    public void showTeads(View view, final UEAdItem item, final OnBannerViewListener onBannerDFPViewListener) {
        try {
            String teadsId = item.getParams().getString(TEADS_PARAM_ID);
            InReadAdView adView = view.findViewById(R.id.teads_adview);
            ViewGroup teadsContainer = view.findViewById(R.id.ue_teads_container);
            adView.setListener(new TeadsListener() {
                @Override
                public void onAdFailedToLoad(AdFailedReason adFailedReason) {
                    super.onAdFailedToLoad(adFailedReason);
                    onBannerDFPViewListener.onBannerViewAdFailedToLoad(adFailedReason.getErrorCode());
                }

                @Override
                public void onAdLoaded(float ratio) {
                    super.onAdLoaded(ratio);
                    onBannerDFPViewListener.onBannerViewAdLoaded();
                }
            });
            try {
                // A missing or non-numeric Teads id hides the view, as any other failure here does.
                adView.setPid(Integer.valueOf(teadsId));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                view.setVisibility(View.GONE);
                return;
            }
            AdSettings.Builder settingbuilder = new AdSettings.Builder();
            settingbuilder.pageUrl(item.getContentUrl());
            adView.setAdContainerView(teadsContainer);
            adView.load(settingbuilder.build());
            // Keeps the InReadAdView reachable through the layout's tag.
            view.setTag(adView);

        } catch (Exception e) {
            if (view != null && view.getContext() != null)
                view.setVisibility(View.GONE);
        }
    }

    /**
     * Uses an exact, case-sensitive match against CUSTOM_ADS_FORMAT; a null id gives false.
     */
    public boolean isCustomAdItem(String id) {
        for (String adIdFormat : CUSTOM_ADS_FORMAT) {
            if (TextUtils.equals(id, adIdFormat))
                return true;
        }
        return false;
    }

    @Override
    public UEBannerView getAndShowAds(Context activity, UEAdItem item, boolean showInAmazon, OnBannerViewListener onBannerDFPViewListener) {
        addDinamicParams(item);
        return super.getAndShowAds(activity, item, showInAmazon, onBannerDFPViewListener);
    }

    /**
     * Looks up items for section "directos" and model "directo" with the given content URL. It
     * shows the first item whose id is "banner" in bannerView, making the view visible on load and
     * gone on failure. A null list or null view returns without changing the view.
     */
    public void loadBannerView(String prefix, String section, String contentUrl, final UEBannerView bannerView) {
        if (bannerView == null) return;

        List<UEAdItem> ueAdItems = AdHelper.getInstance().getAdsListByModel("directos", "directo", contentUrl);

        if (ueAdItems == null)
            return ;

        boolean showBannerInScroll = false;
        boolean showInAmazon = false;
        // The alternate ad path is turned on only for API 19 or later, and only when the structure
        // container allows it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && UEDFPStructureContainer.getInstance().hasToShowAmazonAds())
            showInAmazon = true;

        // Only the first banner item is shown
        for (UEAdItem item : ueAdItems) {
            if(!showBannerInScroll && item.getId().equals("banner")) {
                UEDFPHelper.getInstance().showAds(bannerView, item, showInAmazon, new OnBannerViewListener() {
                    @Override
                    public void onBannerViewAdLoaded() {
                        bannerView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onBannerViewAdFailedToLoad(int errorCode) {
                        bannerView.setVisibility(View.GONE);
                    }
                });
                showBannerInScroll = true;
            }
        }
    }


    public static void checkAdsStructure(Context context){
        checkAdsStructure(context, null);
    }

    /**
     * Downloads the ad configuration only when no structure is available yet and the edition has a
     * configuration URL. On success it parses the response with ParseDFPTask and saves it under
     * DFP_JSON. On error it parses the saved copy instead. The listener is passed on to
     * ParseDFPTask.
     */
    public static void checkAdsStructure(Context context, final ParseDFPTask.ParseDFPTaskListener listener) {
        Log.d("LOADING_INIT_CONF", "checkAdsStructure: try to loading ads");
        if (!AdHelper.isDFPStructureAvailable()
                && !TextUtils.isEmpty(UEMaster.getMaster(context).getEdition().getUrlDfp())) {
            Log.d("LOADING_INIT_CONF", "enter in load ads");
            String urlDFP  = UEMaster.getMaster(context).getEdition().getUrlDfp();
            if (context == null)
                return;

            VolleyConnection.Companion.getInstance(context).createGetRequest(urlDFP, true, new VolleyConnectionListener() {
                @Override
                public void onSuccess(final String response) {
                    Log.d("LOADING_INIT_CONF", "dfp loaded");
                    ParseDFPTask task = new ParseDFPTask(response, listener);
                    task.execute(context);
                    // Saved after the parse starts; a failure before any successful download finds
                    // no saved copy from this method.
                    PersistentData.setString(context, "DFP_JSON", response);
                }

                @Override
                public void onError(VolleyError error) {
                    Log.d("LOADING_INIT_CONF", "ERROR LOADING DFP");
                    String dfpCached = PersistentData.getString(context, "DFP_JSON");
                    ParseDFPTask dfpTask = new ParseDFPTask(dfpCached, listener);
                    dfpTask.execute(context);
                }
            });
        }else
            Log.d("LOADING_INIT_CONF", "checkAdsStructure: NOT LOADING ADS");
    }

    /**
     * Reports interstitial results: onLoaded(true) on load, onLoaded(false) when ads must not show
     * or loading fails, and onClosed when the interstitial is dismissed.
     */
    public static interface FullscreenAdsListener{
        public void onLoaded(boolean loaded);
        public void onClosed();
    }
}
