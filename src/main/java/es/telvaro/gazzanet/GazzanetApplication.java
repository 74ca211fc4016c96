/*
 * Hooks the editorial framework up to the app at process start, then starts analytics. String GET
 * requests asked for by the framework go to the shared Volley connection, and replies come back
 * through the adapter built by listenerFor. Images are loaded by VolleyImageLoader. The Omniture
 * and comScore trackers are added to the tracking manager before init is called on it.
 */
package es.telvaro.gazzanet;

import android.app.Application;

import androidx.annotation.NonNull;

import com.android.volley.VolleyError;
import com.ue.projects.framework.ueanalitica.comscore.UEComscoreAccount;
import com.ue.projects.framework.ueanalitica.comscore.UEComscoreTracker;
import com.ue.projects.framework.ueanalitica.manager.UETrackingManager;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionDataInterface;
import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionsInterface;
import com.ue.projects.framework.ueconnectivity.VolleyConnection;
import com.ue.projects.framework.ueconnectivity.interfaces.VolleyConnectionListener;

import java.util.Map;

import es.telvaro.gazzanet.analitica.GazzanetOmnitureTracker;
import es.telvaro.gazzanet.utils.Utils;
import es.telvaro.gazzanet.utils.VolleyImageLoader;

/**
 * Sets the editorial framework going: its requests and images go through the app's Volley queue,
 * and the analytics trackers are registered and started.
 */
public class GazzanetApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The Volley singleton is obtained with the application as its context, not an activity.
        UECoreManager.Companion.getInstance().addConnectionDataInterface(new ConnectionDataInterface() {
            @Override
            public void getStringRequest(@NonNull String url, boolean utf8, @NonNull ConnectionsInterface connectionsInterface) {
                VolleyConnection.Companion.getInstance(GazzanetApplication.this).createGetRequest(url, utf8, listenerFor(connectionsInterface));
            }

            @Override
            public void getStringRequestWithHeaders(@NonNull String url, @NonNull Map<String, String> headers, @NonNull ConnectionsInterface connectionsInterface) {
                // With headers the body is read as UTF-8 in every case: true is passed whatever
                // the caller wants.
                VolleyConnection.Companion.getInstance(GazzanetApplication.this).createGetRequest(url, true, listenerFor(connectionsInterface), headers);
            }
        });
        UECoreManager.Companion.getInstance().addImageLoaderInterface(new VolleyImageLoader());
        Utils.initAdsSimulation(this);

        UETrackingManager trackingManager = UETrackingManager.getInstance();
        trackingManager.addTracker(new GazzanetOmnitureTracker());
        // The comScore account takes its publisher id and the app's name from string resources.
        trackingManager.addTracker(new UEComscoreTracker(new UEComscoreAccount(getString(R.string.comscore_publisher_id), getString(R.string.app_name))));
        // The consent value comes from resources, and the two remaining arguments are passed
        // empty.
        trackingManager.init(this, getString(R.string.comscore_consent), "", "");
    }

    /**
     * Adapts Volley's callbacks to the framework's interface. A failure reaches the framework only
     * as the VolleyError's toString text, with no status code or response body.
     */
    private static VolleyConnectionListener listenerFor(final ConnectionsInterface connectionsInterface) {
        return new VolleyConnectionListener() {
            @Override
            public void onSuccess(@NonNull String response) {
                connectionsInterface.onSuccess(response);
            }

            @Override
            public void onError(@NonNull VolleyError error) {
                connectionsInterface.onError(error.toString());
            }
        };
    }
}
