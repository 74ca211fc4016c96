// Stand-in for the comScore SDK (the served 6.x carries only Android-native libraries): it records
// the app-level notifications, for the tests to read, and sends nothing.
package com.comscore;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the analytics: its configuration, the start and the app-level notifications.
 */
public class Analytics {

    private static final Configuration configuration = new Configuration();

    /** The foreground notifications, in order: "enter" or "exit". */
    public static final List<String> foregroundNotifications = new ArrayList<>();

    public static Configuration getConfiguration() {
        return configuration;
    }

    public static void start(Context context) {
    }

    public static void notifyHiddenEvent() {
    }

    public static void notifyEnterForeground() {
        foregroundNotifications.add("enter");
    }

    public static void notifyExitForeground() {
        foregroundNotifications.add("exit");
    }
}
