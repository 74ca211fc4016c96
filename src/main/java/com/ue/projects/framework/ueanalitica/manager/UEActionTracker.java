package com.ue.projects.framework.ueanalitica.manager;

import java.util.HashMap;

/**
 * A tracker of user actions (clicks, sharing...).
 */
public interface UEActionTracker extends UETracker {

    void trackAction(String actionId, HashMap<String, Object> trackParams);

    /**
     * Builds the params of a sharing action, to pass to trackAction.
     */
    HashMap<String, Object> createTrackSharingParams(String appVersion, String sharingTarget);
}
