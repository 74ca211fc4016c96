package es.telvaro.gazzanet.data;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Strings kept across launches (e.g. the last ad structure downloaded), in the default shared
 * preferences.
 */
public class PersistentData {

    public static void setString(Context context, String key, String value) {
        // apply() writes to disk in the background, but a getString in this process right after
        // already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * @return the stored string, or null when none was stored
     */
    public static String getString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }
}
