package com.ue.projects.framework.ueversioncontrol.datatypes;

import java.util.List;

/**
 * One remote version rule: the app versions, Android SDK levels and manufacturers it applies to,
 * and what to tell the user when it does. Bounds are inclusive; an empty manufacturer list matches any manufacturer.
 */
public class UEAccessRule {

    private final int mMinVersion;
    private final int mMaxVersion;
    private final int mMinSdk;
    private final int mMaxSdk;
    private final List<String> mManufacturers;
    private final String mTitle;
    private final String mMessage;

    public UEAccessRule(int minVersion, int maxVersion, int minSdk, int maxSdk, List<String> manufacturers, String title, String message) {
        mMinVersion = minVersion;
        mMaxVersion = maxVersion;
        mMinSdk = minSdk;
        mMaxSdk = maxSdk;
        mManufacturers = manufacturers;
        mTitle = title;
        mMessage = message;
    }

    /**
     * True when the version code and the SDK fall within the bounds and the manufacturer is listed
     * (compared ignoring case) or no manufacturer is listed.
     */
    public boolean matches(int versionCode, int sdkVersion, String manufacturer) {
        // Bounds are inclusive: min 10 and max 20 match both 10 and 20.
        if (versionCode < mMinVersion || versionCode > mMaxVersion || sdkVersion < mMinSdk || sdkVersion > mMaxSdk) {
            return false;
        }
        // An empty list also comes from a rule whose "manufacturers" array is missing.
        if (mManufacturers.isEmpty()) {
            return true;
        }
        for (String listed : mManufacturers) {
            // A null manufacturer equals no listed name, so it only matches rules with an empty
            // list.
            if (listed.equalsIgnoreCase(manufacturer)) {
                return true;
            }
        }
        return false;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getMessage() {
        return mMessage;
    }

}
