/*
 * Declares what a page-view tracker adds to UETracker: the create methods return HashMap<String,
 * Object> maps of the type trackData accepts, so a built map can be passed straight to it.
 */
package com.ue.projects.framework.ueanalitica.manager;

import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * A tracker of page views (states): it builds the parameters of a page and sends them.
 */
public interface UEStateTracker extends UETracker {

    void trackData(HashMap<String, Object> trackParams);

    /**
     * Takes only the app version, unlike createTrackParams, which also needs the page and element
     * fields.
     */
    HashMap<String, Object> createCommonTrackParams(String appVersion);

    HashMap<String, Object> createTrackParams(SharedPreferences sharedPrefs, String appVersion,
                                              String[] appLevel, String pageName, String pageType,
                                              String pageSection, String pageSubSection, String elementId,
                                              String elementType, String elementName, String optionalVariable1,
                                              String optionalVariable2, String optionalVariable3,
                                              boolean getMasterIdFromCache);

    /**
     * Takes the fourteen arguments of createTrackParams, then three boolean flags for entitlement,
     * paywall and sign-in state; all three share a type, so swapping them still compiles.
     */
    HashMap<String, Object> createTrackParamsWithPayWallAndSignWall(SharedPreferences sharedPrefs, String appVersion,
                                              String[] appLevel, String pageName, String pageType,
                                              String pageSection, String pageSubSection, String elementId,
                                              String elementType, String elementName, String optionalVariable1,
                                              String optionalVariable2, String optionalVariable3,
                                              boolean getMasterIdFromCache, boolean isEntitledUser,
                                              boolean paywallInFrontStatus, boolean signinStatus);

    /**
     * Works on String-to-String maps, so its result cannot be passed directly to trackData.
     */
    HashMap<String, String> createAdditionalTrackParams(HashMap<String, String> map, HashMap<String, String> data);
}
