package com.ue.projects.framework.uecoreeditorial;

/**
 * Told when the side menu opens or closes, so a screen can tell whether the menu covers it.
 */
public interface UEMenuObserver {

    void onMenuOpened();

    void onMenuClosed();

    /**
     * Answers whether the menu currently covers the screen.
     */
    boolean isMenuOpened();
}
