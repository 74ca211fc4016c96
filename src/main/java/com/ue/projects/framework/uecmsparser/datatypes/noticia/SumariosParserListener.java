package com.ue.projects.framework.uecmsparser.datatypes.noticia;

/**
 * Lets the app customize the HTML each {@link Sumario} writes into the web view text
 * (NoticiaItem.getTextoForWebView).
 */
public interface SumariosParserListener {

    /**
     * @param sumario The sumario being written
     * @param html    The HTML Sumario.toHtml builds for it
     * @return The HTML to write in its place
     */
    String onSumarioParsed(Sumario sumario, String html);
}
