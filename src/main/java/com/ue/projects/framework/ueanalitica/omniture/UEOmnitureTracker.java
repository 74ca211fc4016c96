package com.ue.projects.framework.ueanalitica.omniture;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.ue.projects.framework.ueanalitica.manager.UEActionTracker;
import com.ue.projects.framework.ueanalitica.manager.UELifecycleTracker;
import com.ue.projects.framework.ueanalitica.manager.UEStateTracker;

import java.io.IOException;
import java.util.HashMap;

/**
 * Omniture tracker: page views go to the Adobe mobile library as states, actions as actions, with
 * the parameters as context data. Lifecycle data is collected while the app is resumed.
 */
public class UEOmnitureTracker implements UEStateTracker, UEActionTracker, UELifecycleTracker {

    protected static final String KEY_SITE = "site";
    protected static final String KEY_APP_VERSION = "appVersion";
    protected static final String KEY_PAGE_NAME = "pageName";
    protected static final String KEY_PAGE_TYPE = "pageType";
    protected static final String KEY_SECTION = "section";
    protected static final String KEY_SUBSECTION = "subsection";
    /** Followed by the level number, from 1: "level1", "level2"... */
    protected static final String KEY_LEVEL = "level";
    protected static final String KEY_ELEMENT_ID = "elementId";
    protected static final String KEY_ELEMENT_TYPE = "elementType";
    protected static final String KEY_ELEMENT_NAME = "elementName";
    /** Followed by the variable number: "variable1" to "variable3". */
    protected static final String KEY_VARIABLE = "variable";
    protected static final String KEY_ENTITLED_USER = "entitledUser";
    protected static final String KEY_PAYWALL_IN_FRONT = "paywallInFront";
    protected static final String KEY_SIGNED_IN = "signedIn";
    protected static final String KEY_SHARING_TARGET = "sharingTarget";

    protected String mSite;

    /**
     * The site goes into every map this tracker builds, unless it is null or empty.
     */
    public UEOmnitureTracker(String site) {
        mSite = site;
    }

    /**
     * Gives the Adobe library the application context. A non-empty key names the asset holding
     * the library's JSON configuration; otherwise the library reads its default config asset.
     */
    @Override
    public void init(Context context, String configAsset) {
        // The library is given the application context, never the activity or other context passed
        // in.
        Context appContext = context.getApplicationContext();
        if (!TextUtils.isEmpty(configAsset)) {
            try {
                // The override is installed before setContext, while the library has no context
                // yet.
                Config.overrideConfigStream(appContext.getAssets().open(configAsset));
            } catch (IOException e) {
                // Throwing here also skips setContext, so a wrong asset name leaves the library
                // without a context instead of running on its default config.
                throw new IllegalStateException("Omniture configuration asset not found: " + configAsset, e);
            }
        }
        Config.setContext(appContext);
    }

    /**
     * Sends a page view: the state is the map's page name and the whole map is its context data.
     */
    @Override
    public void trackData(HashMap<String, Object> trackParams) {
        // A map without a page name sends a null state name, because empty page names are never
        // put in the map; the page name also stays in the context data.
        Analytics.trackState((String) trackParams.get(KEY_PAGE_NAME), trackParams);
    }

    /**
     * The map goes out as context data unchanged; the action id is not added to it.
     */
    @Override
    public void trackAction(String actionId, HashMap<String, Object> trackParams) {
        Analytics.trackAction(actionId, trackParams);
    }

    @Override
    public void resumeTracker() {
        // Meant to pair with pauseTracker, called from the matching resume and pause of the app.
        Config.collectLifecycleData();
    }

    @Override
    public void pauseTracker() {
        Config.pauseCollectingLifecycleData();
    }

    /**
     * Every map starts with the site and, when known, the app version.
     */
    @Override
    public HashMap<String, Object> createCommonTrackParams(String appVersion) {
        // A new map on every call, so callers can add to it without touching other maps.
        HashMap<String, Object> trackParams = new HashMap<>();
        putIfNotEmpty(trackParams, KEY_SITE, mSite);
        putIfNotEmpty(trackParams, KEY_APP_VERSION, appVersion);
        return trackParams;
    }

    /**
     * Adds the page's levels, names and element to the common params; empty values are left out.
     * The preferences and the master id flag are not used by this tracker.
     */
    @Override
    public HashMap<String, Object> createTrackParams(SharedPreferences sharedPrefs, String appVersion,
                                                     String[] appLevel, String pageName, String pageType,
                                                     String pageSection, String pageSubSection, String elementId,
                                                     String elementType, String elementName, String optionalVariable1,
                                                     String optionalVariable2, String optionalVariable3,
                                                     boolean getMasterIdFromCache) {
        // Starts from the common map, so site and app version come first and page fields are added
        // on top.
        HashMap<String, Object> trackParams = createCommonTrackParams(appVersion);
        // A null level array adds no levels.
        if (appLevel != null) {
            // Levels are numbered from 1 and keep their position: {"home", "", "deportes"} gives
            // level1=home and level3=deportes, with no level2.
            for (int i = 0; i < appLevel.length; i++) {
                putIfNotEmpty(trackParams, KEY_LEVEL + (i + 1), appLevel[i]);
            }
        }
        putIfNotEmpty(trackParams, KEY_PAGE_NAME, pageName);
        putIfNotEmpty(trackParams, KEY_PAGE_TYPE, pageType);
        putIfNotEmpty(trackParams, KEY_SECTION, pageSection);
        putIfNotEmpty(trackParams, KEY_SUBSECTION, pageSubSection);
        putIfNotEmpty(trackParams, KEY_ELEMENT_ID, elementId);
        putIfNotEmpty(trackParams, KEY_ELEMENT_TYPE, elementType);
        putIfNotEmpty(trackParams, KEY_ELEMENT_NAME, elementName);
        // KEY_VARIABLE + 1 concatenates to "variable1".
        putIfNotEmpty(trackParams, KEY_VARIABLE + 1, optionalVariable1);
        putIfNotEmpty(trackParams, KEY_VARIABLE + 2, optionalVariable2);
        putIfNotEmpty(trackParams, KEY_VARIABLE + 3, optionalVariable3);
        return trackParams;
    }

    /**
     * The page params plus the three user flags, as "true" or "false".
     */
    @Override
    public HashMap<String, Object> createTrackParamsWithPayWallAndSignWall(SharedPreferences sharedPrefs, String appVersion,
                                                     String[] appLevel, String pageName, String pageType,
                                                     String pageSection, String pageSubSection, String elementId,
                                                     String elementType, String elementName, String optionalVariable1,
                                                     String optionalVariable2, String optionalVariable3,
                                                     boolean getMasterIdFromCache, boolean isEntitledUser,
                                                     boolean paywallInFrontStatus, boolean signinStatus) {
        // The preferences and master id flag are passed through although createTrackParams ignores
        // them.
        HashMap<String, Object> trackParams = createTrackParams(sharedPrefs, appVersion, appLevel, pageName,
                pageType, pageSection, pageSubSection, elementId, elementType, elementName,
                optionalVariable1, optionalVariable2, optionalVariable3, getMasterIdFromCache);
        // Unlike the page fields, the three flags are always present, as strings: true is stored
        // as "true".
        trackParams.put(KEY_ENTITLED_USER, String.valueOf(isEntitledUser));
        trackParams.put(KEY_PAYWALL_IN_FRONT, String.valueOf(paywallInFrontStatus));
        trackParams.put(KEY_SIGNED_IN, String.valueOf(signinStatus));
        return trackParams;
    }

    @Override
    public HashMap<String, String> createAdditionalTrackParams(HashMap<String, String> map, HashMap<String, String> data) {
        // Adds into the caller's map and returns that same map; entries from data replace equal
        // keys. A null map or null data throws NullPointerException.
        map.putAll(data);
        return map;
    }

    @Override
    public HashMap<String, Object> createTrackSharingParams(String appVersion, String sharingTarget) {
        // Sharing maps carry only site, app version and target, no page fields.
        HashMap<String, Object> trackParams = createCommonTrackParams(appVersion);
        putIfNotEmpty(trackParams, KEY_SHARING_TARGET, sharingTarget);
        return trackParams;
    }

    /**
     * The app's version name, or null when the context is missing or the lookup fails.
     */
    protected static String getAppVersionName(Context context) {
        if (context == null) return null;
        // Any failure, including an unknown package name, yields null instead of an exception.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Skips null and "" only; a string of spaces is still put.
     */
    private static void putIfNotEmpty(HashMap<String, Object> trackParams, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            trackParams.put(key, value);
        }
    }
}
