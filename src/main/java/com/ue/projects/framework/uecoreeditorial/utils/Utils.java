/*
 * Static Android helpers for view sizing, fades, unit conversion, opening links in Chrome Custom
 * Tabs, choosing image clip URLs and resolving dark mode. No instance is ever created and the
 * class keeps no mutable state. getPhantomImage relies on checkWifiOnAndConnected and a tablet
 * boolean resource to decide whether a large clip may be used. isDarkTheme reads a stored
 * preference through getAppTheme and falls back to the system night mode through
 * getSystemIsDarkTheme.
 */
package com.ue.projects.framework.uecoreeditorial.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;

import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Clip;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uecoreeditorial.utils.chrometab.CustomTabActivityHelper;

public final class Utils {

	/**
	 * After a click, preventMultiClick keeps the view unclickable for this many milliseconds.
	 */
	private static final long DELAY_IN_MS = 500;

	/**
	 * Clip names that getPhantomImage matches exactly against Clip.getName().
	 */
	public static final String PHANTOM_MEDIUM = "medium";
	public static final String PHANTOM_LARGE = "large";

    private static String ISDARKTHEME = "is_dark_theme";
    /**
     * Preference key read by getAppTheme: 0 follows the system, 1 forces dark, and any other
     * value, including the default -1 when nothing is stored, means light.
     */
    private static String SYSTEMTHEME = "system_theme";

    // Por ahora solo tenemos metodos estaticos asi que podemos guardarnos todo esto.
	private Utils() {}

	/**
	 * Returns 0 for a null view and also for a view not yet measured. For example, a measured
	 * width of 1080 with percentage 0.5 gives 540.
	 */
	public static int getAutoSizeImagen(View view, float percentage) {
		if( view != null ) {
			return Math.round(view.getMeasuredWidth() * percentage);
		}
		return 0;
	}

	/**
	 * Needs a view that already has layout params, or params is null. Passing the params back
	 * through setLayoutParams requests a new layout, so the new height takes effect.
	 */
	public static void setHeightImagen(View view, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = height;
		view.setLayoutParams(params);
	}

	/**
	 * The cast truncates. For example, 10 dp at density 2.625 is 26.25, which becomes 26 px.
	 */
	public static int dpToPx(Context context, int dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int)(dp * density);
	}

	/**
	 * Truncates as well. For example, 100 px at density 2.625 is about 38.1, which becomes 38 dp.
	 */
	public static int pxToDp(Context context, int px) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int)(px / density);
	}

	/**
	 * scaledDensity includes the user's font scale, so the result grows with larger system text.
	 */
	public static int spToPx(Context context, int sp) {
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (sp * scale);
	}

	public static void changeVisibility(final Context context, final View viewToShow, final View... viewsToHide) {

		// If the system short animation time cannot be read, 300 ms is used instead.
		int mShortAnimationDuration;
		try {
			mShortAnimationDuration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
		} catch (Exception e) {
			mShortAnimationDuration = 300;
		}
		try {
			if (viewToShow != null) {
				// The view is made VISIBLE before the fade so the fade-in can be seen. Alpha
				// animates from its current value, so a view already at alpha 1 simply appears.
				viewToShow.setVisibility(View.VISIBLE);
				viewToShow.animate().setDuration(mShortAnimationDuration).alpha(1).setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						viewToShow.setVisibility(View.VISIBLE);
					}
				});
			}

			if (viewsToHide != null) {
				for (final View viewToHide : viewsToHide) {
					if (viewToHide != null) {
						// Each hidden view fades out first and only becomes GONE when its
						// animation ends, so it keeps its layout space during the fade.
						viewToHide.animate().setDuration(mShortAnimationDuration).alpha(0).setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								viewToHide.setVisibility(View.GONE);
							}
						});
					}
				}
			}
		} catch (Exception e) {
			// If setting up the animations throws, the views to hide are set GONE at once with no
			// fade.
			for (View viewToHide: viewsToHide) {
				if (viewToHide != null) {
					viewToHide.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * The toolbar takes the theme's colorPrimary. Nothing opens for an invalid URL, and the
	 * fallback is not called in that case.
	 */
	public static void openOnChromeCustomTab(Activity activity, String url, CustomTabActivityHelper.CustomTabFallback customTabFallback) {
		TypedValue typedValue = new TypedValue();
		Resources.Theme theme = activity.getTheme();
		theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
		int color = typedValue.data;
		
		CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
		builder.setToolbarColor(color);
		builder.setShowTitle(true);
		CustomTabsIntent customTabsIntent = builder.build();

		if (URLUtil.isValidUrl(url))
			CustomTabActivityHelper.openCustomTab(activity, customTabsIntent, Uri.parse(url), customTabFallback);
	}

	/**
	 * Same as the themed overload, but the toolbar color comes from the given color resource.
	 */
	public static void openOnChromeCustomTab(Activity activity, String url, int colorResource, CustomTabActivityHelper.CustomTabFallback customTabFallback) {
		CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
		builder.setToolbarColor(ActivityCompat.getColor(activity,colorResource));
		builder.setShowTitle(true);
		CustomTabsIntent customTabsIntent = builder.build();

		if (URLUtil.isValidUrl(url))
			CustomTabActivityHelper.openCustomTab(activity, customTabsIntent, Uri.parse(url), customTabFallback);
	}

	public static String htmlToJsonNoticia(String url) {
		url = url.replace("www", "estaticos");
		url = url.replace("html", "json");
		return url;
	}

	/**
	 * Rewrites the URL exactly as htmlToJsonNoticia does.
	 */
	public static String htmlToJsonPortadilla(String url) {
		url = url.replace("www", "estaticos");
		url = url.replace("html", "json");
		return url;
	}

	public static void logd(String tag, String content) {
		if(UEMaster.LOG_ENABLED){
			Log.d(tag, content);
		}
	}

	/**
	 * Prevent multiples clicks in a short delay of time
	 * @param viewToPrevent: view to prevent multi-clicks
	 */
	public static void preventMultiClick(View viewToPrevent) {
		// Returning early means a second call during the delay does not post another re-enable.
		if (!viewToPrevent.isClickable()) {
			return;
		}

		viewToPrevent.setClickable(false);
		viewToPrevent.postDelayed(() -> {
			viewToPrevent.setClickable(true);
		}, DELAY_IN_MS);
	}


	/**
	 * A network id of -1 from WifiInfo means the adapter is on but not associated with any
	 * network.
	 */
	public static boolean checkWifiOnAndConnected(Context context) {
		WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wifiMgr != null && wifiMgr.isWifiEnabled()) { // Wi-Fi adapter is ON
			WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
			return wifiInfo.getNetworkId() != -1;
		}
		return false; // Wi-Fi adapter is OFF
	}

	public static String getPhantomImage(Context context, MultimediaImagen multimediaImagen, boolean forceLargePhanton) {
		// Starts from the original URL. A medium clip replaces it, and a matching large clip ends
		// the loop, so clips that come later cannot override that choice.
		String url = multimediaImagen.getUrl();
		if (multimediaImagen.getClipUrls() != null) {
			// Large clips are considered when forced, or on a tablet connected to Wi-Fi.
			boolean loadMAX = forceLargePhanton || (checkWifiOnAndConnected(context) && context.getResources().getBoolean(R.bool.device_is_tablet));

			for(Clip clip : multimediaImagen.getClipUrls()) {
				if (TextUtils.equals(clip.getName(), PHANTOM_MEDIUM)) {
					url = clip.getUrl();
				} else  if (loadMAX && TextUtils.equals(clip.getName(), PHANTOM_LARGE)) {
					// Only use the large clip when it is wider than the original image
					 url = clip.getW() > multimediaImagen.getWidth() ?
							clip.getUrl() : multimediaImagen.getUrl() ;
					break;
				}

			}
		}
		return url;
	}

	// Theme
    public static boolean isDarkTheme(Context context) {
        // 0 defers to the system setting, 1 is dark, and every other value is light.
        int appTheme = getAppTheme(context);
        if (appTheme == 0) {
            return getSystemIsDarkTheme(context);
        } else if (appTheme == 1) {
            return true;
        } else {
            return false;
        }
    }

    public static int getAppTheme(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(SYSTEMTHEME, -1);
    }

    public static boolean getSystemIsDarkTheme(Context context){
        // The mask keeps only the night-mode bits of uiMode, so other UI mode flags do not affect
        // the result.
        int currentNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_YES:
                return true;
            default:
                return false;
        }
    }
}
