package com.ue.projects.framework.ueanalitica.nielsen;

import android.content.Context;

import com.ue.projects.framework.ueanalitica.manager.UETracker;

/**
 * Nielsen tracker: the manager initialises it with the Nielsen app id. Nielsen's SDK is not part
 * of this build, so the tracker keeps its app id and measures nothing.
 */
public class UENielsenTracker implements UETracker {

    protected String mAppId;

    @Override
    public void init(Context context, String publisherSecret) {
        // Only the key is kept; the context is unused and no measurement is sent.
        mAppId = publisherSecret;
    }
}
