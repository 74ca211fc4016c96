/*
 * Forwards page views and click actions from the app to the trackers held by the UETrackingManager
 * singleton. Some overloads hand all fields to the manager unchanged. Others pick the Omniture or
 * Firebase tracker themselves, build that tracker's base parameter map, overlay caller-supplied
 * extras and send the result. The page-view and action overloads that take per-tracker extras
 * always send to Omniture first and then Firebase, each with its own map. The tracker lookup, the
 * version lookup and the merge are shared by these paths through private helpers.
 */
package com.ue.projects.framework.ueanalitica.analitica;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.ue.projects.framework.ueanalitica.manager.UEActionTracker;
import com.ue.projects.framework.ueanalitica.manager.UEStateTracker;
import com.ue.projects.framework.ueanalitica.manager.UETrackingManager;

import java.util.HashMap;

/**
 * Provides the minimum methods to communicate with the tracker layers of each SDK (Comscore, Omniture, etc)
 */
public class UEAnalitica  {

    public static final String NATIVE_SHARING_UNKOWN_CONTENT = "native";
    public static final String NATIVE_SHARING_ACTION = "sharing";

    public static final String VIDEO_VIEW = "Video:View";
    public static final String VIDEO_COMPLETE = "Video:Complete";

    /**
     * Reports one page view twice, once through the Omniture tracker with omnitureParams and once
     * through the Firebase tracker with firebaseParams. The caller can therefore supply different
     * extra keys for each tracker. Nothing is sent when ctx is null.
     */
    public static void sendAnalyticPageView(Context ctx, String[] orig, String pageName, String app_section, String origut1, String origut2,
                                            String origut3, String origut4, String origut5, String gen1,
                                            String gen2, String gen3, String gen4, boolean premiumContent,
                                            HashMap<String, String> omnitureParams, HashMap<String, String> firebaseParams) {
        if (ctx != null) {
            sendAnalytic(false, ctx, orig, pageName, app_section, origut1, origut2, origut3, origut4, origut5,
                    gen1, gen2, gen3, gen4, premiumContent, omnitureParams);
            sendAnalytic(true, ctx, orig, pageName, app_section, origut1, origut2, origut3, origut4, origut5,
                    gen1, gen2, gen3, gen4, premiumContent, firebaseParams);
        }
    }

    /**
     * Passes everything but gen4, which the manager does not take, to UETrackingManager.trackData
     * as it is, with no per-tracker extra params.
     */
    public static void sendAnalyticPageView(Context ctx, String[] orig, String pageName, String app_section, String origut1, String origut2,
                                            String origut3, String origut4, String origut5, String gen1,
                                            String gen2, String gen3, String gen4, boolean premiumContent) {
        if (ctx != null) {
            UETrackingManager.getInstance().trackData(ctx, orig, pageName, app_section, origut1, origut2, origut3, origut4, origut5,
                    gen1, gen2, gen3, premiumContent);
        }
    }

    /**
     * Builds the tracker's standard page parameters with createTrackParams, which also receives
     * the default shared preferences and the app version name. It then copies each caller entry on
     * top, so a caller key that matches a standard key replaces the standard value. gen4 is
     * accepted here but is not passed to createTrackParams.
     */
    private static void sendAnalytic(boolean firebase, Context ctx, String[] orig, String pageName, String app_section, String origut1, String origut2,
                                     String origut3, String origut4, String origut5, String gen1,
                                     String gen2, String gen3, String gen4, boolean premiumContent,
                                     HashMap<String, String> params) {
        UETrackingManager uetrackingmanager = UETrackingManager.getInstance();
        if (uetrackingmanager == null) return;

        // A false flag selects Omniture and a true flag selects Firebase. If the selected tracker
        // is null, the event is silently skipped for that tracker only.
        UEStateTracker stateTracker = firebase ? uetrackingmanager.getFirebaseTracker() : uetrackingmanager.getOmnitureTracker();
        if (stateTracker != null) {
            HashMap<String, Object> preFilledParams = stateTracker.createTrackParams(PreferenceManager.getDefaultSharedPreferences(ctx), getAppVersionName(ctx), orig, pageName, app_section, origut1, origut2, origut3, origut4, origut5, gen1,
                    gen2, gen3, premiumContent);
            // A null params map sends only the standard parameters.
            if (params != null) {
                for (String key: params.keySet()) {
                    preFilledParams.put(key, params.get(key));
                }
            }

            stateTracker.trackData(preFilledParams);
        }
    }

    /**
     * Variant that also carries the subscription, comments and paywall flags to the manager. The
     * braceless if guards only the single trackData statement.
     */
    public static void sendAnalyticPageView(Context ctx, String[] orig, String pageName, String app_section, String origut1, String origut2,
                                    String origut3, String origut4, String origut5, String gen1,
                                    String gen2, String gen3, String gen4, boolean premiumContent, boolean
                                            suscribed, boolean comentarios, boolean paywall) {
        if (ctx != null)
        UETrackingManager.getInstance().trackData(ctx, orig, pageName, app_section, origut1, origut2, origut3, origut4, origut5,
                        gen1, gen2, gen3, premiumContent, suscribed, comentarios, paywall);

    }


    /**
     * Returns the installed package's versionName. Any exception from the package lookup yields
     * null, so the trackers receive a null version rather than a failure.
     */
    private static String getAppVersionName(Context ctx) {
        if (ctx == null) return null;
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Tracks the shared uri when sharing from native modules
     * @param ctx
     * @param sharedUri
     */
    public static void trackSharingAction(Context ctx, String sharedUri) {
        if (ctx != null) UETrackingManager.getInstance().trackSharingAction(ctx, sharedUri);
    }

    public static void trackVideoAction(Context ctx, String videoCode, String videoTitle, String videoDuration,
                                        String videoPosition, String videoType, String videoProgram, boolean videoContentBranded,
                                        String videoPlayer, String section, String author, String category, String tags,
                                        String channel) {
        if (ctx != null)
            UETrackingManager.getInstance().trackVideoAction(ctx, videoCode, videoTitle, videoDuration, videoPosition,
                    videoType, videoProgram, videoContentBranded, videoPlayer, section, author, category, tags, channel);
    }

    public static void sendAnalyticAction(Context gContext, String clickName,
                                          String[] orig, String pageName, String app_section, String origut1, String origut2,
                                          String origut3, String origut4, String origut5, String gen1,
                                          String gen2, String gen3, String gen4, boolean premiumContent) {
        if (gContext != null)
            UETrackingManager.getInstance().trackAction(gContext, clickName,orig, pageName, app_section, origut1, origut2,
                    origut3, origut4, origut5, gen1, gen2, gen3, premiumContent);
    }

    /**
     * Delegates directly to the manager's two-argument trackAction without the ctx null check the
     * other overloads perform.
     */
    public static void sendAnalyticAction(Context gContext, String clickName) {
        UETrackingManager.getInstance().trackAction(gContext, clickName);
    }

    /**
     * Sends the same clickName to Omniture with params, then to Firebase with paramsFirebase.
     */
    public static void sendAnalyticAction(Context ctx, String clickName, HashMap<String, Object> params, HashMap<String, Object> paramsFirebase) {
        sendAnalyticAction(false, ctx, clickName, params);
        sendAnalyticAction(true, ctx, clickName, paramsFirebase);
    }

    /**
     * Starts from createCommonTrackParams, which receives only the app version, not the page
     * fields. It overlays the caller map with putAll, so caller values win on duplicate keys. A
     * null or empty map adds nothing.
     */
    private static void sendAnalyticAction(boolean firebase, Context ctx, String clickName, HashMap<String, Object> params) {
        UETrackingManager uetrackingmanager = UETrackingManager.getInstance();
        if (uetrackingmanager == null) return;

        UEStateTracker stateTracker = firebase ? uetrackingmanager.getFirebaseTracker() : uetrackingmanager.getOmnitureTracker();
        // The same getter result is held as both UEStateTracker and UEActionTracker, so each
        // tracker type returned by the manager must implement both interfaces for this to compile.
        UEActionTracker actionTracker = firebase ? uetrackingmanager.getFirebaseTracker() : uetrackingmanager.getOmnitureTracker();


        if (stateTracker != null && actionTracker != null) {
            HashMap<String, Object> preFilledParams = stateTracker.createCommonTrackParams(getAppVersionName(ctx));
            if (params != null && !params.isEmpty()) {
                preFilledParams.putAll(params);
            }

            actionTracker.trackAction(clickName, preFilledParams);
        }
    }

}
