package es.telvaro.gazzanet.analitica;

import android.content.Context;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem;
import com.ue.projects.framework.ueanalitica.omniture.UEOmnitureTracker;

import java.util.HashMap;

/**
 * The app's Omniture tracker. Pages are named after the menu item's analytics id, whose "/"
 * separated parts are the levels: "calcio/serie-a" gives the page "gazzanet:calcio:serie-a".
 */
public class GazzanetOmnitureTracker extends UEOmnitureTracker {

    private static final String SITE = "gazzanet";

    private static final String PAGE_TYPE_PORTADILLA = "portadilla";
    private static final String PAGE_TYPE_ARTICOLO = "articolo";

    private static final String ACTION_ALTRE_NOTIZIE = "altre notizie";
    private static final String ACTION_ALTRE_VIDEO = "altre video";

    public GazzanetOmnitureTracker() {
        super(SITE);
    }

    /**
     * Page view of a section front.
     */
    public void trackState(Context context, String idAnalitica) {
        String[] levels = getLevels(idAnalitica);
        trackData(createPageParams(context, levels, getPageName(levels), PAGE_TYPE_PORTADILLA,
                null, null, null));
    }

    /**
     * Page view of an article of the section: the page is named after the section and the
     * article id, and the article is the page's element.
     */
    public void trackArticolo(Context context, String idAnalitica, NoticiaItem noticia) {
        String[] levels = getLevels(idAnalitica);
        // For "calcio/serie-a" and article 123: "gazzanet:calcio:serie-a:articolo:123". noticia
        // must not be null.
        String pageName = getPageName(levels) + ":" + PAGE_TYPE_ARTICOLO + ":" + noticia.getId();
        trackData(createPageParams(context, levels, pageName, PAGE_TYPE_ARTICOLO,
                noticia.getId(), PAGE_TYPE_ARTICOLO, noticia.getTitulo()));
    }

    /**
     * Click on "altre notizie" (more news) of the home front.
     */
    public void trackAltreNotizieAction(Context context, String idAnalitica) {
        trackFrontAction(context, idAnalitica, ACTION_ALTRE_NOTIZIE);
    }

    /**
     * Click on "altre video" (more videos) of the video front.
     */
    public void trackAltreVideoAction(Context context, String idAnalitica) {
        trackFrontAction(context, idAnalitica, ACTION_ALTRE_VIDEO);
    }

    private void trackFrontAction(Context context, String idAnalitica, String actionId) {
        String[] levels = getLevels(idAnalitica);
        // An action carries the same page params as the page view of its front, so both report the
        // same page.
        trackAction(actionId, createPageParams(context, levels, getPageName(levels), PAGE_TYPE_PORTADILLA,
                null, null, null));
    }

    private HashMap<String, Object> createPageParams(Context context, String[] levels, String pageName,
                                                     String pageType, String elementId, String elementType,
                                                     String elementName) {
        return createTrackParams(PreferenceManager.getDefaultSharedPreferences(context),
                getAppVersionName(context), levels, pageName, pageType,
                levels.length > 0 ? levels[0] : null, levels.length > 1 ? levels[1] : null,
                elementId, elementType, elementName, null, null, null, false);
    }

    private static String[] getLevels(String idAnalitica) {
        // A null or empty id gives no levels, so the page is just "gazzanet". split drops trailing
        // empty parts: "calcio/" gives one level, while "/calcio" gives "gazzanet::calcio".
        return TextUtils.isEmpty(idAnalitica) ? new String[0] : idAnalitica.split("/");
    }

    private static String getPageName(String[] levels) {
        // Each level is added after a ':', in order; with no levels the name stays "gazzanet".
        StringBuilder pageName = new StringBuilder(SITE);
        for (String level : levels) {
            pageName.append(':').append(level);
        }
        return pageName.toString();
    }
}
