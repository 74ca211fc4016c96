/*
 * Keeps one process-wide, ordered list of analytics trackers and fans each tracking call out to
 * those trackers whose type matches the call. Trackers are registered with the add methods,
 * configured with init, and then receive lifecycle, action, state, asset and video events. Each
 * dispatch method checks every tracker in insertion order against an interface or class
 * (UEActionTracker, UEStateTracker, UELifecycleTracker, UEAssetTracker, UEVideoTracker or
 * UEComscoreVideoTracker) and forwards only to those that match. Methods that take a Context fill
 * in the app version name and, for the state overloads, the default shared preferences before
 * building the parameter maps. The getters return the first registered tracker of a given type.
 */
package com.ue.projects.framework.ueanalitica.manager;

import android.content.Context;
import android.media.MediaPlayer;

import androidx.preference.PreferenceManager;

import com.ue.projects.framework.ueanalitica.comscore.UEComscoreTracker;
import com.ue.projects.framework.ueanalitica.comscore.UEComscoreVideoTracker;
import com.ue.projects.framework.ueanalitica.firebase.UEFirebaseTracker;
import com.ue.projects.framework.ueanalitica.nielsen.UENielsenTracker;
import com.ue.projects.framework.ueanalitica.omniture.UEOmnitureTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UETrackingManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no lazy
     * setup.
     */
    private static UETrackingManager INSTANCE = new UETrackingManager();

    public static UETrackingManager getInstance(){
        return INSTANCE;
    }

    /**
     * Insertion order decides the order in which trackers receive each event and which tracker a
     * getter returns when several match.
     */
    private List<UETracker> mTrackers = new ArrayList<>();

    private UETrackingManager(){

    }

    /******************************
     * Trackers methods
     *****************************/

    /**
     * This method adds to the list of trackers one new tracker. Only one instance of the tracker is
     * allowed in the manager.
     */
    public void addTracker(UETracker tracker){
        // contains relies on equals, so a null or an equal tracker is dropped without notice;
        // adding the same tracker twice leaves getTrackersCount at one.
        if (tracker != null && !mTrackers.contains(tracker)) {
            mTrackers.add(tracker);

        }
    }

    /**
     * Add a list of trackers at one
     */
    public void addTrackers(List<UETracker> trackers){
        if (trackers != null){
            int size = trackers.size();
            // Each element goes through addTracker, so nulls and duplicates inside the list are
            // filtered the same way; a null list does nothing.
            for(int i=0; i<size; i++) addTracker(trackers.get(i));
        }
    }


    /**
     * This method removes a tracker from the list of trackers.
     */
    public boolean removeTracker(UETracker tracker){
        // Removes the first element equal to the argument and returns true only if one was found.
        return mTrackers.remove(tracker);
    }

    /**
     * Removes all the trackers
     */
    public void removeAllTrackers(){
        // Only empties the list; no method is called on the removed trackers.
        mTrackers.clear();
    }


    /******************************
     * Trackers methods
     *****************************/

    public void init(Context context, String comscoreKey, String nielsenKey, String omnitureKey){
        int size = mTrackers.size();
        UETracker tracker;
        for(int i=0; i<size; i++){
            tracker = mTrackers.get(i);
            // The else-if chain means a tracker that matches more than one of these types gets the
            // first matching key, checked in the order Comscore, Nielsen, Omniture; any other
            // tracker receives an empty string instead of a key.
            if(tracker instanceof UEComscoreTracker) tracker.init(context, comscoreKey);
            else if(tracker instanceof UENielsenTracker) tracker.init(context, nielsenKey);
            else if(tracker instanceof UEOmnitureTracker) tracker.init(context, omnitureKey);
            else tracker.init(context, "");
        }
    }



    /*******************************
     * Lifecycle methods
     ******************************/
    public void resumeLifeCycle(){
        int size = mTrackers.size();
        UETracker tracker;
        for(int i=0; i<size; i++){
            tracker = mTrackers.get(i);
            // Trackers that do not implement UELifecycleTracker are skipped; pauseLifeCycle below
            // follows the same rule.
            if(tracker instanceof UELifecycleTracker) ((UELifecycleTracker)tracker).resumeTracker();
        }
    }

    public void pauseLifeCycle(){
        int size = mTrackers.size();
        UETracker tracker;
        for(int i=0; i<size; i++){
            tracker = mTrackers.get(i);
            if(tracker instanceof UELifecycleTracker) ((UELifecycleTracker)tracker).pauseTracker();
        }
    }


    /***************************
     * Action methods
     ***************************/

    public void trackSharingAction(Context context, String sharingTarget) {

        int size = mTrackers.size();
        UETracker tracker;
        for (int i = 0; i < size; i++) {
            tracker = mTrackers.get(i);
            if (tracker instanceof UEActionTracker) {
                UEActionTracker actionTracker = (UEActionTracker) tracker;
                // Each action tracker builds its own parameter map; the version name is null when
                // the context is null or the package lookup fails.
                HashMap<String, Object> params = actionTracker.createTrackSharingParams(
                                getAppVersionName(context), sharingTarget);
                // Every sharing event is sent under the fixed action id "sharing", with the target
                // carried inside the params.
                actionTracker.trackAction("sharing", params);

            }
        }
    }

    public void trackAction(Context context, String actionId, String[] appLevel, String pageName,
                            String pageType, String pageSection, String pageSubSection, String elementId,
                            String elementType, String elementName, String optionalVariable1,
                            String optionalVariable2, String optionalVariable3,
                            boolean getMasterIdFromCache){

        int size = mTrackers.size();
        UETracker tracker;

        for(int i=0; i<size; i++){

            tracker = mTrackers.get(i);

            // The parameters come from the state side and are sent through the action side, so a
            // tracker must implement both interfaces; one that is only an action tracker gets
            // nothing from this overload.
            if(tracker instanceof UEActionTracker && tracker instanceof UEStateTracker){

                ((UEActionTracker)tracker).trackAction(actionId,
                ((UEStateTracker)tracker).createTrackParams(
                        PreferenceManager.getDefaultSharedPreferences(context), getAppVersionName(context),
                        appLevel, pageName, pageType, pageSection, pageSubSection, elementId,
                        elementType, elementName, optionalVariable1, optionalVariable2,
                        optionalVariable3, getMasterIdFromCache));
            }
        }
    }

    public void trackAction(Context context, String actionId){

        int size = mTrackers.size();
        UETracker tracker;

        for(int i=0; i<size; i++){

            tracker = mTrackers.get(i);

            // Same two-interface rule, but the params are built from the version name alone, with
            // no page or element fields.
            if(tracker instanceof UEActionTracker && tracker instanceof UEStateTracker){

                ((UEActionTracker)tracker).trackAction(actionId,
                        ((UEStateTracker)tracker).createCommonTrackParams(getAppVersionName(context)));
            }
        }
    }

    public void trackAction(String actionId, HashMap<String, Object> data){

        int size = mTrackers.size();
        UETracker tracker;

        for(int i=0; i<size; i++){

            tracker = mTrackers.get(i);

            // The caller's map is passed as is, and the same map instance goes to each matching
            // tracker, so a tracker that changes it affects the trackers after it.
            if(tracker instanceof UEActionTracker && tracker instanceof UEStateTracker){

                ((UEActionTracker)tracker).trackAction(actionId, data);
            }
        }
    }

    /*******************************
     * State methods
     ******************************/

    public void trackData(HashMap<String, Object> data){

        int size = mTrackers.size();
        UETracker tracker;

        for(int i=0; i<size; i++){

            tracker = mTrackers.get(i);

            // Forwards the same map instance to every state tracker without adding the version
            // name or preferences.
            if(tracker instanceof UEStateTracker) {

                ((UEStateTracker)tracker).trackData(data);
            }
        }
    }

    public void trackData(Context context, String[] appLevel, String pageName,
                        String pageType, String pageSection, String pageSubSection, String elementId,
                        String elementType, String elementName, String optionalVariable1,
                        String optionalVariable2, String optionalVariable3, boolean getMasterIdFromCache){

        int size = mTrackers.size();
        UETracker tracker;

        for(int i=0; i<size; i++){

            tracker = mTrackers.get(i);

            // Each state tracker builds its params from the default shared preferences and the
            // version name, then records them through its own trackData.
            if(tracker instanceof UEStateTracker && tracker instanceof UEStateTracker){

                ((UEStateTracker)tracker).trackData(
                        ((UEStateTracker)tracker).createTrackParams(
                        PreferenceManager.getDefaultSharedPreferences(context), getAppVersionName(context),
                        appLevel, pageName, pageType, pageSection, pageSubSection, elementId,
                        elementType, elementName, optionalVariable1, optionalVariable2,
                        optionalVariable3, getMasterIdFromCache));
            }
        }
    }

    public void trackData(Context context, String[] appLevel, String pageName,
                          String pageType, String pageSection, String pageSubSection, String elementId,
                          String elementType, String elementName, String optionalVariable1,
                          String optionalVariable2, String optionalVariable3, boolean getMasterIdFromCache,
                          boolean isEntitledUser, boolean paywallInFrontStatus, boolean signinStatus){

        int size = mTrackers.size();
        UETracker tracker;

        for(int i=0; i<size; i++){

            tracker = mTrackers.get(i);

            // Same flow as the overload above, plus three flags for entitlement, paywall display
            // and sign-in, handled by the paywall-aware builder.
            if(tracker instanceof UEStateTracker){

                ((UEStateTracker)tracker).trackData(
                        ((UEStateTracker)tracker).createTrackParamsWithPayWallAndSignWall(
                                PreferenceManager.getDefaultSharedPreferences(context), getAppVersionName(context),
                                appLevel, pageName, pageType, pageSection, pageSubSection, elementId,
                                elementType, elementName, optionalVariable1, optionalVariable2,
                                optionalVariable3, getMasterIdFromCache, isEntitledUser,
                                paywallInFrontStatus, signinStatus));
            }
        }
    }

    /***************************
     * Asset methods
     **************************/
    public void trackAsset(String page, String assetCheckPoint, String assetType){

        int size = mTrackers.size();
        UETracker tracker;
        for(int i=0; i<size; i++) {
            tracker = mTrackers.get(i);
            // Strings are forwarded unchanged to each asset tracker.
            if (tracker instanceof UEAssetTracker){
                ((UEAssetTracker) tracker).trackAsset(page, assetCheckPoint, assetType);
            }
        }
    }


    /***************************
     * Video methods
     * ********************/

    public void trackVideoStart(Context context, String videoName, String videoId, String videoSection,
                                String videoType, String videoSeason, String videoEpisodeNumber,
                                String videoChannel, boolean getMasterIdFromCache) {

        // Reorders the arguments into trackVideoAction's order, with section before id, and passes
        // null for advertising, series, series segment and syndicator; for example
        // trackVideoStart(ctx, "n", "7", "s", ...) reaches trackVideoAction with videoSection "s"
        // and videoId "7".
        trackVideoAction(context, "Video:View", videoName, videoSection, videoId, null, videoType,
                getMasterIdFromCache, null, null, videoChannel, videoSeason, videoEpisodeNumber, null);
    }

    public void trackVideoComplete(Context context, String videoName, String videoId, String videoSection,
            String videoType, String videoSeason, String videoEpisodeNumber,
            String videoChannel, boolean getMasterIdFromCache) {

        // Same mapping as the short start overload, but tagged "Video:Complete".
        trackVideoAction(context, "Video:Complete", videoName, videoSection, videoId, null,
                videoType, getMasterIdFromCache, null, null, videoChannel, videoSeason, videoEpisodeNumber, null);
    }

    public void trackVideoStart(Context context, String videoName, String videoSection, String videoId,
                                String videoAdvertising, String videoType, boolean getMasterIdFromCache,
                                String videoSeries, String videoSeriesSegment, String videoChannel,
                                String videoSeason, String videoEpisodeNumber, String videoSyndicator) {

        // Parameters already follow trackVideoAction's order and are passed through unchanged
        // under "Video:View".
        trackVideoAction(context, "Video:View", videoName, videoSection, videoId, videoAdvertising,
                videoType, getMasterIdFromCache, videoSeries, videoSeriesSegment, videoChannel,
                videoSeason, videoEpisodeNumber, videoSyndicator);
    }

    public void trackVideoComplete(Context context, String videoName, String videoSection, String videoId,
            String videoAdvertising, String videoType, boolean getMasterIdFromCache,
            String videoSeries, String videoSeriesSegment, String videoChannel,
            String videoSeason, String videoEpisodeNumber, String videoSyndicator) {

        // Full overload that forwards every field under "Video:Complete".
        trackVideoAction(context, "Video:Complete", videoName, videoSection, videoId, videoAdvertising,
                videoType, getMasterIdFromCache, videoSeries, videoSeriesSegment, videoChannel,
                videoSeason, videoEpisodeNumber, videoSyndicator);
    }

    /**
     * Track a video action
     * @param videoAction "Video:View" or "Video:Complete"
     * @param videoName   Video name
     * @param videoSection Video section
     * @param videoId Video id
     * @param videoAdvertising Advertising video
     * @param videoType Video type
     * @param getMasterIdFromCache Master id
     * @param videoSeries Video series
     * @param videoSeriesSegment Video series segment
     * @param videoChannel Video channel
     * @param videoSeason Video season
     * @param videoEpisodeNumber Video episode number
     * @param videoSyndicator Video syndicator
     */
    public void trackVideoAction(Context context, String videoAction, String videoName,String videoSection,
                                 String videoId, String videoAdvertising, String videoType,
                                 boolean getMasterIdFromCache, String videoSeries, String videoSeriesSegment,
                                 String videoChannel, String videoSeason, String videoEpisodeNumber,
                                 String videoSyndicator){

        int size = mTrackers.size();
        UETracker tracker;
        for(int i=0; i<size; i++) {
            tracker = mTrackers.get(i);
            // Only UEVideoTracker implementations get the event, and the context is forwarded so
            // each can read what it needs.
            if(tracker instanceof UEVideoTracker) {
                ((UEVideoTracker) tracker).trackVideoAction(context, videoAction, videoName, videoSection,
                        videoId, videoAdvertising, videoType, getMasterIdFromCache, videoSeries,
                        videoSeriesSegment, videoChannel, videoSeason, videoEpisodeNumber, videoSyndicator);
            }
        }
    }

    public void trackVideoPlay(String videoId, String videoSection, String customerVideoId, int duration){

        int size = mTrackers.size();
        UETracker tracker;
        for(int i=0; i<size; i++){
            tracker = mTrackers.get(i);
            // Playback events are matched on the concrete UEComscoreVideoTracker class, not an
            // interface, so only it and its subclasses receive them.
            if(tracker instanceof UEComscoreVideoTracker){
                ((UEComscoreVideoTracker)tracker).videoPlay(videoId, videoSection, customerVideoId, duration);
            }
        }
    }

    /**
     * Position is forwarded as given; its unit is left to the receiving tracker.
     */
    public void trackVideoResume(int position){

        int size = mTrackers.size();
        UETracker tracker;
        for(int i=0; i<size; i++){
            tracker = mTrackers.get(i);
            if(tracker instanceof UEComscoreVideoTracker){
                ((UEComscoreVideoTracker)tracker).mediaResume(position);
            }
        }
    }

    /**
     * Same as the duration overload, but the receiving tracker is given the MediaPlayer itself.
     */
    public void trackVideoPlay(String videoId, String videoSection, String customerVideoId, MediaPlayer player){

        int size = mTrackers.size();
        UETracker tracker;
        for(int i=0; i<size; i++){
            tracker = mTrackers.get(i);
            if(tracker instanceof UEComscoreVideoTracker){
                ((UEComscoreVideoTracker)tracker).videoPlay(videoId, videoSection, customerVideoId, player);
            }
        }
    }

    /**
     * Ad start with an explicit duration; like the other playback calls, it reaches Comscore video
     * trackers only.
     */
    public void trackAdPlay(int duration, String adId){

        int size = mTrackers.size();
        UETracker tracker;
        for(int i=0; i<size; i++){
            tracker = mTrackers.get(i);
            if(tracker instanceof UEComscoreVideoTracker){
                ((UEComscoreVideoTracker)tracker).adPlay(duration, adId);
            }
        }
    }

    /**
     * Ad start variant that hands over the MediaPlayer instead of a duration.
     */
    public void trackAdPlay(MediaPlayer player, String adId){

        int size = mTrackers.size();
        UETracker tracker;
        for(int i=0; i<size; i++){
            tracker = mTrackers.get(i);
            if(tracker instanceof UEComscoreVideoTracker){
                ((UEComscoreVideoTracker)tracker).adPlay(player, adId);
            }
        }
    }

    /**
     * Takes no arguments, so the receiving tracker must already know which ad is playing.
     */
    public void trackAdEnd(){

        int size = mTrackers.size();
        UETracker tracker;
        for(int i=0; i<size; i++){
            tracker = mTrackers.get(i);
            if(tracker instanceof UEComscoreVideoTracker){
                ((UEComscoreVideoTracker)tracker).adEnd();
            }
        }
    }

    /**
     * Stop and pause both carry the playback position at the moment of the event.
     */
    public void trackMediaStop(int position){

        int size = mTrackers.size();
        UETracker tracker;
        for(int i=0; i<size; i++){
            tracker = mTrackers.get(i);
            if(tracker instanceof UEComscoreVideoTracker){
                ((UEComscoreVideoTracker)tracker).mediaStop(position);
            }
        }
    }

    public void trackMediaPause(int position){

        int size = mTrackers.size();
        UETracker tracker;
        for(int i=0; i<size; i++){
            tracker = mTrackers.get(i);
            if(tracker instanceof UEComscoreVideoTracker){
                ((UEComscoreVideoTracker)tracker).mediaPause(position);
            }
        }
    }

    /**
     * Counts registered trackers after null and duplicate filtering.
     */
    public int getTrackersCount(){
        return mTrackers.size();
    }

    /*********************************
     * Getters methods
     ********************************/

    public UETracker getCustomTracker(Class clazz) {
        // Returns the first tracker in insertion order that is an instance of clazz, subclasses
        // included, or null when none matches; with trackers [Omniture, Firebase], passing
        // UETracker.class returns the Omniture tracker.
        for (int i = 0; i < mTrackers.size(); i++) {
            if (clazz.isInstance(mTrackers.get(i))) {
                return mTrackers.get(i);
            }
        }
        return null;
    }

    /**
     * Like the other typed getters below, this returns the first match or null, so callers must
     * check for null before use.
     */
    public UEOmnitureTracker getOmnitureTracker(){
        for (int i = 0; i < mTrackers.size(); i++) {
            if (mTrackers.get(i) instanceof  UEOmnitureTracker) {
                return (UEOmnitureTracker) mTrackers.get(i);
            }
        }
        return null;
    }

    public  UEFirebaseTracker getFirebaseTracker(){
        for (int i = 0; i < mTrackers.size(); i++) {
            if (mTrackers.get(i) instanceof  UEFirebaseTracker) {
                return (UEFirebaseTracker) mTrackers.get(i);
            }
        }
        return null;
    }

    public UEComscoreTracker getComscoreTracker() {
        for (int i = 0; i < mTrackers.size(); i++) {
            if(mTrackers.get(i) instanceof UEComscoreTracker){
                return (UEComscoreTracker)mTrackers.get(i);
            }
        }
        return null;
    }

    public UENielsenTracker getNielsenTracker(){
        for (int i = 0; i < mTrackers.size(); i++){
            if(mTrackers.get(i) instanceof UENielsenTracker){
                return (UENielsenTracker)mTrackers.get(i);
            }
        }
        return null;
    }

    /****************************
     * Private methods
     ***************************/

    private static String getAppVersionName(Context context){

        // A null context yields a null version rather than an exception, so callers can pass null
        // through.
        if(context == null) return null;

        try {
            // Flag 0 requests no extra package details; any exception, such as a missing package,
            // is swallowed, and the method falls through to return null.
            return  context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

        } catch (Exception e) {}

        return null;
    }
}
