/*
 * Starts MainActivity and waits until UEDFPStructureContainer reports an ad structure. It then
 * checks four things. AdHelper reads ad positions and units per section. It resolves ad unit names
 * by walking up section levels. It asks for interstitials only once the stored swipe count reaches
 * the threshold and the process is in the foreground. A cached structure in PersistentData is
 * parsed when the download fails. The structure container is a singleton whose state carries over
 * between tests in the same process. Server data is changed only in a copy that @After resets.
 */
package es.telvaro.gazzanet.dfp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.preference.PreferenceManager;

import com.ue.projects.framework.dfplibrary.dfp.InterstitialDFPFragment;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;
import com.ue.projects.framework.dfplibrary.dfpparse.utils.UEDFPHelper;
import com.ue.projects.framework.dfplibrary.dfpparse.utils.UEDFPStructureContainer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import es.telvaro.gazzanet.TestServer;
import es.telvaro.gazzanet.activities.MainActivity;
import es.telvaro.gazzanet.data.PersistentData;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @After
    public void resetData() {
        TestServer.resetData();
    }

    private static MainActivity startApp() {
        // The launcher intent here has no package set; the wait below covers the structure being
        // loaded after setup returns.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        TestServer.waitFor(() -> UEDFPStructureContainer.getInstance().isDFPStructureAvailable());
        return activity;
    }

    @Test
    public void startLoadsTheServedAdStructure() {
        startApp();

        AdHelper ads = AdHelper.getInstance();
        // Positions 0, 4 and 9 for model calcio/calcio come from the served dfp.json.
        assertArrayEquals(new Integer[]{0, 4, 9}, ads.getAdsPositionsByModel("calcio", "calcio"));
        List<String> units = new ArrayList<>();
        // One UEAdItem per position, read as id plus ad unit: a banner first, then two "roba"
        // items.
        for (UEAdItem item : ads.getAdsListByModel("calcio", "calcio", "http://www.sportnews.example/calcio/")) {
            units.add(item.getId() + " " + item.getAdUnitId());
        }
        assertEquals(List.of("banner /1234/gazzanet/calcio", "roba /1234/gazzanet/calcio", "roba /1234/gazzanet/calcio"), units);
        // Configuration values come back as strings.
        assertEquals("5", UEDFPStructureContainer.getInstance().getConfigurationValue("swipeInterstitial"));
    }

    @Test
    public void validAdUnitWalksUpTheLevels() {
        startApp();

        // The first argument is a prefix. "calcio_serie-a" is not an ad unit, so the lookup moves
        // up to "calcio".
        assertEquals("calcio", AdHelper.getValidAdUnit("", "calcio/serie-a", true));
        // The prefix is joined to the found level, giving post_calcio.
        assertEquals("post_calcio", AdHelper.getValidAdUnit("post_", "calcio/serie-a", true));
        // When no level of "basket" is valid with the prefix, the prefix is expected to come back
        // without its trailing underscore.
        assertEquals("post", AdHelper.getValidAdUnit("post_", "basket", true));
        // no level is valid: the candidate comes back unchanged
        assertEquals("ciclismo_giro", AdHelper.getValidAdUnit("", "ciclismo/giro", true));
    }

    @Test
    public void interstitialWaitsForTheSwipeThreshold() {
        // the phone starts the providers of the manifest, Robolectric doesn't: interstitials are
        // asked for only while ProcessLifecycleOwner sees the app in the foreground
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // The provider is set up before the activity, so ProcessLifecycleOwner already tracks the
        // activity's start.
        MainActivity activity = startApp();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        List<Boolean> loads = new ArrayList<>();
        // The listener records each onLoaded result in order.
        AdHelper.FullscreenAdsListener listener = recording(loads);

        // The stored swipe count is 4, one below the swipeInterstitial value of 5.
        preferences.edit().putInt("SWIPES_TO_INTERSTITIAL", 4).commit();
        AdHelper.getInstance().requestFullScreenAds("post_", activity, "calcio", "post", "http://x/a.html", false, listener);
        // A condition that is already true runs exactly one idle step, giving any queued work a
        // chance to run before the checks.
        TestServer.waitFor(() -> true);
        // Below the threshold, the request leaves the count unchanged and asks for nothing.
        assertEquals(4, preferences.getInt("SWIPES_TO_INTERSTITIAL", -1));
        assertTrue(loads.isEmpty());

        preferences.edit().putInt("SWIPES_TO_INTERSTITIAL", 5).commit();
        AdHelper.getInstance().requestFullScreenAds("post_", activity, "calcio", "post", "http://x/a.html", false, listener);
        // At the threshold, the count is reset to 0 during the call itself, before any load result
        // arrives.
        assertEquals(0, preferences.getInt("SWIPES_TO_INTERSTITIAL", -1));
        // the ad network has no fill here
        TestServer.waitFor(() -> !loads.isEmpty());
        // Exactly one false result is recorded.
        assertEquals(List.of(false), loads);
    }

    @Test
    public void interstitialSkippedInTheBackgroundLeavesTheNextOneFree() {
        MainActivity activity = startApp();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        List<Boolean> loads = new ArrayList<>();
        // The process lifecycle is cast to LifecycleRegistry so the test can send events by hand.
        // The provider is not set up here, so only these manual events move it.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();

        // the app goes to the background: no interstitial is asked for
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        preferences.edit().putInt("SWIPES_TO_INTERSTITIAL", 5).commit();
        AdHelper.getInstance().requestFullScreenAds("post_", activity, "calcio", "post", "http://x/a.html", false, recording(loads));
        // Waits until the full-screen fragment holds an interstitial object, so the request has
        // reached the fragment, yet no load was reported.
        TestServer.waitFor(() -> {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(UEDFPHelper.FULL_SCREEN_TAG);
            return fragment != null && ((InterstitialDFPFragment) fragment).getInterstitial() != null;
        });
        assertTrue(loads.isEmpty());

        // back in the foreground, the next one (here another section's, as the first one's
        // interval is still running) is asked for (no fill here)
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        preferences.edit().putInt("SWIPES_TO_INTERSTITIAL", 5).commit();
        // A different section and URL from the first request.
        AdHelper.getInstance().requestFullScreenAds("post_", activity, "basket", "post", "http://x/b.html", false, recording(loads));
        TestServer.waitFor(() -> !loads.isEmpty());
        assertEquals(List.of(false), loads);
    }

    /**
     * Only load results are recorded; onClosed is ignored.
     */
    private static AdHelper.FullscreenAdsListener recording(List<Boolean> loads) {
        return new AdHelper.FullscreenAdsListener() {
            @Override
            public void onLoaded(boolean loaded) {
                loads.add(loaded);
            }

            @Override
            public void onClosed() {
            }
        };
    }

    @Test
    public void failedDownloadParsesTheCachedStructure() throws Exception {
        Path data = TestServer.copyData();
        Path dfp = data.resolve("www.sportnews.example/apps/gazzanet/android/dfp.json");
        // The cached copy has posicion 4 changed to 6, so the positions show which source was
        // parsed. The replace matches only this exact text in the served file.
        PersistentData.setString(org.robolectric.RuntimeEnvironment.getApplication(), "DFP_JSON",
                Files.readString(dfp).replace("\"posicion\": 4", "\"posicion\": 6"));
        // Deleting the served file makes the download fail.
        Files.delete(dfp);
        // an earlier start left a structure loaded, which would skip the download
        Field structure = UEDFPStructureContainer.class.getDeclaredField("mDfpStructure");
        structure.setAccessible(true);
        // Clears the singleton's structure through reflection.
        structure.set(UEDFPStructureContainer.getInstance(), null);

        startApp();

        // 6 instead of 4 shows the cached structure was used.
        assertArrayEquals(new Integer[]{0, 6, 9}, AdHelper.getInstance().getAdsPositionsByModel("calcio", "calcio"));
    }
}
