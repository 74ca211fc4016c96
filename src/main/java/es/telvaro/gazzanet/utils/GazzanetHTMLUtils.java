package es.telvaro.gazzanet.utils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTML helpers of the article body.
 */
public class GazzanetHTMLUtils {

    private static final String KEY_REPLACED_HTML = "replacedHtmlString";
    private static final String KEY_HTML_REPLACEMENTS = "htmlReplacements";

    /**
     * Takes every element with the given tag name out of the HTML and puts an identifier in its
     * place ("[[tag:1]]", "[[tag:2]]"... in order of appearance; the closing brackets keep one
     * identifier from being the start of another). An element runs from its opening tag to the
     * first closing tag of the same name after it; a self-closed or never closed element is its
     * opening tag alone.
     *
     * @return "replacedHtmlString": the HTML with the identifiers; "htmlReplacements" (only when
     * some element was found): a Map&lt;String, String&gt; from each identifier to the element it
     * stands for, in the form the body parser takes to put the elements back
     */
    public static Map<String, Object> replaceHtmlEntitiesWhitIdentifiers(String html, String tagName) {
        Map<String, Object> result = new HashMap<>();
        // LinkedHashMap keeps the identifiers in order of appearance.
        Map<String, String> replacements = new LinkedHashMap<>();
        StringBuilder replaced = new StringBuilder();

        // The tag name is quoted so its characters match literally; the lookahead keeps "p" from
        // matching "<pre"; quoted attribute values may contain '>'.
        Pattern openTag = Pattern.compile("<" + Pattern.quote(tagName) + "(?![\\w:-])(?:[^>\"']|\"[^\"]*\"|'[^']*')*>",
                Pattern.CASE_INSENSITIVE);
        // Allows whitespace before '>', as in "</b >".
        Pattern closeTag = Pattern.compile("</" + Pattern.quote(tagName) + "\\s*>", Pattern.CASE_INSENSITIVE);
        Matcher open = openTag.matcher(html);
        Matcher close = closeTag.matcher(html);
        int copied = 0;
        // The search restarts after the last element taken out, so nothing inside it is matched
        // again.
        while (open.find(copied)) {
            int end = open.end();
            // Example: "a<b>x</b>c" with tag "b" gives "a[[b:1]]c" and maps "[[b:1]]" to
            // "<b>x</b>".
            if (!open.group().endsWith("/>") && close.find(end)) {
                end = close.end();
            }
            // The map's size gives the count so far, so numbering starts at 1.
            String identifier = "[[" + tagName + ":" + (replacements.size() + 1) + "]]";
            replacements.put(identifier, html.substring(open.start(), end));
            replaced.append(html, copied, open.start()).append(identifier);
            copied = end;
        }
        // Copies the text after the last element, or the whole HTML when none was found.
        replaced.append(html.substring(copied));

        result.put(KEY_REPLACED_HTML, replaced.toString());
        // Callers must treat a missing "htmlReplacements" as "no elements", not as an error.
        if (!replacements.isEmpty()) {
            result.put(KEY_HTML_REPLACEMENTS, replacements);
        }
        return result;
    }
}
