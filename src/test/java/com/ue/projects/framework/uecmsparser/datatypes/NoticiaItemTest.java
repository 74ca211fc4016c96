/*
 * Checks that NoticiaItem turns an HTML body into paragraphs, each a list of typed elements. It
 * follows a rules file from the test assets or, when the rules are null, the default rules. The
 * kinds helper flattens the parsed paragraphs into class-name strings, so one assertion can
 * compare the structure of a whole body.
 */
package com.ue.projects.framework.uecmsparser.datatypes;

import static org.junit.Assert.assertEquals;

import com.ue.projects.framework.uecmsparser.datatypes.noticia.Parrafo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementTexto;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementTwitterTweet;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ParrafoElement;
import com.ue.projects.framework.uecmsparser.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoticiaItemTest {

    /**
     * One block of each kind the rules handle: text with inline tags and a span, a captioned image
     * figure, an h2 subhead followed by text, a quote with a cite, a list, a tweet embed, and a
     * marquee tag the rules do not know.
     */
    private static final String BODY = "<p>Il <strong>Milan</strong> vince.<span class=\"x\">!</span></p>"
            + "<figure class=\"wp-block-image\"><img src=\"http://www.sportnews.example/a.png\" width=\"800\" height=\"533\">"
            + "<figcaption>La festa</figcaption></figure>"
            + "<h2>La partita</h2><p>Primo tempo equilibrato.</p>"
            + "<blockquote class=\"wp-block-quote\"><p>Da squadra.</p><cite>Il mister</cite></blockquote>"
            + "<ul><li>Gol al 12'</li><li>Rigore al 78'</li></ul>"
            + "<blockquote class=\"twitter-tweet\"><a href=\"https://twitter.com/club/status/1234567890\">tweet</a></blockquote>"
            + "<marquee>via</marquee>";

    /**
     * Each paragraph becomes its elements' simple class names joined by "+", so a subhead followed
     * by text reads "ElementLadillo+ElementTexto". A paragraph with no elements gives an empty
     * string.
     */
    private static List<String> kinds(NoticiaItem item) {
        List<String> kinds = new ArrayList<>();
        for (Parrafo parrafo : item.getTexto()) {
            List<String> elements = new ArrayList<>();
            for (ParrafoElement element : parrafo.getElements()) {
                elements.add(element.getClass().getSimpleName());
            }
            kinds.add(String.join("+", elements));
        }
        return kinds;
    }

    @Test
    public void bodyTurnsIntoParagraphsByTheAppsRules() {
        NoticiaItem item = new NoticiaItem();
        item.setTextoElements(BODY, Utils.getResourceFromTestAssets(getClass(), "reglas-gazzanet.json"));

        // a subhead stays with the text after it; an unknown tag is dropped
        assertEquals(List.of("ElementTexto", "MultimediaImagen", "ElementLadillo+ElementTexto", "ElementCitas",
                "ElementUList", "ElementTwitterTweet"), kinds(item));
        // The span tag is removed but its text "!" is kept, while strong stays as markup.
        assertEquals("Il <strong>Milan</strong> vince.!", ((ElementTexto) item.getTexto().get(0).getElements().get(0)).getTexto());
        // Index 5 is the tweet paragraph, and its id is the last path segment of the status link.
        assertEquals("1234567890", ((ElementTwitterTweet) item.getTexto().get(5).getElements().get(0)).getId());
    }

    @Test
    public void withoutRulesTheDefaultRulesApply() {
        NoticiaItem item = new NoticiaItem();
        // Even with null rules, the default rules map an embed iframe to ElementYoutube.
        item.setTextoElements("<p>Uno.</p><iframe src=\"https://www.youtube.com/embed/abcDEF\"></iframe>", null);

        assertEquals(List.of("ElementTexto", "ElementYoutube"), kinds(item));
    }
}
