/*
 * Connects the app to the comScore Analytics SDK for app lifecycle and video measurement. init
 * registers a publisher configuration keyed by the account's client id, with consent and app name
 * as persistent labels, and then starts Analytics. updateUserConsent looks up that same
 * configuration, so init with a non-null account must run first. Content playback reuses one
 * StreamingAnalytics instance whose metadata is replaced on each play. Each ad gets a fresh
 * instance, which adEnd later closes. Both kinds of metadata come from label maps built by a
 * single private builder, which switches on whether an ad id is present.
 */
package com.ue.projects.framework.ueanalitica.comscore;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.comscore.Analytics;
import com.comscore.PublisherConfiguration;
import com.comscore.streaming.AdvertisementMetadata;
import com.comscore.streaming.ContentMetadata;
import com.comscore.streaming.StreamingAnalytics;
import com.ue.projects.framework.ueanalitica.manager.UELifecycleTracker;

import java.util.HashMap;

/**
 * Comscore connection manager
 */
public class UEComscoreTracker implements UELifecycleTracker, UEComscoreVideoTracker {

    /**
     * Persistent label key under which init stores the account's app name.
     */
    public static final String NAME_LABEL = "ns_ap_an";

    private UEComscoreAccount mAccount;
    /**
     * Shared by all content plays. videoPlay sets new metadata before notifyPlay, and pause,
     * resume and stop act on whichever content was played last.
     */
    private StreamingAnalytics streamingAnalytics = new StreamingAnalytics();
    /**
     * Null until the first adPlay; each adPlay replaces it, so adEnd only ends the most recent ad.
     */
    private StreamingAnalytics adStreamingAnalytics;

    public static final String CABECERA_MARCA = "MARCA";
    public static final String CABECERA_EXPANSION = "EXPANSION";
    public static final String CABECERA_ELMUNDO = "ELMUNDO";
    private static final String CONSENT_LABEL = "cs_ucfr";

    public UEComscoreTracker(UEComscoreAccount account) {
        this.mAccount = account;
    }

    @Override
    public void init(Context ctx, String consent) {
        HashMap<String, String> persistentLabels = new HashMap<>();
        persistentLabels.put(CONSENT_LABEL, consent);
        persistentLabels.put(NAME_LABEL, mAccount != null ? mAccount.getAppName() : null);

        if (mAccount!= null) {
            PublisherConfiguration publisherConfiguration = new PublisherConfiguration.Builder()
                    .publisherId(mAccount.getClientId())
                    .persistentLabels(persistentLabels)
                    .build();
            Analytics.getConfiguration().addClient(publisherConfiguration);
            Analytics.getConfiguration().setApplicationName(mAccount.getAppName());
            Analytics.getConfiguration().setUsagePropertiesAutoUpdateMode(20501);
            // Starts comScore with the application context instead of the passed context.
            Analytics.start(ctx.getApplicationContext());
        }
    }

    /**
     * Changes the consent label on the configuration registered in init for this client id. It
     * then emits a hidden event so the new value is reported without a visible user action.
     */
    public void updateUserConsent(String consent) {
        Analytics.getConfiguration().getPublisherConfiguration(mAccount.getClientId()).setPersistentLabel(CONSENT_LABEL, consent);
        Analytics.notifyHiddenEvent();
    }

    /**
     * Resume reports entering the foreground and pause leaving it.
     */
    @Override
    public void resumeTracker() {
        Analytics.notifyEnterForeground();
    }

    @Override
    public void pauseTracker() {
        Analytics.notifyExitForeground();
    }

    @Override
    public void videoPlay(String contentId, String brand, String title, MediaPlayer mediaPlayer) {
        // Uses MediaPlayer.getDuration, which is in milliseconds, and 0 when no player is given.
        videoPlay(contentId, brand, title, mediaPlayer != null ? mediaPlayer.getDuration() : 0);
    }

    @Override
    public void videoPlay(String contentId, String brand, String title, int duration) {

        // brand is passed in the section position, so it ends up as ns_st_ep; title ends up as c4.
        HashMap<String, String> videoMetadata = getVideoComscoreParams(contentId, mAccount.getAppName(), brand, title, duration);
        ContentMetadata metadata = new ContentMetadata.Builder().customLabels(videoMetadata).build();
        streamingAnalytics.setMetadata(metadata);
        streamingAnalytics.notifyPlay();
    }

    @Override
    public void adEnd() {
        if (adStreamingAnalytics != null) adStreamingAnalytics.notifyEnd();
    }

    @Override
    public void adPlay(MediaPlayer mediaPlayer, String adId) {
        adPlay(mediaPlayer != null ? mediaPlayer.getDuration() : 0, adId);
    }

    @Override
    public void adPlay(int duration, String adId) {
        // A new instance per ad keeps ad measurement separate from the content session held in
        // streamingAnalytics.
        adStreamingAnalytics = new StreamingAnalytics();
        HashMap<String, String> videoMetadata = getAdPrerollVideoComscoreParams(mAccount.getAppName(), duration, adId);
        AdvertisementMetadata metadata = new AdvertisementMetadata.Builder().customLabels(videoMetadata).build();
        adStreamingAnalytics.setMetadata(metadata);
        adStreamingAnalytics.notifyPlay();
    }

    @Override
    public void mediaStop(int position) {
        Log.d("Analitica["+mAccount.getAppName()+"]","Para de medir");
        streamingAnalytics.notifyEnd();
    }

    @Override
    public void mediaPause(int position) {
        Log.d("Analitica["+mAccount.getAppName()+"]","Pause");
        streamingAnalytics.notifyPause();
    }

    @Override
    public void mediaResume(int position) {
        Log.d("Analitica["+mAccount.getAppName()+"]","Resume");
        streamingAnalytics.notifyPlay();
    }

    public HashMap<String, String> getVideoComscoreParams(String code, String app_name, String section, String titulocv, int totalTime) {
        return getVideoComscoreParams(code, app_name, section, titulocv, totalTime, null);
    }

    /**
     * Get default params for Ad tracking
     * @param app_name
     * @param totalTime Ad length in milliseconds
     * @return
     */
    public HashMap<String, String> getAdPrerollVideoComscoreParams(String app_name, int totalTime, String adId) {
        return getVideoComscoreParams(null, app_name, null, null, totalTime, adId);
    }

    /**
     * Generates the dictionary of properties that defines a streaming video to the comscore SDK
     * @param code
     * @param app_name
     * @param section
     * @param titulocv
     * @param totalTime
     * @param adId If is Ad preroll
     * @return
     */
    private HashMap<String, String> getVideoComscoreParams(String code, String app_name, String section,
                                                           String titulocv, int totalTime, String adId) {
        // Example for an ad with adId "a1" and totalTime 15000: the map holds ns_st_cl "15000" and
        // ns_st_ad "a1" only. For content, a null code becomes "*null", and an empty title makes
        // c4 "*null".
        HashMap<String, String> videoParams = new HashMap<String, String>();

        videoParams.put("ns_st_cl", String.valueOf(totalTime));
        if (adId == null) {
            // One derived value fills station, publisher, program and c3 alike.
            String cabeceraComscore = getCabeceraComscore(app_name);
            videoParams.put("ns_st_ci", code != null ? code : "*null");
            videoParams.put("ns_st_st", cabeceraComscore);
            videoParams.put("ns_st_pu", cabeceraComscore);
            videoParams.put("ns_st_pr", cabeceraComscore);
            videoParams.put("ns_st_ep", section);
            videoParams.put("ns_st_sn", "*null");
            videoParams.put("ns_st_en", "*null");
            videoParams.put("ns_st_ge", "News");
            videoParams.put("ns_st_ti", "*null");
            videoParams.put("ns_st_ia", "0");
            videoParams.put("ns_st_ce", "1");
            videoParams.put("ns_st_ddt", "*null");
            videoParams.put("ns_st_tdt", "*null");
            videoParams.put("c3", cabeceraComscore);
            videoParams.put("c4", TextUtils.isEmpty(titulocv) ? "*null" : titulocv);
            videoParams.put("c6", "*null");
        } else {
            videoParams.put("ns_st_ad", adId);
        }

        return videoParams;
    }

    /**
     * Get the 'streaming tag' name property from the given app name
     * @param app_name
     * @return
     */
    private String getCabeceraComscore(String app_name) {
        // Calls equals on app_name, so a null name throws. For example, "elmundo" maps to
        // "ELMUNDO", while any unlisted name is returned unchanged.
        String cabeceraComscore = app_name;
        if (app_name.equals("app-marca")) {
            cabeceraComscore = CABECERA_MARCA;
        } else if (app_name.equals("elmundo")) {
            cabeceraComscore = CABECERA_ELMUNDO;
        } else if (app_name.equals("expansion")) {
            cabeceraComscore = CABECERA_EXPANSION;
        }
        return cabeceraComscore;
    }
}
