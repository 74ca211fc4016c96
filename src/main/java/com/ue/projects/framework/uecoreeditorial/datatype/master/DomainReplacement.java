package com.ue.projects.framework.uecoreeditorial.datatype.master;

/**
 * One entry of the master's "replacements" list: a domain and the text that replaces it in the
 * URLs the app requests.
 */
public class DomainReplacement {

    /**
     * Taken as given. UEMaster keys a map by this domain, so entries with the same domain end up
     * as one.
     */
    private final String mDomain;
    private final String mReplacement;

    public DomainReplacement(String domain, String replacement, boolean universal) {
        this.mDomain = domain;
        this.mReplacement = replacement;
    }

    public String getDomain() {
        return mDomain;
    }

    public String getReplacement() {
        return mReplacement;
    }
}
