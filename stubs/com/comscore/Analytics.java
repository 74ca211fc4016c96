// Stand-in for the comScore SDK (the served 6.x carries only Android-native libraries): it sends
// nothing.
package com.comscore;

import android.content.Context;

/**
 * Entry point of the analytics: its configuration, the start and the app-level notifications.
 */
public class Analytics {

    private static final Configuration configuration = new Configuration();

    public static Configuration getConfiguration() {
        return configuration;
    }

    public static void start(Context context) {
    }

    public static void notifyHiddenEvent() {
    }

    public static void notifyExitForeground() {
    }
}
