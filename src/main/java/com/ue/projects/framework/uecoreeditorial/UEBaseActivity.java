package com.ue.projects.framework.uecoreeditorial;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AppCompatActivity;

import com.ue.projects.framework.ueanalitica.manager.UETrackingManager;

/**
 * Base activity of the editorial screens: the analytics trackers follow its life cycle.
 */
public class UEBaseActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // Trackers resume after super.onResume, once the activity is resumed.
        UETrackingManager.getInstance().resumeLifeCycle();
    }

    @Override
    protected void onPause() {
        // Trackers pause before super.onPause, the reverse of the onResume order.
        UETrackingManager.getInstance().pauseLifeCycle();
        super.onPause();
    }

    /**
     * Whether the device has a connected network now.
     */
    public boolean isActiveConetion() {
        // A missing service counts as no connection. getActiveNetworkInfo needs the
        // ACCESS_NETWORK_STATE permission.
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
