package com.ue.projects.framework.uecmsparser.utils;

import android.text.TextUtils;

import com.ue.projects.framework.uecmsparser.datatypes.HTMLElementNative;
import com.ue.projects.framework.uecmsparser.datatypes.Regla;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Parrafo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementCitas;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementDailymotion;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementInstagram;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementLadillo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementList;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementLive;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementOList;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementTexto;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementTwitterTweet;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementUList;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementWebViewGraph;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementYoutube;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ParrafoElement;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers of the CMS parser: JSON and resource reading, and the conversion of an article's HTML
 * body into paragraphs of elements by the body rules (see ReglasParser).
 */
public class Utils {

    /** Opening tag: name and the attribute text, quotes allowed to hold '>'. */
    private static final Pattern OPEN_TAG = Pattern.compile("<([a-zA-Z][\\w:-]*)((?:[^>\"']|\"[^\"]*\"|'[^']*')*)>");
    /**
     * Attribute with a double-quoted, single-quoted or bare value, in groups 2, 3 and 4;
     * attributes without "=" are not matched.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w:-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s\"'>]+))");
    /**
     * Any opening or closing tag; group 1 is the name.
     */
    private static final Pattern ANY_TAG = Pattern.compile("</?([a-zA-Z][\\w:-]*)[^>]*>");
    /**
     * Case-insensitive; group 1 is the attribute text, whose quotes may hold '>'.
     */
    private static final Pattern IMG = Pattern.compile("<img\\b((?:[^>\"']|\"[^\"]*\"|'[^']*')*)>", Pattern.CASE_INSENSITIVE);
    /**
     * Lazy and DOTALL, so it finds the first caption even when it spans lines.
     */
    private static final Pattern FIGCAPTION = Pattern.compile("<figcaption\\b[^>]*>(.*?)</figcaption>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern CITE = Pattern.compile("<cite\\b[^>]*>(.*?)</cite>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern LI = Pattern.compile("<li\\b[^>]*>(.*?)</li>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    /**
     * Group 1 is the numeric status id of the first twitter.com status link; case is significant.
     */
    private static final Pattern TWEET = Pattern.compile("twitter\\.com/[^/\"'\\s]+/status/(\\d+)");

    /** Tags that stay inside a run of text instead of starting a block. */
    private static final List<String> INLINE = Arrays.asList("a", "abbr", "b", "br", "cite", "code", "del",
            "em", "font", "i", "ins", "mark", "s", "small", "span", "strong", "sub", "sup", "u");
    /** Tags without a closing tag. */
    private static final List<String> VOID = Arrays.asList("area", "base", "br", "col", "embed", "hr", "img",
            "input", "link", "meta", "param", "source", "track", "wbr");

    /**
     * @return The value as a string, or "" when the key is missing or its value is JSON null
     */
    public static String optString(JSONObject json, String name) {
        // isNull is checked first because optString turns a JSON null into the text "null".
        return json.isNull(name) ? "" : json.optString(name);
    }

    /**
     * @return true when the url's path (without query or fragment) ends with "." + extension,
     * ignoring case
     */
    public static boolean isExtension(String url, String extension) {
        // Example: "a/clip.MP4?t=1" with "mp4" is true; "a/mp4" is false, since the dot is
        // required.
        String path = url.split("[?#]")[0];
        return path.toLowerCase(Locale.ROOT).endsWith("." + extension.toLowerCase(Locale.ROOT));
    }

    /**
     * Reads a resource from the classpath of the given class (e.g. "reglas-claro.json" from
     * src/main/resources) as UTF-8 text.
     *
     * @return The text, or null when the resource does not exist or cannot be read
     */
    public static String getResourceFromTestAssets(Class<?> clazz, String name) {
        InputStream in = clazz.getClassLoader().getResourceAsStream(name);
        if (in == null) {
            return null;
        }
        // try-with-resources closes the stream on every path, errors included.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Decoded once at the end, so a multi-byte character split between two reads stays
            // whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Converts an HTML body into paragraphs. The body is split into top-level blocks: elements
     * (with their whole content) and runs of loose text, which are split again on blank lines.
     * Each element becomes the element kind of the first rule that applies to it (its tag's rules,
     * then the "*" rules); an element no rule applies to is dropped. Loose text becomes text.
     * Elements gather in the current paragraph until one whose rule closes it (loose text always
     * closes), so a subhead whose rule does not close joins the text after it.
     *
     * @param html               Body HTML
     * @param reglas             Rules by tag name
     * @param validaciones       Inline tags allowed in text
     * @param mapCorrespondencia Placeholder to original text: every key in the body is replaced by
     *                           its value before the body is split. May be null
     * @param validateParagraphs true to remove from text every tag not in validaciones and drop
     *                           text left empty
     * @return The paragraphs, numbered from 0 in order, each with its source HTML as text
     */
    public static List<Parrafo> getCells(String html, HashMap<String, List<Regla>> reglas, List<String> validaciones,
                                         Map<String, String> mapCorrespondencia, boolean validateParagraphs) {
        List<Parrafo> parrafos = new ArrayList<>();
        List<ParrafoElement> elements = new ArrayList<>();
        StringBuilder source = new StringBuilder();
        String body = html;
        // Replacements run one after another in map order, so a value that contains another key
        // may itself be replaced.
        if (mapCorrespondencia != null) {
            for (Map.Entry<String, String> entry : mapCorrespondencia.entrySet()) {
                body = body.replace(entry.getKey(), entry.getValue());
            }
        }
        for (HTMLElementNative block : splitBlocks(body)) {
            Regla regla = null;
            ParrafoElement element;
            // Loose text has no rule, so regla stays null and the block always closes the
            // paragraph.
            if (block.getName() == null) {
                element = createText(block.getContent(), validaciones, validateParagraphs);
            } else {
                regla = findRegla(reglas, block);
                // continue also skips the closing check below, so a dropped block leaves the open
                // paragraph open.
                if (regla == null || Regla.TIPO_ELIMINAR.equals(regla.getTipo())) {
                    continue;
                }
                // parrafos.size() is the index the open paragraph will get.
                element = createElement(regla, block, parrafos.size(), validaciones, validateParagraphs);
            }
            // A null element adds nothing to the paragraph or to its source HTML, but a closing
            // rule still closes what is already gathered.
            if (element != null) {
                element.setNumParrafo(parrafos.size());
                elements.add(element);
                source.append(block.getContent());
            }
            // Never closes an empty paragraph, so paragraph numbers have no gaps.
            if ((regla == null || regla.isCierraParrafo()) && !elements.isEmpty()) {
                addParrafo(parrafos, elements, source.toString());
                elements = new ArrayList<>();
                source = new StringBuilder();
            }
        }
        // Elements after the last closing block form the final paragraph.
        if (!elements.isEmpty()) {
            addParrafo(parrafos, elements, source.toString());
        }
        return parrafos;
    }

    private static void addParrafo(List<Parrafo> parrafos, List<ParrafoElement> elements, String source) {
        // The number is the list position, the same value each of its elements got from
        // setNumParrafo.
        Parrafo parrafo = new Parrafo(parrafos.size());
        parrafo.setTexto(source);
        parrafo.setElements(elements);
        parrafos.add(parrafo);
    }

    /**
     * Tag rules are tried before the "*" rules. The first rule whose aplica accepts the class
     * attribute (null when absent) and the block's whole HTML wins. Tag names are lowercase on
     * both sides.
     */
    private static Regla findRegla(HashMap<String, List<Regla>> reglas, HTMLElementNative block) {
        List<Regla> candidates = new ArrayList<>();
        if (reglas.containsKey(block.getName())) {
            candidates.addAll(reglas.get(block.getName()));
        }
        if (reglas.containsKey("*")) {
            candidates.addAll(reglas.get("*"));
        }
        String clases = block.getAttributes().get("class");
        for (Regla regla : candidates) {
            if (regla.aplica(clases, block.getContent())) {
                return regla;
            }
        }
        return null;
    }

    /**
     * @return The element of the rule's kind, or null when the block lacks what the kind needs
     * (an image source, a tweet link, the rule's attribute...)
     */
    private static ParrafoElement createElement(Regla regla, HTMLElementNative block, int numParrafo,
                                                List<String> validaciones, boolean validate) {
        String html = block.getContent();
        // The attribute is searched anywhere in the block, nested elements included; null when the
        // rule names none.
        String value = regla.getAtributo() != null ? getAttribute(html, regla.getAtributo()) : null;
        switch (regla.getTipo()) {
            case Regla.TIPO_TEXTO:
                // Text from the inner HTML, without the wrapping tag.
                return createText(getInner(block), validaciones, validate);
            case Regla.TIPO_LADILLO:
                ElementLadillo ladillo = new ElementLadillo();
                // Inline tags inside the subhead are kept.
                ladillo.setTexto(getInner(block).trim());
                return ladillo;
            case Regla.TIPO_IMAGEN:
                return createImage(html);
            case Regla.TIPO_CITA:
                return createCita(getInner(block));
            case Regla.TIPO_ULIST:
                // setText is called once per li, in document order.
                return fillList(new ElementUList(), html);
            case Regla.TIPO_OLIST:
                return fillList(new ElementOList(), html);
            case Regla.TIPO_TWITTER:
                Matcher tweet = TWEET.matcher(html);
                // Without a status link the block is dropped, not the paragraph.
                return tweet.find() ? new ElementTwitterTweet(tweet.group(1)) : null;
            case Regla.TIPO_YOUTUBE:
                return new ElementYoutube(html);
            case Regla.TIPO_DAILYMOTION:
                return new ElementDailymotion(html);
            case Regla.TIPO_INSTAGRAM:
                if (value == null) {
                    return null;
                }
                // Without the query, so the url matches the one built for instagram atoms
                ElementInstagram instagram = new ElementInstagram();
                instagram.setUrl(value.split("\\?")[0]);
                return instagram;
            case Regla.TIPO_WEBVIEW:
                // Created even when value is null.
                return new ElementWebViewGraph(value, html);
            case Regla.TIPO_VIDEO:
                if (value == null) {
                    return null;
                }
                // Only the id: the screen takes the video from the item's multimedia by this id
                MultimediaVideo video = new MultimediaVideo();
                video.setId(value);
                return video;
            case Regla.TIPO_LIVE:
                return value != null ? new ElementLive(value) : null;
            case Regla.TIPO_AUTO:
                // The whole block HTML and the paragraph index go to ParrafoElement.newInstance.
                return ParrafoElement.newInstance(html, numParrafo);
            default:
                return null;
        }
    }

    private static ParrafoElement createText(String text, List<String> validaciones, boolean validate) {
        String texto = text.trim();
        if (validate) {
            Matcher m = ANY_TAG.matcher(texto);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                // Opening and closing tags stay only when their lowercased name is in
                // validaciones. "<p>Hi <span>x</span></p>" with ["a"] gives "Hi x". validaciones
                // must not be null here.
                String tag = validaciones.contains(m.group(1).toLowerCase(Locale.ROOT)) ? m.group() : "";
                // quoteReplacement keeps '$' and '\' in the tag from being read as group
                // references.
                m.appendReplacement(sb, Matcher.quoteReplacement(tag));
            }
            m.appendTail(sb);
            texto = sb.toString().trim();
            // Nothing but tags, "&nbsp;" and whitespace, such as "<br>&nbsp;", counts as empty and
            // gives no element.
            if (ANY_TAG.matcher(texto).replaceAll("").replace("&nbsp;", "").trim().isEmpty()) {
                return null;
            }
        }
        return new ElementTexto(texto);
    }

    private static MultimediaImagen createImage(String html) {
        Matcher img = IMG.matcher(html);
        if (!img.find()) {
            return null;
        }
        // Only the first img of the block is read; attribute names are lowercased.
        HashMap<String, String> attributes = getAttributes(img.group(1));
        String src = attributes.get("src");
        // Without a source the block is dropped.
        if (TextUtils.isEmpty(src)) {
            return null;
        }
        MultimediaImagen imagen = new MultimediaImagen(src);
        // Only plain digits count: "100px" or "50%" gives 0.
        imagen.setWidth(toInt(attributes.get("width")));
        imagen.setHeight(toInt(attributes.get("height")));
        // The photographer, when the img names one; empty otherwise, as the JSON parser's optString
        imagen.setAutor(attributes.containsKey("data-autore") ? attributes.get("data-autore") : "");
        Matcher caption = FIGCAPTION.matcher(html);
        // Uses the first figcaption of the block; without one the title stays unset.
        if (caption.find()) {
            imagen.setTitulo(caption.group(1).trim());
        }
        return imagen;
    }

    /**
     * The author is the first cite element; the text is the rest of the quote.
     */
    private static ElementCitas createCita(String inner) {
        ElementCitas cita = new ElementCitas();
        String texto = inner;
        Matcher cite = CITE.matcher(inner);
        // Only the first cite is taken out: "a<cite>B</cite>c" gives author "B" and text "ac".
        if (cite.find()) {
            cita.setAutor(cite.group(1).trim());
            texto = inner.substring(0, cite.start()) + inner.substring(cite.end());
        }
        cita.setTexto(texto.trim());
        return cita;
    }

    private static ElementList fillList(ElementList list, String html) {
        Matcher li = LI.matcher(html);
        while (li.find()) {
            list.setText(li.group(1).trim());
        }
        return list;
    }

    private static int toInt(String value) {
        return value != null && value.matches("\\d+") ? Integer.parseInt(value) : 0;
    }

    /**
     * @return The value of the first attribute with that name anywhere in the HTML, or null
     */
    private static String getAttribute(String html, String name) {
        // The lookbehind keeps "src" from matching inside "data-src", so in '<img data-src="a"
        // src="b">' it finds "b". The name is quoted, so regex characters in it are literal.
        Matcher m = Pattern.compile("(?<![\\w:-])" + Pattern.quote(name) + "\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s\"'>]+))",
                Pattern.CASE_INSENSITIVE).matcher(html);
        return m.find() ? attributeValue(m, 1) : null;
    }

    private static HashMap<String, String> getAttributes(String text) {
        HashMap<String, String> attributes = new HashMap<>();
        Matcher m = ATTRIBUTE.matcher(text);
        while (m.find()) {
            // A repeated attribute keeps its last value.
            attributes.put(m.group(1).toLowerCase(Locale.ROOT), attributeValue(m, 2));
        }
        return attributes;
    }

    /**
     * The value is in one of three groups from the first one given (double, single or no
     * quotes); escaped ampersands ("&amp;amp;" in the HTML) become plain ones.
     */
    private static String attributeValue(Matcher m, int firstGroup) {
        // The alternation always sets exactly one of the three groups, so value is not null below;
        // an empty quoted value gives "".
        String value = m.group(firstGroup);
        if (value == null) {
            value = m.group(firstGroup + 1);
        }
        if (value == null) {
            value = m.group(firstGroup + 2);
        }
        return value.replace("&amp;", "&");
    }

    /**
     * @return What is between the block's opening tag and its last closing tag (everything after
     * the opening tag when it is not closed); loose text is returned as it is
     */
    private static String getInner(HTMLElementNative block) {
        String html = block.getContent();
        if (block.getName() == null) {
            return html;
        }
        Matcher open = OPEN_TAG.matcher(html);
        // The content starts with the opening tag; if it does not match, the block is returned
        // whole.
        if (!open.lookingAt()) {
            return html;
        }
        // Finds the last closing tag of this name, compared in lowercase: "<p>a<b>x</b></p>" gives
        // "a<b>x</b>".
        int end = html.toLowerCase(Locale.ROOT).lastIndexOf("</" + block.getName());
        // For a void or unclosed element this is everything after the opening tag, for example ""
        // for "<img src=a>".
        return end >= open.end() ? html.substring(open.end(), end) : html.substring(open.end());
    }

    /**
     * Tag walker: splits the HTML into top-level blocks. An element block has its tag name,
     * its attributes and its whole HTML as content; loose text (with its inline tags) has no
     * name. Comments are dropped. Nested elements of the same name are counted to find the
     * closing tag; an element never closed runs to the end.
     */
    private static List<HTMLElementNative> splitBlocks(String html) {
        List<HTMLElementNative> blocks = new ArrayList<>();
        int length = html.length();
        int textStart = 0;
        int i = 0;
        Matcher open = OPEN_TAG.matcher(html);
        while (i < length) {
            // With no further tag, the rest becomes loose text after the loop.
            int lt = html.indexOf('<', i);
            if (lt < 0) {
                break;
            }
            // Text before the comment is flushed; an unterminated comment drops the rest of the
            // HTML.
            if (html.startsWith("<!--", lt)) {
                addText(blocks, html.substring(textStart, lt));
                int end = html.indexOf("-->", lt + 4);
                i = textStart = end < 0 ? length : end + 3;
                continue;
            }
            open.region(lt, length);
            // If this is not an opening tag (a closing tag, or a '<' in text), or it is an inline
            // tag, it stays in the current text run and the scan moves one character on.
            if (!open.lookingAt() || INLINE.contains(open.group(1).toLowerCase(Locale.ROOT))) {
                i = lt + 1;
                continue;
            }
            // Lowercase, so rule lookups match the lowercase keys of ReglasParser.
            String name = open.group(1).toLowerCase(Locale.ROOT);
            addText(blocks, html.substring(textStart, lt));
            int end = open.end();
            // Void tags and self-closed ones such as "<x/>" end at their own '>'.
            if (!VOID.contains(name) && !open.group(2).trim().endsWith("/")) {
                end = findClose(html, name, end);
            }
            // Content spans from the opening '<' to the end of the closing tag.
            blocks.add(new HTMLElementNative(name, getAttributes(open.group(2)), null, html.substring(lt, end)));
            i = textStart = end;
        }
        addText(blocks, html.substring(textStart));
        return blocks;
    }

    private static int findClose(String html, String name, int from) {
        // The lookahead keeps "p" from matching "<pre"; quoted attribute text may hold '>'.
        Matcher tag = Pattern.compile("<(/?)" + Pattern.quote(name) + "(?![\\w:-])((?:[^>\"']|\"[^\"]*\"|'[^']*')*)>",
                Pattern.CASE_INSENSITIVE).matcher(html);
        tag.region(from, html.length());
        // Starts at 1 for the element already open. In "<div><div></div></div>" the inner opening
        // gives 2, the first close gives 1, and the second close gives 0 and its end is returned.
        int level = 1;
        while (tag.find()) {
            if (tag.group(1).isEmpty()) {
                if (!tag.group(2).trim().endsWith("/")) {
                    level++;
                }
            } else if (--level == 0) {
                return tag.end();
            }
        }
        // Never closed, so the element runs to the end of the HTML.
        return html.length();
    }

    private static void addText(List<HTMLElementNative> blocks, String text) {
        // Splits on blank lines, with whitespace allowed between the newlines: "a\n\n b" gives "a"
        // and "b". Pieces are trimmed and empty ones dropped.
        for (String piece : text.split("\\n\\s*\\n")) {
            if (!piece.trim().isEmpty()) {
                blocks.add(new HTMLElementNative(null, new HashMap<String, String>(), null, piece.trim()));
            }
        }
    }
}
