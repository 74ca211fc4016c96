package com.ue.projects.framework.uecoreeditorial.datatype.master;

import java.util.List;

/**
 * Result of parsing the master JSON for one app version: the domain replacements, the global
 * config and the editions of the chosen version. Any part may be null when the JSON lacks it.
 */
public class VersionEdition {

    private List<DomainReplacement> mReplacementList;
    private UEConfig mUeConfig;
    private List<Edition> mEditions;

    /**
     * Every part starts null. UEMaster checks the replacements and editions for null and keeps a
     * null config as it is.
     */
    public VersionEdition() {
    }

    public List<DomainReplacement> getReplacementList() {
        return mReplacementList;
    }

    public void setReplacementList(List<DomainReplacement> replacementList) {
        this.mReplacementList = replacementList;
    }

    public UEConfig getUeConfig() {
        return mUeConfig;
    }

    public void setUeConfig(UEConfig ueConfig) {
        this.mUeConfig = ueConfig;
    }

    public List<Edition> getEditions() {
        return mEditions;
    }

    /**
     * An empty list is allowed. UEMaster then has no edition.
     */
    public void setEditions(List<Edition> editions) {
        this.mEditions = editions;
    }
}
