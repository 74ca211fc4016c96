package com.ue.projects.framework.ueanalitica.comscore;

/**
 * The comScore account of an app: its publisher (client) id and the app name sent with every hit.
 */
public class UEComscoreAccount {

    /**
     * Both values are held as given; the constructor doesn't check them for null or empty.
     */
    private final String mClientId;
    private final String mAppName;

    public UEComscoreAccount(String clientId, String appName) {
        this.mClientId = clientId;
        this.mAppName = appName;
    }

    public String getClientId() {
        return mClientId;
    }

    public String getAppName() {
        return mAppName;
    }
}
