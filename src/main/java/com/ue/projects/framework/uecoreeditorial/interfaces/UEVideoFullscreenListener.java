package com.ue.projects.framework.uecoreeditorial.interfaces;

/**
 * Told when a web video enters or leaves full screen, so the screen showing it can react (for
 * example by blocking its own scrolling meanwhile).
 */
public interface UEVideoFullscreenListener {

    /**
     * true on entering full screen, false on leaving it.
     */
    void setVideoFullscreen(boolean fullscreen);
}
