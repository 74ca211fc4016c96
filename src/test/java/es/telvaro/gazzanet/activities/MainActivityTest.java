/*
 * Launches MainActivity against TestServer data and checks the menu list shown, the version-rule
 * dialog, and the error text when the master or menu cannot be loaded. Tests that change served
 * files change a copy made by copyData, and @After points the server back at the original.
 * shownMenu waits until the recycler has rows, then reads each row as a TextView.
 */
package es.telvaro.gazzanet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import es.telvaro.gazzanet.R;
import es.telvaro.gazzanet.TestServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @After
    public void resetData() {
        TestServer.resetData();
    }

    private static MainActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("es.telvaro.gazzanet");
        // setup drives the activity through create, start and resume before the test looks at it.
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    private static List<String> shownMenu(MainActivity activity) {
        // The list may not be inflated yet, so null is checked before the cast. Every row is
        // expected to be a TextView.
        TestServer.waitFor(() -> activity.findViewById(R.id.menu_sub_listview) != null
                && ((RecyclerView) activity.findViewById(R.id.menu_sub_listview)).getChildCount() > 0);
        RecyclerView list = activity.findViewById(R.id.menu_sub_listview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return names;
    }

    @Test
    public void startListsTheMenuSectionsAndOpensSubMenus() {
        MainActivity activity = launch();

        assertEquals(List.of("Home", "Calcio", "Altri sport"), shownMenu(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.main_error).getVisibility());
        // With the unchanged data, no dialog is expected.
        assertEquals(null, ShadowDialog.getLatestDialog());

        ((RecyclerView) activity.findViewById(R.id.menu_sub_listview)).getChildAt(2).performClick();
        // The tapped third row is "Altri sport", and its children replace the list. waitFor fails
        // after ten seconds if "Basket" never appears.
        TestServer.waitFor(() -> shownMenu(activity).contains("Basket"));
        assertEquals(List.of("Basket", "Tennis", "Motori"), shownMenu(activity));
    }

    @Test
    public void matchingVersionRuleIsShownToTheUser() throws Exception {
        Path data = TestServer.copyData();
        // The first rule has max_version 0; the expected message shows that the second rule is the
        // one chosen.
        Files.writeString(data.resolve("apps-cdn.example/control-versiones/android/newsapp/version.json"),
                "{\"rules\":[{\"max_version\":0,\"title\":\"Old\",\"message\":\"Too old\"},"
                        + "{\"min_version\":1,\"max_version\":1,\"title\":\"Aggiorna\",\"message\":\"Nuova versione\"}]}");

        MainActivity activity = launch();

        // The menu still loads while the dialog is shown.
        assertEquals(3, shownMenu(activity).size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Nuova versione", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    private static void assertErrorShown(MainActivity activity) {
        TextView error = activity.findViewById(R.id.main_error);
        // The error view may become visible only after loading fails, so the test waits for it.
        TestServer.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.error_loading), error.getText().toString());
    }

    @Test
    public void failedLoadShowsTheErrorText() throws Exception {
        Path data = TestServer.copyData();
        Path master = data.resolve("www.sportnews.example/apps/gazzanet/android/master.json");
        byte[] served = Files.readAllBytes(master);
        // First case: an empty master file. The bytes are kept so the master can be restored
        // before the second case.
        Files.writeString(master, "");
        assertErrorShown(launch());

        Files.write(master, served);
        // Second case: the master is valid again but menu.json is gone. Both cases run on the same
        // data copy.
        Files.delete(data.resolve("www.sportnews.example/apps/gazzanet/android/menu.json"));
        assertErrorShown(launch());
    }
}
