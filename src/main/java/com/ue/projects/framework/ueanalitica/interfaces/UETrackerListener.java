package com.ue.projects.framework.ueanalitica.interfaces;

/**
 * Gives a tracker the state of the app's user: its id (empty when not logged in), whether it is
 * premium and the mode the content was loaded in.
 */
public interface UETrackerListener {

    /**
     * The app implements this; trackers read the user's state through it.
     */
    boolean isPremium();

    String getUserId();

    String getModeLoaded();
}
