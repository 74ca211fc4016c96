/*
 * Robolectric tests of the home list and a section list in MainActivity, plus helpers that
 * NoticiaDetailFragmentTest reuses to launch the app and locate rows. rows and position read the
 * list's adapter rather than its child views, so they see items that have not been scrolled into
 * view. Both name an item by its type and id joined by a space. Tests wait on the adapter
 * contents, scroll until a row is bound, then click inside it.
 */
package es.telvaro.gazzanet.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecollections.adapters.SectionablePublicidadRecyclerAdapter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import es.telvaro.gazzanet.R;
import es.telvaro.gazzanet.TestServer;
import es.telvaro.gazzanet.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class PortadillaListFragmentTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @After
    public void resetData() {
        TestServer.resetData();
    }

    static MainActivity launch() {
        // A MAIN/LAUNCHER intent starts the activity as the launcher icon would, and setup takes
        // it to the resumed state.
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    /** The rows of the list shown, as "type id" of each news item (ad slots and headers left out). */
    static List<String> rows(RecyclerView list) {
        SectionablePublicidadRecyclerAdapter<?, ?> adapter = (SectionablePublicidadRecyclerAdapter<?, ?>) list.getAdapter();
        List<String> rows = new ArrayList<>();
        // Duplicates are detected by identity, not equals, and only between neighbours. Adapter
        // items [A, A, null, B] give [type A, type B], with the null ad slot skipped.
        Object last = null;
        // A list that has no adapter yet gives an empty result instead of failing.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            Object item = adapter.getItem(i);
            // a section header stands for the first item of its section: counted once
            if (item != null && item != last) {
                last = item;
                rows.add(((CMSItem) item).getType() + " " + ((CMSItem) item).getId());
            }
        }
        return rows;
    }

    /** Clicks the menu entries with these names in turn, as a user does in the drawer. */
    static void chooseInMenu(MainActivity activity, String... names) {
        for (String name : names) {
            // Each entry is awaited before it is clicked, since an entry may appear only after the
            // previous click has been handled.
            TestServer.waitFor(() -> menuEntry(activity, name) != null);
            menuEntry(activity, name).performClick();
        }
    }

    private static View menuEntry(MainActivity activity, String name) {
        RecyclerView menu = activity.findViewById(R.id.menu_sub_listview);
        // Only the attached child views are searched, so an entry scrolled out of the menu is not
        // found. A missing menu also gives null, and every child is read as a TextView.
        for (int i = 0; menu != null && i < menu.getChildCount(); i++) {
            if (((TextView) menu.getChildAt(i)).getText().toString().equals(name)) {
                return menu.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void homeShowsTenNewsThenMoreWithTheFeaturedFirstAndTheVideosLast() {
        MainActivity activity = launch();
        TestServer.waitFor(() -> activity.findViewById(R.id.ue_cms_list_recycler) != null
                && rows(activity.findViewById(R.id.ue_cms_list_recycler)).contains("video 105704"));
        RecyclerView list = activity.findViewById(R.id.ue_cms_list_recycler);

        // Ten news rows come before the show-more row at index 10. The featured 105101 is first
        // and appears once, and the four videos fill the rest of the list.
        List<String> rows = rows(list);
        assertEquals("news 105101", rows.get(0));
        assertEquals(1, Collections.frequency(rows, "news 105101"));
        assertEquals(10, rows.indexOf("SHOW_MORE SHOW_MORE"));
        assertEquals(List.of("video 105701", "video 105702", "video 105703", "video 105704"), rows.subList(11, rows.size()));

        // ad slots that get no ad leave the list, so the row is looked up again while scrolling
        TestServer.waitFor(() -> {
            list.scrollToPosition(position(list, "SHOW_MORE SHOW_MORE"));
            return list.findViewHolderForAdapterPosition(position(list, "SHOW_MORE SHOW_MORE")) != null;
        });
        // The click goes to the button inside the row, not to the row itself.
        list.findViewHolderForAdapterPosition(position(list, "SHOW_MORE SHOW_MORE")).itemView
                .findViewById(R.id.show_more_button).performClick();
        // After loading more, the show-more row moves to index 20. That leaves 20 news rows, then
        // show-more, then the 4 videos at 21 to 24, for 25 rows in all.
        TestServer.waitFor(() -> rows(list).indexOf("SHOW_MORE SHOW_MORE") == 20);
        List<String> more = rows(list);
        assertEquals(rows.subList(0, 10), more.subList(0, 10));
        assertEquals("video 105701", more.get(21));
        assertEquals(25, more.size());
    }

    @Test
    public void pullToRefreshKeepsTheVideosOnceAtTheEnd() {
        MainActivity activity = launch();
        TestServer.waitFor(() -> activity.findViewById(R.id.ue_cms_list_recycler) != null
                && rows(activity.findViewById(R.id.ue_cms_list_recycler)).contains("video 105704"));

        ((PortadillaListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container)).onRefresh();
        // the list, then the videos, come again
        for (int i = 0; i < 50; i++) {
            // A fixed count of idle rounds is used because the rows already matched before the
            // refresh, so no condition could tell when the new load has ended.
            TestServer.idle();
        }
        List<String> rows = rows(activity.findViewById(R.id.ue_cms_list_recycler));
        // The videos must follow show-more exactly once; a repeated video block would make this
        // sublist longer.
        assertEquals(List.of("video 105701", "video 105702", "video 105703", "video 105704"),
                rows.subList(rows.indexOf("SHOW_MORE SHOW_MORE") + 1, rows.size()));
    }

    /**
     * Returns the adapter index of the first item with that name, or -1 if there is none. This is
     * the index used for scrolling and holder lookup. It can differ from the index in rows, since
     * ad slots and headers count here.
     */
    static int position(RecyclerView list, String row) {
        SectionablePublicidadRecyclerAdapter<?, ?> adapter = (SectionablePublicidadRecyclerAdapter<?, ?>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItem(i);
            if (item != null && row.equals(((CMSItem) item).getType() + " " + ((CMSItem) item).getId())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void errorViewRetriesAndTheSectionIconLeadsTheList() throws Exception {
        // The feed file is removed from the copy of the served data so that the section request
        // fails. Its bytes are kept for the retry.
        Path data = TestServer.copyData();
        Path feed = data.resolve("www.sportnews.example/sezioni/basket.json");
        byte[] served = Files.readAllBytes(feed);
        Files.delete(feed);
        MainActivity activity = launch();

        // Basket is reached through Altri sport, so the parent entry is clicked first.
        chooseInMenu(activity, "Altri sport", "Basket");
        TestServer.waitFor(() -> activity.findViewById(R.id.ue_cms_item_error_text) != null
                && activity.findViewById(R.id.ue_cms_item_error_text).isShown());
        TextView error = activity.findViewById(R.id.ue_cms_item_error_text);
        assertEquals(activity.getString(R.string.error_notizie_text), error.getText().toString());
        // The title already shows the chosen section while the error is displayed.
        assertEquals("Basket", activity.getTitle().toString());

        Files.write(feed, served);
        // With the file back in place, tapping the error text retries the load.
        error.performClick();
        RecyclerView list = activity.findViewById(R.id.ue_cms_list_recycler);
        TestServer.waitFor(() -> rows(list).size() > 1);
        assertFalse(error.isShown());
        // The first row is an IMAGE item, followed by the section's items, for 8 rows in all.
        assertTrue(rows(list).get(0).startsWith("IMAGE"));
        assertEquals(8, rows(list).size());
    }
}
