package com.ue.projects.framework.ueanalitica.comscore;

import android.media.MediaPlayer;

import com.ue.projects.framework.ueanalitica.manager.UETracker;

/**
 * A tracker of video streaming in comScore's terms: content plays, pauses, resumes and stops, and
 * preroll ads. The manager reaches it through its trackVideoPlay, trackAdPlay... methods.
 */
public interface UEComscoreVideoTracker extends UETracker {

    /**
     * The MediaPlayer and int duration overloads report the same event, so an implementation has
     * to handle both.
     */
    void videoPlay(String contentId, String brand, String title, MediaPlayer mediaPlayer);

    void videoPlay(String contentId, String brand, String title, int duration);

    void adPlay(MediaPlayer mediaPlayer, String adId);

    void adPlay(int duration, String adId);

    void adEnd();

    /**
     * mediaStop, mediaPause and mediaResume each take the playback position at that moment.
     */
    void mediaStop(int position);

    void mediaPause(int position);

    void mediaResume(int position);
}
