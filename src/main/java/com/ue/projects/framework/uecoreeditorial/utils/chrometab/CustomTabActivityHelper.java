package com.ue.projects.framework.uecoreeditorial.utils.chrometab;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Opens a URL in a custom tab of a browser that offers them, or hands it to the fallback when no
 * installed browser does.
 */
public class CustomTabActivityHelper {

    /**
     * The browser used is the first one that can show the URI and also offers the service named
     * by the fallback's getCustomAction.
     */
    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri, CustomTabFallback fallback) {
        // The action comes from the fallback, so each caller decides which service marks a browser
        // as able to show custom tabs.
        String packageName = getPackageToUse(activity.getPackageManager(), uri, fallback.getCustomAction());
        if (packageName == null) {
            fallback.openUri(activity, uri);
        } else {
            // Pins the launch to the chosen browser, so the system never routes the URI to another
            // handler or shows a chooser.
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.launchUrl(activity, uri);
        }
    }

    private static String getPackageToUse(PackageManager packageManager, Uri uri, String serviceAction) {
        // Only browsers that can view this URI are checked; an empty list gives null and the
        // fallback.
        for (ResolveInfo info : packageManager.queryIntentActivities(new Intent(Intent.ACTION_VIEW, uri), 0)) {
            String packageName = info.activityInfo.packageName;
            // setPackage limits the service lookup to this one browser.
            if (packageManager.resolveService(new Intent(serviceAction).setPackage(packageName), 0) != null) {
                return packageName;
            }
        }
        return null;
    }

    /**
     * What to do when no custom tab can show the URI, and the action of the custom tabs service
     * to look for.
     */
    public interface CustomTabFallback {

        /**
         * Called on the activity passed to openCustomTab when no browser offers the service.
         */
        void openUri(Activity activity, Uri uri);

        String getCustomAction();
    }
}
