package com.ue.projects.framework.uecoreeditorial;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity of the editorial screens.
 */
public class UEBaseActivity extends AppCompatActivity {

    /**
     * Whether the device has a connected network now.
     */
    public boolean isActiveConetion() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
