/*
 * Declares the one call through which a tracker receives video events, on top of the init call
 * that every tracker shares.
 */
package com.ue.projects.framework.ueanalitica.manager;

import android.content.Context;

/**
 * A tracker of video views and completions ("Video:View", "Video:Complete").
 */
public interface UEVideoTracker extends UETracker {

    /**
     * Receives one video event with each descriptor as its own string; the boolean is passed to
     * the tracker as given.
     */
    void trackVideoAction(Context context, String videoAction, String videoName, String videoSection,
                          String videoId, String videoAdvertising, String videoType,
                          boolean getMasterIdFromCache, String videoSeries, String videoSeriesSegment,
                          String videoChannel, String videoSeason, String videoEpisodeNumber,
                          String videoSyndicator);
}
