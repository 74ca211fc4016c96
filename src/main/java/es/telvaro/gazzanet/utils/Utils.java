package es.telvaro.gazzanet.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Helpers of the app.
 */
public class Utils {

    /**
     * The version code of the installed app, or 0 when the package can't be read.
     */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
