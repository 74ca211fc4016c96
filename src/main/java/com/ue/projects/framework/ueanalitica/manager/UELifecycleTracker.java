package com.ue.projects.framework.ueanalitica.manager;

/**
 * A tracker that follows the app's lifecycle: the manager resumes and pauses it as the app comes
 * to the foreground and leaves it.
 */
public interface UELifecycleTracker extends UETracker {

    /**
     * Paired with pauseTracker as the app enters and leaves the foreground.
     */
    void resumeTracker();

    void pauseTracker();
}
