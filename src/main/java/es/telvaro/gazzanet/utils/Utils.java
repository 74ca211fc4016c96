package es.telvaro.gazzanet.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsService;
import androidx.fragment.app.Fragment;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecoreeditorial.utils.chrometab.CustomTabActivityHelper;

import es.telvaro.gazzanet.R;
import es.telvaro.gazzanet.fragments.NoticiaDetailFragment;
import es.telvaro.gazzanet.fragments.TabsFragment;

/**
 * Helpers of the app.
 */
public class Utils {

    /** The news site: its images and article JSON are served from here. */
    private static final String DOMAIN = "http://www.sportnews.example";

    private static boolean sAdsSimulation;

    /**
     * The version code of the installed app, or 0 when the package can't be read.
     */
    public static int getAppVersionCode(Context context) {
        try {
            // The package asked for is this app's own, so the exception is not expected in
            // practice.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * URL of an article's JSON: {@code http://www.sportnews.example/json/<idBlog>/<idPost>/articolo_new.json}.
     * The detail falls back to the older format by turning the name into "articolo.json".
     *
     * @return the URL, or null when the post id or the blog id is empty
     */
    public static String generateJsonNoticia(String idPost, String idBlog) {
        // TextUtils.isEmpty treats null and "" alike.
        if (TextUtils.isEmpty(idPost) || TextUtils.isEmpty(idBlog)) {
            return null;
        }
        return DOMAIN + "/json/" + idBlog + "/" + idPost + "/articolo_new.json";
    }

    /**
     * Domain that relative image paths of the feeds are put after (the paths start with "/").
     */
    public static String getImageDomain() {
        return DOMAIN;
    }

    /**
     * Domain of the network site a blog id belongs to, from the paired arrays R.array.blog_ids
     * and R.array.blog_domains; the image domain for a blog that is not listed.
     */
    public static String getDomainByIdBlog(Context context, String idBlog) {
        Resources resources = context.getResources();
        String[] ids = resources.getStringArray(R.array.blog_ids);
        String[] domains = resources.getStringArray(R.array.blog_domains);
        // The arrays pair up by index; entries past the shorter array are ignored.
        for (int i = 0; i < ids.length && i < domains.length; i++) {
            // TextUtils.equals accepts nulls, so a null idBlog matches no listed id.
            if (TextUtils.equals(ids[i], idBlog)) {
                return domains[i];
            }
        }
        // Unknown blogs fall back to the main site, not null.
        return getImageDomain();
    }

    /**
     * Whether the app shows the item in its own detail: it must not be a redirection nor a web
     * document, and its article JSON URL must be buildable (post and blog ids). The others open
     * their link in the browser.
     */
    public static boolean isCMSItemSoportado(CMSItem item) {
        // The item's section id is used as the blog id.
        return item != null && !item.isRedireccion() && !item.isTipoWeb()
                && generateJsonNoticia(item.getId(), item.getSectionId()) != null;
    }

    /**
     * Reads the ads simulation mode from R.bool.ads_simulation; the Application calls this once at
     * start.
     */
    public static void initAdsSimulation(Context context) {
        // Until this runs, isAdsSimulation returns false.
        sAdsSimulation = context.getResources().getBoolean(R.bool.ads_simulation);
    }

    /**
     * In ads simulation mode no ad is requested: each ad slot shows its ad unit id instead.
     */
    public static boolean isAdsSimulation() {
        return sAdsSimulation;
    }

    /**
     * Opens the share chooser with the item's title as subject and its web address as text (the
     * redirection link, which keeps the web address where the link of a loaded article is its
     * JSON URL; the link when there is none).
     */
    public static void shareCMSItem(Context context, CMSItem item) {
        // An empty redirection link counts as none.
        String link = !TextUtils.isEmpty(item.getLinkRedireccion()) ? item.getLinkRedireccion() : item.getLink();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, item.getTitulo());
        intent.putExtra(Intent.EXTRA_TEXT, link);
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.share));
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that isn't an Activity requires a new task, or
            // the platform throws.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /**
     * Whether the fragment is a tabs fragment.
     */
    public static boolean isParentTabsFragment(Fragment fragment) {
        return fragment instanceof TabsFragment;
    }

    /**
     * The nearest fragment, from the given one up through its parents, that is an
     * OnNoticiaDetailListener; null when none is.
     */
    public static NoticiaDetailFragment.OnNoticiaDetailListener getOnNoticiaDetailListenerFromParents(Fragment fragment) {
        // A null fragment, or a chain with no listener, gives null.
        while (fragment != null) {
            if (fragment instanceof NoticiaDetailFragment.OnNoticiaDetailListener) {
                return (NoticiaDetailFragment.OnNoticiaDetailListener) fragment;
            }
            fragment = fragment.getParentFragment();
        }
        return null;
    }

    /**
     * Opens the URL in a custom tab, or in whatever app views it when no browser offers custom
     * tabs. An invalid URL opens nothing.
     */
    public static void openOnChromeCustomTab(Activity activity, String url) {
        com.ue.projects.framework.uecoreeditorial.utils.Utils.openOnChromeCustomTab(activity, url, new CustomTabActivityHelper.CustomTabFallback() {
            @Override
            public void openUri(Activity activity, Uri uri) {
                // Used only when no browser offers custom tabs.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }

            @Override
            public String getCustomAction() {
                // The custom tabs service action that browsers offering custom tabs declare.
                return CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION;
            }
        });
    }
}
