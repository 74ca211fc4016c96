package com.ue.projects.framework.uecmsparser.parsers.noticias;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.StringReader;

/**
 * Parses the content JSONCMSParser reads, written as plain XML: each JSON key is a child element
 * (no attributes), a value is the element's text (HTML inside CDATA), and an array is an element
 * whose children are all named "item". The root's name is free:
 * <pre>
 * &lt;noticia&gt;&lt;id&gt;1&lt;/id&gt;&lt;type&gt;noticia&lt;/type&gt;&lt;url&gt;https://...&lt;/url&gt;
 *   &lt;texto&gt;&lt;![CDATA[&lt;p&gt;...&lt;/p&gt;]]&gt;&lt;/texto&gt;
 *   &lt;tags&gt;&lt;item&gt;&lt;idTag&gt;7&lt;/idTag&gt;&lt;/item&gt;&lt;/tags&gt;&lt;/noticia&gt;
 * &lt;lista&gt;&lt;id&gt;portada&lt;/id&gt;&lt;cts&gt;&lt;item&gt;...&lt;/item&gt;&lt;/cts&gt;&lt;/lista&gt;
 * </pre>
 * The XML is turned into that JSON and parsed as JSON; every other parse method goes through the
 * three overridden here.
 */
public class XMLCMSParser extends JSONCMSParser {

    public XMLCMSParser() {
        super();
    }

    @Override
    public CMSItem parseItem(String xml, boolean omitRedirection, boolean liteVersion, boolean webView,
                             String rules, String strReglas) {
        // A null JSON means the XML could not be read. The item is then null and the JSON parser
        // is never called.
        String json = toJson(xml);
        return json != null ? super.parseItem(json, omitRedirection, liteVersion, webView, rules, strReglas) : null;
    }

    @Override
    public CMSList parseList(String xml, boolean omitRedirection, int numNoticias, String rules, String strReglas) {
        // As in parseItem, unreadable XML gives a null list.
        String json = toJson(xml);
        return json != null ? super.parseList(json, omitRedirection, numNoticias, rules, strReglas) : null;
    }

    @Override
    public CMSList parseList(String xml, boolean omitRedirection, int numNoticias, String rules, String strReglas, CMSList items) {
        String json = toJson(xml);
        return json != null ? super.parseList(json, omitRedirection, numNoticias, rules, strReglas, items) : null;
    }

    /**
     * @return The JSON text of the root element, or null when the XML cannot be read (the error
     * is reported through sendMessage)
     */
    private String toJson(String xml) {
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(xml));
            // Moves to the root's start tag, skipping whitespace before it. readElement then reads
            // the root's content; the root's name is not kept.
            parser.nextTag();
            Object root = readElement(parser);
            // A root without child elements is an empty object
            return root instanceof JSONObject ? root.toString() : "{}";
        } catch (Exception e) {
            // Every exception is caught, so malformed or truncated XML never escapes this method.
            sendMessage(e);
            return null;
        }
    }

    /**
     * Reads the element the parser is on, up to its end tag.
     *
     * @return A JSONArray for "item" children, a JSONObject for other children, or the text
     */
    private Object readElement(XmlPullParser parser) throws XmlPullParserException, IOException, JSONException {
        JSONObject object = null;
        JSONArray array = null;
        StringBuilder text = new StringBuilder();
        int event;
        // Ends at this element's own end tag, because each nested element consumes its end tag in
        // the recursive call.
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                Object value = readElement(parser);
                // All children named "item" go into one array in document order; a single item
                // still gives an array of one.
                if ("item".equals(name)) {
                    if (array == null) {
                        array = new JSONArray();
                    }
                    array.put(value);
                } else {
                    if (object == null) {
                        object = new JSONObject();
                    }
                    // A repeated non-item name keeps only its last value.
                    object.put(name, value);
                }
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of document");
            }
        }
        // An array wins over an object, and either wins over text: "<a><item>1</item><b>2</b></a>"
        // gives ["1"], dropping b.
        if (array != null) {
            return array;
        }
        if (object != null) {
            return object;
        }
        // Leaves are always strings: "<id>1</id>" gives "1", and an empty element gives "".
        return text.toString();
    }
}
