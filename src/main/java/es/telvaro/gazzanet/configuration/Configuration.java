/*
 * Keeps one eagerly built instance through which callers share the menu configuration; each
 * setParams call replaces the stored value.
 */
package es.telvaro.gazzanet.configuration;

import com.ue.projects.framework.uemenu.datatypes.MenuConfiguration;

/**
 * App-wide holder of the menu configuration that the start loads.
 */
public class Configuration {

    private static final Configuration INSTANCE = new Configuration();

    /**
     * Null until the first setParams call.
     */
    private MenuConfiguration mParams;

    public static Configuration getInstance() {
        return INSTANCE;
    }

    public MenuConfiguration getParams() {
        return mParams;
    }

    public void setParams(MenuConfiguration params) {
        mParams = params;
    }
}
