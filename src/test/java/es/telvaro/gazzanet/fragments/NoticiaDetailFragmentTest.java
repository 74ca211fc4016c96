/*
 * Robolectric tests that drive the article pager end to end. Each test opens CMSDetailActivity,
 * either by tapping a row of the home list or from an intent built over a parsed feed file. It
 * then waits until the current NoticiaDetailFragment shows a known title and checks what its
 * views, menu actions and started activities do. The helpers texts and views walk the view tree
 * depth first, so their lists follow layout order. current reads the page the ViewPager shows at
 * that moment. TestServer is started once per class, and its data is reset after every test.
 */
package es.telvaro.gazzanet.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.comscore.streaming.StreamingAnalytics;
import com.ue.projects.framework.uecmsparser.datatypes.CMSList;
import com.ue.projects.framework.ueconnectivity.VolleyConnection;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.framework.videos.ima.UEIMAVideoActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import es.telvaro.gazzanet.R;
import es.telvaro.gazzanet.TestServer;
import es.telvaro.gazzanet.activities.AlbumActivity;
import es.telvaro.gazzanet.activities.CMSDetailActivity;
import es.telvaro.gazzanet.activities.LoginActivity;
import es.telvaro.gazzanet.activities.MainActivity;
import es.telvaro.gazzanet.data.PersistentData;
import es.telvaro.gazzanet.parser.GazzanetParse;

@RunWith(RobolectricTestRunner.class)
public class NoticiaDetailFragmentTest {

    @BeforeClass
    public static void startServer() {
        // Runs once per class, before any test, since every test here opens screens that wait on
        // content loaded through it.
        TestServer.start();
    }

    @After
    public void resetData() {
        // JUnit runs this after each test, whether it passed or failed, so tests that edit the
        // copy returned by copyData are followed by a reset.
        TestServer.resetData();
    }

    /** Taps the home list's row of that news id and opens the article pager the tap starts. */
    static CMSDetailActivity openFromHome(String row) {
        // The home screen is launched fresh on each call. The wait checks both that the list
        // exists and that it already holds the wanted row, because the row can take more than one
        // load to appear.
        MainActivity main = PortadillaListFragmentTest.launch();
        TestServer.waitFor(() -> main.findViewById(R.id.ue_cms_list_recycler) != null
                && PortadillaListFragmentTest.rows(main.findViewById(R.id.ue_cms_list_recycler)).contains(row));
        RecyclerView list = main.findViewById(R.id.ue_cms_list_recycler);
        // The position is looked up again on each try because rows can shift while the list loads.
        // The loop ends once the row's view holder is bound after scrolling.
        TestServer.waitFor(() -> {
            list.scrollToPosition(PortadillaListFragmentTest.position(list, row));
            return list.findViewHolderForAdapterPosition(PortadillaListFragmentTest.position(list, row)) != null;
        });
        list.findViewHolderForAdapterPosition(PortadillaListFragmentTest.position(list, row)).itemView.performClick();
        // Under Robolectric the click only records the intent. Building the detail activity from
        // that intent is what opens the pager, and setup takes it through create, start and
        // resume.
        Intent started = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(CMSDetailActivity.class, started).setup().get();
    }

    /**
     * Collects, depth first, the text of each shown TextView with non-empty text under view,
     * itself included, so the list follows layout order: a title above a body gives [title, body].
     * Views that are not shown, which includes every view under a hidden parent, add nothing.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The article page the pager shows now. */
    static NoticiaDetailFragment current(CMSDetailActivity activity) {
        ViewPager pager = activity.findViewById(R.id.noticias_view_pager);
        // The cast relies on every page of the pager being a NoticiaDetailFragment. The fragment's
        // view stays null until it has been created, which waitForArticle checks first.
        return (NoticiaDetailFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    static void waitForArticle(CMSDetailActivity activity, String title) {
        // current is called again inside the condition on each try, so a page change between tries
        // is seen.
        TestServer.waitFor(() -> current(activity).getView() != null && texts(current(activity).getView()).contains(title));
    }

    @Test
    public void tappedNewsOpensItsArticle() {
        CMSDetailActivity activity = openFromHome("news 105101");
        waitForArticle(activity, "Derby della Laguna, il Lagunare vince 2-1 in rimonta");

        List<String> shown = texts(current(activity).getView());
        // antetitulo, title, entradilla, signature and date, then the body cells
        assertEquals(List.of("Calcio", "Serie A, 36ª giornata", "Derby della Laguna, il Lagunare vince 2-1 in rimonta"), shown.subList(0, 3));
        assertTrue(shown.containsAll(List.of("Marco Bellandi", "12/05/2024 22:45", "La svolta dalla panchina",
                "Lo stadio della Laguna esaurito per il derby (foto Sportnews)", "Andrea Ballarin, allenatore del Lagunare")));
        // the comments block with its count, then the related news under their headers
        int comments = shown.indexOf("Commenti");
        // The count is taken as the text right after the Commenti label, which holds only while it
        // is the next shown text view in layout order.
        assertEquals("148", shown.get(comments + 1));
        assertTrue(shown.indexOf("Consigliati per te") > comments);
        assertTrue(shown.indexOf("In evidenza") > shown.indexOf("Consigliati per te"));
    }

    @Test
    public void pagerMovesBetweenTheListsArticlesCountingSwipes() {
        CMSDetailActivity activity = openFromHome("news 105101");
        waitForArticle(activity, "Derby della Laguna, il Lagunare vince 2-1 in rimonta");
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // The counter is seeded at 3 so that each page change can be seen to add one: 3 becomes 4
        // after next, then 5 after previous.
        preferences.edit().putInt("SWIPES_TO_INTERSTITIAL", 3).commit();
        // The pager fragment sits in cms_detail_container, and its onNextClick and onPreviousClick
        // move the ViewPager one page at a time.
        CMSPagerFragment pager = (CMSPagerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.cms_detail_container);

        pager.onNextClick();
        waitForArticle(activity, "Formula 1, pole a sorpresa per la Scuderia Aurora");
        assertEquals(4, preferences.getInt("SWIPES_TO_INTERSTITIAL", -1));

        pager.onPreviousClick();
        waitForArticle(activity, "Derby della Laguna, il Lagunare vince 2-1 in rimonta");
        assertEquals(5, preferences.getInt("SWIPES_TO_INTERSTITIAL", -1));
    }

    /** Taps the related news of the article shown that is the list's item at that position. */
    private static void tapRelated(CMSDetailActivity activity, int position) {
        // The title comes from the activity's list of more news, so the test can look for that
        // exact title among the related rows shown in the page.
        String title = activity.getMoreNews().get(position).getTitulo();
        View row = views(current(activity).getView(), view -> view.getId() == R.id.ue_cms_list_item_title
                && ((TextView) view).getText().toString().equals(title)).get(0);
        // The title view itself takes no clicks, so the climb stops at the nearest ancestor that
        // has a listener.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    @Test
    public void relatedNewsPagesToItsArticleAnyDistanceAway() {
        CMSDetailActivity activity = openFromHome("news 105101");
        waitForArticle(activity, "Derby della Laguna, il Lagunare vince 2-1 in rimonta");
        ViewPager pager = activity.findViewById(R.id.noticias_view_pager);

        // Jumps four pages ahead in one tap, then back to the first, so the test covers moves
        // beyond the neighbouring page.
        tapRelated(activity, 4);
        waitForArticle(activity, activity.getMoreNews().get(4).getTitulo());
        // The related item's position in the list equals the pager index it lands on: 4 here, and
        // 0 below.
        assertEquals(4, pager.getCurrentItem());

        tapRelated(activity, 0);
        waitForArticle(activity, "Derby della Laguna, il Lagunare vince 2-1 in rimonta");
        assertEquals(0, pager.getCurrentItem());
    }

    /** The intent that opens the article pager over that feed at that news id. */
    private static Intent feedIntent(String feed, String id) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The feed file is read as UTF-8 from the directory named by the stubs.data system
        // property, then parsed as a list without a limit.
        String json = new String(Files.readAllBytes(Paths.get(System.getProperty("stubs.data"), "www.sportnews.example/sezioni", feed)), StandardCharsets.UTF_8);
        CMSList list = GazzanetParse.newInstance().parseList(context, json, false);
        // Linear search for the item whose id matches. The position found becomes the starting
        // page of the pager.
        int position = 0;
        while (!list.get(position).getId().equals(id)) {
            position++;
        }
        // An empty MenuItem fills the section argument of the intent.
        return CMSDetailActivity.newIntent(context, list, position, new MenuItem());
    }

    private static CMSDetailActivity openFromFeed(String feed, String id) throws Exception {
        // No main activity is involved here: the pager starts directly at the chosen id.
        return Robolectric.buildActivity(CMSDetailActivity.class, feedIntent(feed, id)).setup().get();
    }

    @Test
    public void articleFallsBackToTheOldFileThenToTheErrorView() throws Exception {
        // 105103 is served only as articolo.json
        CMSDetailActivity fallback = openFromFeed("calcio.json", "105103");
        waitForArticle(fallback, "Real Collina, tre punti d'oro contro la Pro Scogliera");

        // 105304 has no article at all
        CMSDetailActivity missing = openFromFeed("calcio.json", "105304");
        // The error view must be both present and shown, because the page view can exist before
        // either holds.
        TestServer.waitFor(() -> current(missing).getView() != null
                && current(missing).getView().findViewById(R.id.ue_cms_item_error_view).isShown());
        assertTrue(texts(current(missing).getView()).contains(missing.getString(R.string.error_notizie_text)));
    }

    @Test
    public void articleLeftBeforeItArrivesIsLeftAlone() throws Exception {
        Intent intent = feedIntent("calcio.json", "105301");
        // a slow network: the requests wait until the user has left
        RequestQueue queue = VolleyConnection.Companion.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue();
        queue.stop();
        ActivityController<CMSDetailActivity> pager = Robolectric.buildActivity(CMSDetailActivity.class, intent).setup();
        // The error view is captured while the page can still be reached through the pager, so it
        // can be inspected after teardown.
        View error = current(pager.get()).getView().findViewById(R.id.ue_cms_item_error_view);
        // Tears the activity down in lifecycle order before any response can arrive.
        pager.pause().stop().destroy();
        queue.start();
        // A fixed number of idle rounds is used because the expected outcome is that nothing
        // changes, so there is no condition to wait on.
        for (int i = 0; i < 50; i++) {
            TestServer.idle();
        }
        // what arrives then is dropped: the screen left is not filled in, nor its error shown
        assertNotEquals(View.VISIBLE, error.getVisibility());
    }

    @Test
    public void favouriteKeepsTheArticleJsonAndShareSendsItsLink() throws Exception {
        CMSDetailActivity activity = openFromHome("news 105101");
        waitForArticle(activity, "Derby della Laguna, il Lagunare vince 2-1 in rimonta");

        // clickMenuItem calls the options item handler directly, as a toolbar tap would.
        shadowOf(activity).clickMenuItem(R.id.action_fav);
        // The save completes later, so the test waits until the FAV_ key for this news id is
        // written before comparing.
        TestServer.waitFor(() -> PersistentData.getString(activity, "FAV_105101") != null);
        // The stored value must equal, character for character, the article file served for
        // 105101, read as UTF-8.
        assertEquals(new String(Files.readAllBytes(Paths.get(System.getProperty("stubs.data"),
                "www.sportnews.example/json/1/105101/articolo_new.json")), StandardCharsets.UTF_8), PersistentData.getString(activity, "FAV_105101"));

        shadowOf(activity).clickMenuItem(R.id.action_share);
        // Share starts a chooser, and the send intent is carried inside it under EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("http://www.sportnews.example/calcio/serie-a/derby-laguna-lagunare-rimonta/", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void commentingAsksForALoginWhoseResultComesBack() {
        CMSDetailActivity activity = openFromHome("news 105101");
        waitForArticle(activity, "Derby della Laguna, il Lagunare vince 2-1 in rimonta");
        TextView comment = current(activity).getView().findViewById(R.id.comments_button);

        comment.performClick();
        Intent toLogin = shadowOf(activity).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        // Submitting before the fields are filled must leave the login screen open.
        login.findViewById(R.id.login_button).performClick();
        assertFalse(login.isFinishing());
        ((EditText) login.findViewById(R.id.login_user)).setText("marco");
        ((EditText) login.findViewById(R.id.login_password)).setText("segreta");
        login.findViewById(R.id.login_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        // The login result is fed back to the article activity by hand, using the same intent that
        // started the login. After that, the comment button text names the user.
        shadowOf(activity).receiveResult(toLogin, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        assertEquals("Commenta come marco", comment.getText().toString());
    }

    @Test
    public void videoCellStartsThePlayerWhichPlaysAfterThePrerollAndIsMeasured() throws Exception {
        CMSDetailActivity activity = openFromHome("news 105101");
        waitForArticle(activity, "Derby della Laguna, il Lagunare vince 2-1 in rimonta");

        ((View) current(activity).getView().findViewById(R.id.noticia_detail_video_preview).getParent()).performClick();
        // The tap goes to the preview's parent, the cell that holds the listener. It starts the
        // video player activity, with the ad and video URLs as extras.
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(UEIMAVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://www.sportnews.example/ads/vast/preroll.xml", play.getStringExtra("url_ads"));
        ActivityController<UEIMAVideoActivity> player = Robolectric.buildActivity(UEIMAVideoActivity.class, play).setup();
        VideoView video = player.get().findViewById(R.id.ue_ima_video_view);
        // the preroll gets no ad, then the content plays
        TestServer.waitFor(() -> shadowOf(video).getCurrentVideoState() == ShadowVideoView.START);
        assertEquals(play.getStringExtra("url_video"), shadowOf(video).getVideoURIString());

        // the video view's media player gets ready with a 90 s video
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(play.getStringExtra("url_video")), new ShadowMediaPlayer.MediaInfo(90000, 0));
        // A separate MediaPlayer is prepared against the same URL so that the registered 90000 ms
        // info gives it a duration. It is then handed to the video view's prepared listener as if
        // the view had prepared it.
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(play.getStringExtra("url_video"));
        mediaPlayer.prepare();
        // Events recorded during start-up are cleared, so the loop only sees those from
        // preparation onward.
        StreamingAnalytics.notifiedEvents.clear();
        shadowOf(video).getOnPreparedListener().onPrepared(mediaPlayer);
        // Pausing the player activity ends playback, which must be the last event recorded.
        player.pause();
        List<String> events = new ArrayList<>();
        // Every event must be a content event, not an ad event. Its labels must carry the video
        // URL, the section extra and the 90000 ms length, as a string.
        for (StreamingAnalytics.Event event : StreamingAnalytics.notifiedEvents) {
            assertFalse(event.advertisement);
            assertEquals(play.getStringExtra("url_video"), event.labels.get("ns_st_ci"));
            assertEquals(play.getStringExtra("section"), event.labels.get("ns_st_ep"));
            assertEquals("90000", event.labels.get("ns_st_cl"));
            events.add(event.name);
        }
        assertEquals("play", events.get(0));
        assertEquals("pause", events.get(events.size() - 1));
    }

    @Test
    public void articleImageOpensTheArticlesAlbum() throws Exception {
        // a caption with markup
        Path article = TestServer.copyData().resolve("www.sportnews.example/json/1/105101/articolo_new.json");
        // The caption in the copied article gets an em element, so the check below shows that
        // markup is dropped from the displayed text.
        Files.writeString(article, Files.readString(article).replace("(foto Sportnews)</figcaption>", "(foto <em>Sportnews</em>)</figcaption>"));
        CMSDetailActivity activity = openFromHome("news 105101");
        waitForArticle(activity, "Derby della Laguna, il Lagunare vince 2-1 in rimonta");
        assertTrue(texts(current(activity).getView()).contains("Lo stadio della Laguna esaurito per il derby (foto Sportnews)"));

        // an image of the body takes taps once it has loaded
        View image = views(current(activity).getView(), view -> view.getId() == R.id.ue_noticia_detail_image_principal_vertical).get(1);
        TestServer.waitFor(image::hasOnClickListeners);
        image.performClick();
        // The album activity may start only after a further load, so the test peeks until an
        // intent is there, then consumes it.
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        AlbumActivity albumActivity = Robolectric.buildActivity(AlbumActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The album shows the plain caption together with the article title and a credit line.
        TestServer.waitFor(() -> texts(albumActivity.getWindow().getDecorView()).contains("Lo stadio della Laguna esaurito per il derby (foto Sportnews)"));
        List<String> album = texts(albumActivity.getWindow().getDecorView());
        assertTrue(album.containsAll(List.of("Derby della Laguna, il Lagunare vince 2-1 in rimonta", "Foto Sportnews")));
    }

    @Test
    public void adsGoAtTheirParagraphsAfterTheHeaderCells() {
        CMSDetailActivity activity = openFromHome("news 105101");
        waitForArticle(activity, "Derby della Laguna, il Lagunare vince 2-1 in rimonta");
        NoticiaDetailFragment article = current(activity);

        List<String> cells = new ArrayList<>();
        // Records the class name of each cell in order, so the header layout can be compared by
        // type alone.
        for (Object cell : article.getCellsList()) {
            cells.add(cell.getClass().getSimpleName());
        }
        // header cells, then the body: ads go after the paragraphs the structure names (2 and 5),
        // shifted past the header cells and the ads placed before them; the last one after the body
        assertEquals(List.of("ElementTitulo", "ElementEntradilla", "ElementFirmas", "MultimediaImagen", "ElementTexto"), cells.subList(0, 5));
        // Four cells come before the body elements. This count is the base of every ad position
        // checked below.
        assertEquals(4, article.getCountBeforeElements());
        // Expected positions, in the order the fragment keeps them: 4 + 10 + 2 = 16 for the ad
        // after the body, past 10 body elements and the 2 ads placed ahead of it. Then 4 + 2 = 6
        // for the first ad, which has none ahead of it. Then 4 + 6 + 1 = 11 for the second,
        // shifted by the one ad before it.
        assertArrayEquals(new Integer[]{4 + 10 + 2, 4 + 2, 4 + 6 + 1}, article.getHuecosPositions());
    }


    /** The views under view, itself included, that are wanted. */
    private static List<View> views(View view, Predicate<View> wanted) {
        // The same depth-first walk as texts, but it keeps any view the predicate accepts, shown
        // or not, so a view can be found before it becomes visible.
        List<View> views = new ArrayList<>();
        if (wanted.test(view)) {
            views.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views.addAll(views(((ViewGroup) view).getChildAt(i), wanted));
        }
        return views;
    }
}
