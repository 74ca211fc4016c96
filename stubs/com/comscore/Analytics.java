// Stand-in for the comScore SDK (the served 6.x carries only Android-native libraries): it records
// what it is given, for the tests to read, and sends nothing.
package com.comscore;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the analytics: its configuration, the start and the app-level notifications.
 */
public class Analytics {

    /** Every call received, in order: "start", "hiddenEvent", "exitForeground". */
    public static final List<String> notifiedEvents = new ArrayList<>();

    private static final Configuration configuration = new Configuration();

    public static Configuration getConfiguration() {
        return configuration;
    }

    public static void start(Context context) {
        notifiedEvents.add("start");
    }

    public static void notifyHiddenEvent() {
        notifiedEvents.add("hiddenEvent");
    }

    public static void notifyExitForeground() {
        notifiedEvents.add("exitForeground");
    }
}
