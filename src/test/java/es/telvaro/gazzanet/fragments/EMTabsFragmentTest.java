/*
 * Checks the tabs screen reached by choosing Calcio in the menu. Its children become tabs with
 * custom title views, the pager and tab bar start at the menu item's selected tab, and the
 * selected title is bold. The second test rewrites the served menu so no child is of portada type
 * and expects the screen with no tabs. Launching and menu selection reuse helpers from
 * PortadillaListFragmentTest.
 */
package es.telvaro.gazzanet.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import es.telvaro.gazzanet.R;
import es.telvaro.gazzanet.TestServer;
import es.telvaro.gazzanet.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class EMTabsFragmentTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @After
    public void resetData() {
        TestServer.resetData();
    }

    @Test
    public void childrenShowAsTabsStartingAtTheChosenOne() {
        MainActivity activity = PortadillaListFragmentTest.launch();
        PortadillaListFragmentTest.chooseInMenu(activity, "Calcio");
        // The tab layout appears only after the section loads, so the test waits for it.
        TestServer.waitFor(() -> activity.findViewById(R.id.tab_layout) != null);

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each title is read from the tab's custom view rather than the tab's own text.
            titles.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.title_tab_tv)).getText().toString());
        }
        assertEquals(List.of("Calcio", "Serie A", "Serie B"), titles);
        // the menu item's tabSeleccionada names Serie A
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The pager and the tab bar must agree on index 1.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, tabs.getSelectedTabPosition());
        TextView selected = tabs.getTabAt(1).getCustomView().findViewById(R.id.title_tab_tv);
        assertTrue(isBold(selected));

        // Selecting a tab moves the pager at once with no idling, and the bold style moves with
        // the selection.
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(isBold(tabs.getTabAt(2).getCustomView().findViewById(R.id.title_tab_tv)));
        assertFalse(isBold(tabs.getTabAt(1).getCustomView().findViewById(R.id.title_tab_tv)));
    }

    @Test
    public void tabsWithoutAHomeChildOpenWithoutThem() throws Exception {
        Path menu = TestServer.copyData().resolve("www.sportnews.example/apps/gazzanet/android/menu.json");
        // The replace matches only this exact text, including the newline and indentation, so the
        // file's formatting must match. It turns the portada child into a portadilla one.
        Files.writeString(menu, Files.readString(menu).replace("\"tipo_elemento\": \"nivel2\",\n          \"tipo_contenido\": \"portada\"",
                "\"tipo_elemento\": \"nivel2\",\n          \"tipo_contenido\": \"portadilla\""));
        MainActivity activity = PortadillaListFragmentTest.launch();
        PortadillaListFragmentTest.chooseInMenu(activity, "Calcio");

        TestServer.waitFor(() -> activity.findViewById(R.id.tab_layout) != null);
        // The screen still opens with the section title, but with zero tabs.
        assertEquals("Calcio", activity.getTitle().toString());
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());
    }

    private static boolean isBold(TextView title) {
        // A null typeface counts as not bold; otherwise the BOLD bit of the style is tested.
        return title.getTypeface() != null && (title.getTypeface().getStyle() & Typeface.BOLD) != 0;
    }
}
