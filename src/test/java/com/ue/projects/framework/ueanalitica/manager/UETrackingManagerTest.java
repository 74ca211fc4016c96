/*
 * Robolectric tests of the shared UETrackingManager. Before each test the app's Omniture and
 * comScore trackers are read out, and after each test the manager's whole tracker list is replaced
 * by them, so a test may clear or add trackers. Two recording doubles stand in for trackers:
 * StateOnly implements only the state interface, and StateAndAction adds the action and lifecycle
 * interfaces. The first test checks the app's registration and that an activity's resume and pause
 * reach lifecycle trackers and comScore. The second checks which kinds of tracker each manager
 * call reaches.
 */
package com.ue.projects.framework.ueanalitica.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.comscore.Analytics;
import com.ue.projects.framework.ueanalitica.comscore.UEComscoreTracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import es.telvaro.gazzanet.activities.MainActivity;
import es.telvaro.gazzanet.analitica.GazzanetOmnitureTracker;

@RunWith(RobolectricTestRunner.class)
public class UETrackingManagerTest {

    private final UETrackingManager manager = UETrackingManager.getInstance();
    private final List<UETracker> appTrackers = new ArrayList<>();

    @Before
    public void keepTheAppsTrackers() {
        appTrackers.add(manager.getOmnitureTracker());
        appTrackers.add(manager.getComscoreTracker());
    }

    /** The manager is the process's: the next tests find the app's trackers alone. */
    @After
    public void restoreTheAppsTrackers() {
        manager.removeAllTrackers();
        manager.addTrackers(appTrackers);
    }

    /** Records what the manager hands it; a state tracker only, unless it is also an action one. */
    private static class StateOnly implements UEStateTracker {
        /**
         * Entries are the kind of call plus its argument. Tests compare whole lists, so both order
         * and count matter.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void init(Context context, String key) {
            // The dispatch test expects "init " with nothing after it, whichever of the three keys
            // is given to the manager.
            calls.add("init " + key);
        }

        @Override
        public void trackData(HashMap<String, Object> data) {
            // Only the page name is recorded. It is present only when the manager built the map
            // with one of the createTrackParams methods below.
            calls.add("data " + data.get("pageName"));
        }

        @Override
        public HashMap<String, Object> createCommonTrackParams(String appVersion) {
            return new HashMap<>();
        }

        @Override
        public HashMap<String, Object> createTrackParams(SharedPreferences prefs, String appVersion, String[] appLevel, String pageName,
                                                         String pageType, String pageSection, String pageSubSection, String elementId,
                                                         String elementType, String elementName, String optionalVariable1,
                                                         String optionalVariable2, String optionalVariable3, boolean getMasterIdFromCache) {
            // Keeps only the page name, since the tests only need to tell which page was tracked.
            HashMap<String, Object> params = new HashMap<>();
            params.put("pageName", pageName);
            return params;
        }

        @Override
        public HashMap<String, Object> createTrackParamsWithPayWallAndSignWall(SharedPreferences prefs, String appVersion, String[] appLevel,
                                                                               String pageName, String pageType, String pageSection,
                                                                               String pageSubSection, String elementId, String elementType,
                                                                               String elementName, String optionalVariable1,
                                                                               String optionalVariable2, String optionalVariable3,
                                                                               boolean getMasterIdFromCache, boolean isEntitledUser,
                                                                               boolean paywallInFrontStatus, boolean signinStatus) {
            // Delegates, so whichever variant the manager calls, the map carries the same
            // "pageName".
            return createTrackParams(prefs, appVersion, appLevel, pageName, pageType, pageSection, pageSubSection, elementId,
                    elementType, elementName, optionalVariable1, optionalVariable2, optionalVariable3, getMasterIdFromCache);
        }

        @Override
        public HashMap<String, String> createAdditionalTrackParams(HashMap<String, String> params, HashMap<String, String> extra) {
            return params;
        }
    }

    /**
     * Shares the inherited calls list, so one list shows the order of state, action and lifecycle
     * calls together.
     */
    private static class StateAndAction extends StateOnly implements UEActionTracker, UELifecycleTracker {
        @Override
        public void trackAction(String action, HashMap<String, Object> data) {
            calls.add("action " + action);
        }

        @Override
        public HashMap<String, Object> createTrackSharingParams(String appVersion, String sharingTarget) {
            return new HashMap<>();
        }

        @Override
        public void resumeTracker() {
            calls.add("resume");
        }

        @Override
        public void pauseTracker() {
            calls.add("pause");
        }
    }

    @Test
    public void appRegistersItsTrackersAndActivitiesDriveTheLifeCycle() {
        // Confirms that @Before captured the app's own subclass of the Omniture tracker and the
        // framework's comScore tracker.
        assertTrue(manager.getOmnitureTracker() instanceof GazzanetOmnitureTracker);
        assertTrue(manager.getComscoreTracker() instanceof UEComscoreTracker);

        StateAndAction tracker = new StateAndAction();
        // Added alongside the app's trackers, so it receives the activity's lifecycle calls.
        manager.addTracker(tracker);
        // Cleared before launch, so only notifications from this activity are compared.
        Analytics.foregroundNotifications.clear();
        // setup() takes the activity through create, start and resume.
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();
        // comScore is told the app came to the foreground (by each comScore tracker the test
        // process's applications left registered), then that it left it
        assertEquals(Set.of("enter"), Set.copyOf(Analytics.foregroundNotifications));
        Analytics.foregroundNotifications.clear();
        activity.pause();
        // Exactly these two entries, so during launch and pause no init, data or action call
        // reached this tracker.
        assertEquals(List.of("resume", "pause"), tracker.calls);
        // Set.copyOf drops duplicate notifications, so the check holds however many comScore
        // trackers sent them.
        assertEquals(Set.of("exit"), Set.copyOf(Analytics.foregroundNotifications));
    }

    @Test
    public void dispatchesByTrackerKind() {
        // Starts from no trackers, so only the two doubles receive calls.
        manager.removeAllTrackers();
        StateOnly state = new StateOnly();
        StateAndAction both = new StateAndAction();
        manager.addTracker(state);
        manager.addTracker(both);
        Context context = RuntimeEnvironment.getApplication();

        manager.init(context, "cs", "nielsen", "omniture");
        // "calcio" as page name reaches each state tracker's trackData through createTrackParams,
        // giving "data calcio".
        manager.trackData(context, new String[]{"calcio"}, "calcio", "portadilla", null, null, null, null, null, null, null, null, false);
        // Only UEActionTracker implementations are called, so StateOnly records nothing here.
        manager.trackAction(context, "altre notizie");
        // Only lifecycle trackers are called.
        manager.pauseLifeCycle();

        assertEquals(List.of("init ", "data calcio"), state.calls);
        // Same first two entries as StateOnly; the action and pause entries follow in call order.
        assertEquals(List.of("init ", "data calcio", "action altre notizie", "pause"), both.calls);
    }
}
