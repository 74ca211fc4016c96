/*
 * Robolectric tests of GazzanetParse that feed it JSON built in memory and check the item types,
 * ids, dates, links and thumbnail URLs it produces. post builds one feed entry from an id, a
 * document type and a date string. ids turns a parsed list into type and id pairs for comparison.
 */
package es.telvaro.gazzanet.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSList;
import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GazzanetParseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static String post(String id, String type, String date) {
        // Every entry shares blog 1 and the same relative thumbnail path, and its title is T
        // followed by the id, as in T1.
        return "{\"idPost\":\"" + id + "\",\"idBlog\":\"1\",\"titolo\":\"T" + id + "\",\"data\":\"" + date + "\","
                + "\"indirizzoUrl\":\"http://www.sportnews.example/a/" + id + "/\",\"tipoDocumentoWp\":\"" + type + "\","
                + "\"thumbImage\":\"/wp-content/uploads/sites/1/x.png\"}";
    }

    private static List<String> ids(CMSList list) {
        List<String> ids = new ArrayList<>();
        for (CMSItem item : list.getCMSList()) {
            ids.add(item.getType() + " " + item.getId());
        }
        return ids;
    }

    @Test
    public void listReadsTheFeedUpToTheLimitWithDatesLinksAndImages() {
        String feed = "{\"documentiSezione\":[" + post("1", "articolo", "2024-05-12 22:45:00") + ","
                + post("2", "video", "2024-05-12T08:05:00") + "," + post("3", "articolo", "12/05/2024") + "]}";

        // A limit of 2 stops after two entries, so the third entry, whose date format is unknown,
        // is left out here.
        CMSList list = GazzanetParse.newInstance().parseList(context, feed, false, 2);

        // articolo entries become news items, and video entries stay videos.
        assertEquals(List.of("news 1", "news 2"), ids(list));
        NoticiaItem article = (NoticiaItem) list.get(0);
        // The space-separated and the T-separated date formats both parse down to the minute.
        assertEquals("12/05/2024 22:45", article.getPublishedAt("dd/MM/yyyy HH:mm"));
        assertEquals("http://www.sportnews.example/a/1/", article.getLink());
        // A relative thumbnail gains the site host and a -761x508 suffix before its extension, so
        // x.png becomes x-761x508.png.
        assertEquals("http://www.sportnews.example/wp-content/uploads/sites/1/x-761x508.png", ((MultimediaImagen) article.getThumbnail()).getUrl());
        // a video post links to its article JSON
        NoticiaItem video = (NoticiaItem) list.get(1);
        assertEquals("12/05/2024 08:05", video.getPublishedAt("dd/MM/yyyy HH:mm"));
        // A video's link points at its article JSON path, built from blog 1 and post 2, rather
        // than at the address in indirizzoUrl.
        assertTrue(video.getLink().endsWith("/json/1/2/articolo_new.json"));

        // an unknown date format leaves the item undated
        assertEquals(0, GazzanetParse.newInstance().parseList(context, feed, false).get(2).getPublishedAtTimestamp());
    }

    @Test
    public void videoFeedsAreVideos() {
        // Entries under videobar become videos whatever their tipoDocumentoWp, which is articolo
        // here.
        CMSList bar = GazzanetParse.newInstance().parseList(context, "{\"videobar\":[" + post("7", "articolo", "2024-05-12 22:45:00") + "]}", false);
        assertEquals(List.of("video 7"), ids(bar));

        String old = "{\"videobar\":{\"01\":{\"title\":\"A\",\"url\":\"http://v/a\",\"image\":\"/a.png\"},"
                + "\"3\":{\"title\":\"B\",\"url\":\"http://v/b\",\"image-mobile\":\"/b.png\"},\"6\":{\"title\":\"C\"}}}";
        // The older keyed form is read by parseVideoList. Key 01 gives id 1, and entry 3 takes its
        // image from image-mobile. Entry 6, which has a title only, is dropped.
        CMSList videos = GazzanetParse.newInstance().parseVideoList(context, old);
        assertEquals(List.of("video 1", "video 3"), ids(videos));
        assertEquals("http://www.sportnews.example/b.png", ((MultimediaImagen) videos.get(1).getThumbnail()).getUrl());
    }
}
