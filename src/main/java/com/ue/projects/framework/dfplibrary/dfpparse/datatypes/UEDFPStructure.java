package com.ue.projects.framework.dfplibrary.dfpparse.datatypes;

import java.util.Map;

/**
 * The parsed ad structure: the ad units by name (a section name, e.g. "calcio" or "post_calcio"),
 * the models with their slots by type, and the configuration values.
 */
public class UEDFPStructure {

    /**
     * The maps are held as given, not copied; this class never changes them.
     */
    private final Map<String, String> mAdUnits;
    private final Map<String, Map<String, UEAdUnit>> mModels;
    private final Map<String, String> mConfiguration;

    /**
     * @param adUnits       ad unit name to DFP ad unit id
     * @param models        model name to slot type to slots
     * @param configuration configuration values by key
     */
    public UEDFPStructure(Map<String, String> adUnits, Map<String, Map<String, UEAdUnit>> models, Map<String, String> configuration) {
        mAdUnits = adUnits;
        mModels = models;
        mConfiguration = configuration;
    }

    /**
     * @return the DFP ad unit id for the ad unit name, or null when there is no such ad unit
     */
    public String getAdUnitId(String name) {
        return mAdUnits.get(name);
    }

    /**
     * @return the model's slots by type, or null when there is no such model
     */
    public Map<String, UEAdUnit> getModel(String name) {
        return mModels.get(name);
    }

    /**
     * Null for an absent key. Values are strings, so callers parse numbers and booleans
     * themselves.
     */
    public String getConfigurationValue(String key) {
        return mConfiguration.get(key);
    }
}
