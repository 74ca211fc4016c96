/*
 * Builds string-keyed analytics maps for page views, paywall and signwall states, shares and video
 * events, and forwards them to a UEFirebaseAnalyticInterface callback. Every map starts from
 * createCommonTrackParams, which adds the app name, hour, weekday, timestamp, login fields and the
 * device's ANDROID_ID. createTrackParams then adds breadcrumb sections, article fields and a
 * composed be_page_url. The pay-wall variant builds on that result and overwrites
 * be_content_premium_detail. trackData and trackAction forward a finished map, and each call does
 * nothing when no callback was given.
 */
package com.ue.projects.framework.ueanalitica.firebase;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.ue.projects.framework.ueanalitica.interfaces.UETrackerListener;
import com.ue.projects.framework.ueanalitica.manager.UEActionTracker;
import com.ue.projects.framework.ueanalitica.manager.UELifecycleTracker;
import com.ue.projects.framework.ueanalitica.manager.UEStateTracker;
import com.ue.projects.framework.ueanalitica.manager.UEVideoTracker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Both collaborators may be null; every use of the login listener or the analytic callback checks
 * for null first, so a null listener reads as logged out and non-premium.
 */
public class UEFirebaseTracker implements UEStateTracker, UEActionTracker, UELifecycleTracker, UEVideoTracker {

    public static final String ANALITICA_COUNT_VALUE_KEY = "ANALITICA_COUNT_VALUE_KEY";
    public static final String ANALITICA_COUNT_VALUE_TIMESTAMP_KEY = "ANALITICA_COUNT_VALUE_TIMESTAMP_KEY";

    public static final int MAX_TIME_BETWEEN_COUNTS = 15 * 60;

    public static final String DOMINIO_MARCA = "sports-daily.example";
    public static final String DOMINIO_ELMUNDO = "world-news.example";
    public static final String DOMINIO_EXPANSION = "business-news.example";

    public static final String APP_NAME_MARCA = "app-marca";
    public static final String APP_NAME_ELMUNDO = "elmundo";
    public static final String APP_NAME_EXPANSION = "expansion";

    public static final String MULTIMEDIA_TYPE_VIDEO = "videos";
    public static final String MULTIMEDIA_TYPE_IMAGEN = "imagenes";
    public static final String MULTIMEDIA_TYPE_ALL = "imagenes|videos";

    public static final String SWIPE_TYPE_LEFT = "sw-left";
    public static final String SWIPE_TYPE_RIGHT = "sw-right";

    protected static final String DATE_FORMAT = "dd/MM/yy";
    protected static final String TIME_FORMAT = "HH";
    protected static final Locale SPANISH_LOCALE = new Locale("es", "ES");
    protected static final String DEVICE_NAME = "Android";

    protected String mAndroidId;
    protected String mAppName;

    private UETrackerListener mLoginInterface;
    private UEFirebaseAnalyticInterface mFirebaseAnalyticInterface;

    public UEFirebaseTracker(Context context, String appName, UETrackerListener loginInterface, UEFirebaseAnalyticInterface firebaseAnalyticInterface) {
        // ANDROID_ID is read once here and sent unchanged as "udid" in every map built by
        // createCommonTrackParams.
        mAndroidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        mAppName = appName;
        this.mLoginInterface = loginInterface;
        this.mFirebaseAnalyticInterface = firebaseAnalyticInterface;
    }

    /**
     * Does nothing: the publisher secret is never read, and this tracker has no setup step before
     * the track calls.
     */
    @Override
    public void init(Context context, String publisherSecret) {

    }

    @Override
    public void trackData(HashMap<String, Object> trackParams) {
        // The cast throws ClassCastException if be_page_url holds a non-String; a missing key
        // yields null, which is still forwarded along with the unchanged map.
        String pageUrl = (String) trackParams.get("be_page_url");
        if(mFirebaseAnalyticInterface != null){
            mFirebaseAnalyticInterface.trackData(pageUrl, trackParams);
        }
    }

    /**
     * Empty, like resumeTracker: the class holds no session or queue that could be paused, and
     * every hit goes straight to the callback.
     */
    @Override
    public void pauseTracker() {

    }

    @Override
    public void resumeTracker() {

    }

    @Override
    public void trackAction(String eventName, HashMap<String, Object> trackParams) {
        if(mFirebaseAnalyticInterface != null){
            mFirebaseAnalyticInterface.trackAction(eventName, trackParams);
        }
    }

    @Override
    public HashMap<String, Object> createTrackParams(SharedPreferences sharedPrefs, String campaing, String[] breadcumbs, String newsId, String pageName, String seoTags, String multimedia, String pageType, String templateVersion, String direction, String scrollWidth, String keyword, String pageArticlesList, boolean autoReloaded) {
        // Breadcrumb levels map by index: 0 becomes be_page_section and 1 to 6 become
        // be_page_subsection1 to 6, each lowercased and skipped when null or empty, so a gap
        // leaves that key absent without shifting later levels.
        HashMap<String, Object> trackParams = createCommonTrackParams(campaing);

        if (breadcumbs != null && breadcumbs.length > 0 && !TextUtils.isEmpty(breadcumbs[0])) {
            trackParams.put("be_page_section", breadcumbs[0].toLowerCase());
        }
        if (breadcumbs != null && breadcumbs.length > 1 && !TextUtils.isEmpty(breadcumbs[1])) {
            trackParams.put("be_page_subsection1", breadcumbs[1].toLowerCase());
        }
        if (breadcumbs != null && breadcumbs.length > 2 && !TextUtils.isEmpty(breadcumbs[2])) {
            trackParams.put("be_page_subsection2", breadcumbs[2].toLowerCase());
        }
        if (breadcumbs != null && breadcumbs.length > 3 && !TextUtils.isEmpty(breadcumbs[3])) {
            trackParams.put("be_page_subsection3", breadcumbs[3].toLowerCase());
        }
        if (breadcumbs != null && breadcumbs.length > 4 && !TextUtils.isEmpty(breadcumbs[4])) {
            trackParams.put("be_page_subsection4", breadcumbs[4].toLowerCase());
        }
        if (breadcumbs != null && breadcumbs.length > 5 && !TextUtils.isEmpty(breadcumbs[5])) {
            trackParams.put("be_page_subsection5", breadcumbs[5].toLowerCase());
        }
        if (breadcumbs != null && breadcumbs.length > 6 && !TextUtils.isEmpty(breadcumbs[6])) {
            trackParams.put("be_page_subsection6", breadcumbs[6].toLowerCase());
        }
        if (!TextUtils.isEmpty(newsId)) {
            trackParams.put("be_page_newsID", newsId);
        }
        if (!TextUtils.isEmpty(pageName)) {
            trackParams.put("be_page_article_title", pageName);
        }
        if (!TextUtils.isEmpty(seoTags)) {
            trackParams.put("be_text_seoTags", seoTags);
        }
        if (!TextUtils.isEmpty(multimedia)) {
            trackParams.put("be_page_multimedia", multimedia);
        }
        if (!TextUtils.isEmpty(pageType)) {
            trackParams.put("be_page_content_type", pageType);
        }
        if (!TextUtils.isEmpty(templateVersion)) {
            trackParams.put("be_page_cms_template", templateVersion);
        }
        if (!TextUtils.isEmpty(direction)) {
            trackParams.put("be_navigation_type", direction);
        }
        if (!TextUtils.isEmpty(scrollWidth)) {
            trackParams.put("be_scroll_type", scrollWidth);
        }
        // Without a listener this writes "gratis"; createTrackParamsWithPayWallAndSignWall always
        // replaces this value in each of its branches.
        boolean isPremium = mLoginInterface != null && mLoginInterface.isPremium();
        if (isPremium) {
            trackParams.put("be_content_premium_detail", "pago");
        } else {
            trackParams.put("be_content_premium_detail", "gratis");
        }
        if (!TextUtils.isEmpty(keyword)) {
            trackParams.put("be_source", keyword);
        }
        if (!TextUtils.isEmpty(pageArticlesList)) {
            trackParams.put("be_text_journalist", pageArticlesList);
        }

        // String concatenation turns a missing domain or section into the text "null". Only
        // subsections 1 to 4 appear here; for breadcrumbs {"Futbol","Liga"} and app name "elmundo"
        // the result is "elmundo:Android:futbol:liga".
        String pageUrl = trackParams.get("be_page_domain") + ":Android:" + trackParams.get("be_page_section") + (trackParams.get("be_page_subsection1") != null ? ":" + trackParams.get("be_page_subsection1") : "") + (trackParams.get("be_page_subsection2") != null ? ":" + trackParams.get("be_page_subsection2") : "") + (trackParams.get("be_page_subsection3") != null ? ":" + trackParams.get("be_page_subsection3") : "") + (trackParams.get("be_page_subsection4") != null ? ":" + trackParams.get("be_page_subsection4") : "");
        // Subsections 5 and 6 are appended only for at least seven breadcrumbs whose first is
        // "directos", whose sixth is not "cronica" and whose seventh is none of "retransmision",
        // "alineacion" or "estadisticas"; any other page keeps the four-level URL.
        if (breadcumbs != null && breadcumbs.length > 6
                && !TextUtils.isEmpty(breadcumbs[0])
                && !TextUtils.isEmpty(breadcumbs[5])
                && !TextUtils.isEmpty(breadcumbs[6])
                && breadcumbs[0].toLowerCase().equals("directos")
                && !breadcumbs[6].toLowerCase().equalsIgnoreCase("retransmision")
                && !breadcumbs[6].toLowerCase().equals("alineacion")
                && !breadcumbs[6].toLowerCase().equals("estadisticas")
                && !breadcumbs[5].toLowerCase().equals("cronica")) {
            pageUrl += (trackParams.get("be_page_subsection5") != null ? ":" + trackParams.get("be_page_subsection5") : "") + (trackParams.get("be_page_subsection6") != null ? ":" + trackParams.get("be_page_subsection6") : "");
        }
        // The URL always holds at least ":Android:", so this check always passes and be_page_url
        // is always set.
        if (!TextUtils.isEmpty(pageUrl)) {
            trackParams.put("be_page_url", pageUrl);
        }
        return trackParams;
    }

    @Override
    public HashMap<String, Object> createTrackParamsWithPayWallAndSignWall(SharedPreferences sharedPrefs, String campaing, String[] breadcumbs, String newsId, String pageName, String seoTags, String multimedia, String pageType, String templateVersion, String direction, String scrollWidth, String keyword, String pageArticlesList, boolean autoReloaded, boolean hasPaywall, boolean fromPaywall, boolean hasSignwall) {
        // Starts from the full page-view map, so breadcrumbs, URL and common fields are already
        // present; only the premium detail and conversion keys change below.
        HashMap<String, Object> trackParams = createTrackParams(sharedPrefs, campaing, breadcumbs, newsId, pageName, seoTags, multimedia, pageType, templateVersion, direction, scrollWidth, keyword, pageArticlesList, autoReloaded);

        // Paywall takes priority over signwall: when hasPaywall is true, hasSignwall and the
        // user's login state are ignored.
        if (hasPaywall) {
            if (fromPaywall) {
                // Only the preview case records where the reader hit the wall, lowercasing
                // section, subsection and title under the be_product_* keys.
                trackParams.put("be_content_premium_detail", "cerrado: preview");
                // A missing breadcrumb level or page name is left out.
                if (breadcumbs != null && breadcumbs.length > 0 && breadcumbs[0] != null) {
                    trackParams.put("be_product_section_conversion", breadcumbs[0].toLowerCase());
                }
                if (breadcumbs != null && breadcumbs.length > 1 && breadcumbs[1] != null) {
                    trackParams.put("be_product_subsection_conversion", breadcumbs[1].toLowerCase());
                }
                if (pageName != null) {
                    trackParams.put("be_product_title_conversion", pageName.toLowerCase());
                }
            } else {
                trackParams.put("be_content_premium_detail", "cerrado: completo");
            }
        } else {
            if (hasSignwall) {
                // Being logged in or premium is each enough for "signwall: completo"; only a user
                // who is neither gets the preview and the conversion keys.
                boolean isLogged = mLoginInterface!= null && !TextUtils.isEmpty(mLoginInterface.getUserId());
                boolean isPremium = mLoginInterface!= null && mLoginInterface.isPremium();
                if (!isLogged && !isPremium) {
                    trackParams.put("be_content_premium_detail", "signwall: preview");
                    if (breadcumbs != null && breadcumbs.length > 0 && breadcumbs[0] != null) {
                        trackParams.put("be_signwal_section_conversion", breadcumbs[0].toLowerCase());
                    }
                    if (breadcumbs != null && breadcumbs.length > 1 && breadcumbs[1] != null) {
                        trackParams.put("be_signwal_subsection_conversion", breadcumbs[1].toLowerCase());
                    }
                    // Unlike the paywall branch, the title is stored without lowercasing and even
                    // when pageName is null, since HashMap accepts null values.
                    trackParams.put("be_signwall_title_conversion", pageName);
                } else {
                    trackParams.put("be_content_premium_detail", "signwall: completo");
                }
            } else {
                trackParams.put("be_content_premium_detail", "abierto");
            }
        }


        return trackParams;
    }

    @Override
    public HashMap<String, String> createAdditionalTrackParams(HashMap<String, String> map, HashMap<String, String> data) {
        // Mutates and returns the map passed in; entries from data overwrite equal keys in map,
        // and a null data map makes putAll throw NullPointerException.
        map.putAll(data);
        return map;
    }

    /**
     * Builds a video event map on top of the common fields; videoTitle and isPremium do not reach
     * the map.
     */
    public HashMap<String, Object> createTrackVideoParams(String campaing, String videoName, String videoTitle, String category, String seoTags, String provider, boolean isPremium, String newsId, String origin, String pageUrl, String pageSection, String pageSubsection, String videoPlayer) {
        HashMap<String, Object> trackParams = createCommonTrackParams(campaing);
        if (!TextUtils.isEmpty(videoName)) {
            trackParams.put("be_video_name", videoName);
        }
        if (!TextUtils.isEmpty(category)) {
            trackParams.put("be_video_category", category);
        }
        if (!TextUtils.isEmpty(seoTags)) {
            trackParams.put("be_text_seoTags", seoTags);
        }
        if (!TextUtils.isEmpty(videoPlayer)) {
            trackParams.put("be_video_player", videoPlayer);
        }else{
            // With no player given, the default value "android player" keeps be_video_player
            // present on every video event.
            trackParams.put("be_video_player", "android " + "player");
        }
        if (!TextUtils.isEmpty(provider)) {
            trackParams.put("be_video_provider", provider);
        }
        if (!TextUtils.isEmpty(newsId)) {
            trackParams.put("be_page_newsID", newsId);
        }
        if (!TextUtils.isEmpty(origin)) {
            trackParams.put("video_origin", origin);
        }
        if (!TextUtils.isEmpty(pageUrl)) {
            trackParams.put("be_page_url", pageUrl);
        }
        // Section and subsection are checked only for null, so an empty string is stored, unlike
        // the fields above that use TextUtils.isEmpty.
        if(pageSection != null){
            trackParams.put("be_page_section", pageSection);
        }
        if(pageSubsection != null){
            trackParams.put("be_page_subsection1", pageSubsection);
        }
        return trackParams;
    }

    @Override
    public HashMap<String, Object> createTrackSharingParams(String campaing, String platform) {
        HashMap<String, Object> trackParams = createCommonTrackParams(campaing);
        // The platform is stored even when null.
        trackParams.put("be_page_shared_content_platform", platform);
        return trackParams;
    }

    @Override
    public HashMap<String, Object> createCommonTrackParams(String campaing) {
        // Starts a new map on each call, so callers can add keys freely without affecting other
        // events.
        HashMap<String, Object> trackParams = new HashMap<>();

        if (!TextUtils.isEmpty(mAppName)) {
            trackParams.put("be_page_domain", mAppName);
        }

        // One Calendar instance feeds hour, weekday and timestamp, so all three describe the same
        // moment even across a change of hour.
        Calendar calendar = Calendar.getInstance();
        trackParams.put("hour", getTime(calendar));
        trackParams.put("day_week", getDayOfWeek(calendar));
        // A non-empty user id marks the user as logged and is sent as user_nil_id; otherwise both
        // fields read "not logged".
        if(mLoginInterface != null && !TextUtils.isEmpty(mLoginInterface.getUserId())){
            trackParams.put("login_status", "logged");
            trackParams.put("user_nil_id", mLoginInterface.getUserId());
        }else{
            trackParams.put("login_status", "not logged");
            trackParams.put("user_nil_id", "not logged");
        }
        // be_amp_type is added only when the listener reports a non-empty mode.
        if(mLoginInterface != null && !TextUtils.isEmpty(mLoginInterface.getModeLoaded())){
            trackParams.put("be_amp_type", mLoginInterface.getModeLoaded());
        }
        trackParams.put("timestamp", getTimeStamp(calendar));
        trackParams.put("udid", mAndroidId);

        return trackParams;
    }

    protected String getTimeStamp(Calendar calendar) {
        // Time of day only, without a date, such as "14:05:09:123" for 2:05:09.123 pm.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss:SSS", SPANISH_LOCALE);
        return sdf.format(calendar.getTime());
    }

    protected String getDayOfWeek(Calendar calendar) {
        // Calendar.DAY_OF_WEEK runs from 1 for SUNDAY to 7 for SATURDAY, so subtracting one
        // indexes the array; a value of 1 gives "sunday".
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        String[] days = new String[]{"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};

        return days[dayOfWeek - 1];
    }

    protected String getTime(Calendar calendar) {
        // The "HH" pattern gives a two-digit 24-hour hour, such as "09" or "21".
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT, SPANISH_LOCALE);
        return sdf.format(calendar.getTime());
    }

    @Override
    public void trackVideoAction(Context context, String action, String videoName, String videoTitle, String category, String seoTags, String provider, boolean isPremium, String newsId, String origin, String pageUrl, String pageSection, String pageSubsection, String videoPlayer) {
        // The app version name takes the campaign slot of createTrackVideoParams, and seoTags is
        // passed as null, so video actions never carry be_text_seoTags.
        String version = getAppVersionName(context);
        trackAction(action, createTrackVideoParams(version, videoName, videoTitle, category, null, provider, isPremium, newsId, origin, pageUrl, pageSection, pageSubsection, videoPlayer));
    }

    private static String getAppVersionName(Context context) {
        // Returns null on a null context or any lookup failure instead of throwing, so tracking a
        // video never fails for lack of a version.
        if (context == null) return null;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Firebase interface
     * Notify hit track of new page and tracking event using firebase analytics
     * */
    public interface UEFirebaseAnalyticInterface{
        /**
         * Receives page views: pageUrl is the map's be_page_url value, which may be null, and
         * params is the full map that still contains it.
         */
        void trackData(String pageUrl, HashMap<String, Object> params);
        /**
         * Receives named events such as video actions, with maps built by the create methods of
         * this class.
         */
        void trackAction(String eventName, HashMap<String, Object> params);
    }
}
