package com.ue.projects.framework.ueanalitica.manager;

import android.content.Context;

/**
 * A tracker registered with UETrackingManager. What it can track is given by the kinds it
 * implements (state, action, lifecycle, video, asset); the manager hands it its key on init.
 */
public interface UETracker {

    /**
     * Each tracker reads the key its own way: an app id, a config asset name.
     */
    void init(Context context, String publisherSecret);
}
