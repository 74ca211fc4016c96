/*
 * Checks MenuParser.getMenuFromJSON, which builds a MenuConfiguration tree of MenuItems from menu
 * JSON. Only items whose content type is white-listed are kept. Types in the second list are
 * marked unselectable, and the keys in the array are copied into each item's extras. Truncated
 * JSON must give null, and a parsed tree must keep its tab selection, tab flags and parent
 * positions through a parcel.
 */
package com.ue.projects.framework.uemenu.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.ue.projects.framework.uemenu.datatypes.MenuConfiguration;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuParserTest {

    /**
     * One entry per filtering case: a portada item, a web item (not white-listed), a submenu with
     * a portadilla child carrying url_destacadas, a submenu whose only child is web and so ends up
     * empty, a hidden item, and an unknown element type.
     */
    private static final String MENU = "{\"elementos\":["
            + "{\"id\":\"home\",\"texto\":\"Home\",\"tipo_elemento\":\"normal\",\"tipo_contenido\":\"portada\"},"
            + "{\"id\":\"web\",\"texto\":\"Web\",\"tipo_elemento\":\"normal\",\"tipo_contenido\":\"web\"},"
            + "{\"id\":\"calcio\",\"texto\":\"Calcio\",\"tipo_elemento\":\"submenu\",\"tipo_contenido\":\"submenu\",\"elementos\":["
            + "  {\"id\":\"serie-a\",\"texto\":\"Serie A\",\"tipo_elemento\":\"nivel2\",\"tipo_contenido\":\"portadilla\",\"url_destacadas\":\"http://x/d.json\"}]},"
            + "{\"id\":\"empty\",\"texto\":\"Empty\",\"tipo_elemento\":\"submenu\",\"tipo_contenido\":\"submenu\",\"elementos\":["
            + "  {\"id\":\"web2\",\"texto\":\"Web 2\",\"tipo_elemento\":\"normal\",\"tipo_contenido\":\"web\"}]},"
            + "{\"id\":\"hidden\",\"texto\":\"Hidden\",\"tipo_elemento\":\"normal\",\"tipo_contenido\":\"portada\",\"hidden\":true},"
            + "{\"id\":\"odd\",\"texto\":\"Odd\",\"tipo_elemento\":\"odd\",\"tipo_contenido\":\"portada\"}]}";

    @Test
    public void keepsWhiteListedItemsAndMarksUnselectableTypes() {
        // The second list names types that stay in the menu but cannot be selected. The array
        // names JSON keys copied into extras.
        MenuConfiguration menu = MenuParser.getMenuFromJSON(MENU, List.of("portada", "portadilla", "submenu"),
                List.of("portadilla"), new String[]{"url_destacadas"});

        // web is not white-listed, an empty submenu, a hidden item and an unknown element type go
        assertEquals(2, menu.size());
        MenuItem home = menu.get(0);
        MenuItem calcio = menu.get(1);
        assertEquals("Home", home.getName());
        assertTrue(home.isSelectable());
        assertEquals("Calcio", calcio.getName());
        // The submenu item is expected to be unselectable, although only portadilla is passed as
        // unselectable.
        assertFalse(calcio.isSelectable());

        MenuItem serieA = calcio.get(0);
        assertEquals(1, calcio.size());
        // Levels count from 0 at the top, so a second-level child is level 1, and its parent is
        // the same object.
        assertEquals(1, serieA.getLevel());
        assertSame(calcio, serieA.getParent());
        assertFalse(serieA.isSelectable());
        assertEquals("http://x/d.json", serieA.getExtras().getString("url_destacadas"));
    }

    @Test
    public void badJsonGivesNoMenu() {
        // Truncated JSON returns null instead of throwing.
        assertNull(MenuParser.getMenuFromJSON("{\"elementos\":[", List.of("portada"), null, new String[0]));
    }

    @Test
    public void parsedMenuSurvivesAParcel() {
        // A tabs item with idselected and two nivel2 children; the first child repeats the
        // parent's id.
        MenuConfiguration menu = MenuParser.getMenuFromJSON("{\"elementos\":["
                + "{\"id\":\"calcio\",\"texto\":\"Calcio\",\"tipo_elemento\":\"normal\",\"tipo_contenido\":\"tabs\",\"idselected\":\"serie-a\",\"elementos\":["
                + "  {\"id\":\"calcio\",\"texto\":\"Calcio\",\"tipo_elemento\":\"nivel2\",\"tipo_contenido\":\"portada\"},"
                + "  {\"id\":\"serie-a\",\"texto\":\"Serie A\",\"tipo_elemento\":\"nivel2\",\"tipo_contenido\":\"portadilla\"}]}]}",
                List.of("tabs", "portada", "portadilla"), null, new String[0]);
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(menu, 0);
        // Rewinds so the read starts at the written data.
        parcel.setDataPosition(0);

        MenuConfiguration restored = parcel.readParcelable(MenuConfiguration.class.getClassLoader());
        parcel.recycle();
        MenuItem calcio = restored.get(0);
        assertEquals("serie-a", calcio.getInitialTabSelected());
        MenuItem serieA = calcio.get(1);
        assertTrue(serieA.isInTab());
        // serie-a is the second child, so its position is 1, and it counts as in a tab because its
        // parent is of the tabs type.
        assertEquals(1, serieA.getOwnPositionInParent());
        // add stores a conf entry on the restored menu, so the restored object is still writable.
        restored.add("url_web", "http://www.sportnews.example");
        assertEquals("http://www.sportnews.example", restored.getConf().get("url_web"));
    }
}
