package com.ue.projects.framework.uecmsparser.datatypes;

import android.text.TextUtils;

/**
 * One rule of the body rules: which element kind an HTML block becomes. The rules are grouped by
 * tag name (see ReglasParser); inside a group the first rule that applies to the block wins.
 */
public class Regla {

    public static final String TIPO_TEXTO = "texto";
    public static final String TIPO_LADILLO = "ladillo";
    public static final String TIPO_IMAGEN = "imagen";
    public static final String TIPO_CITA = "cita";
    public static final String TIPO_ULIST = "ulist";
    public static final String TIPO_OLIST = "olist";
    public static final String TIPO_TWITTER = "twitter";
    public static final String TIPO_YOUTUBE = "youtube";
    public static final String TIPO_DAILYMOTION = "dailymotion";
    public static final String TIPO_INSTAGRAM = "instagram";
    public static final String TIPO_WEBVIEW = "webview";
    public static final String TIPO_VIDEO = "video";
    public static final String TIPO_LIVE = "live";
    /** The block is classified by ParrafoElement.newInstance from its leading tag. */
    public static final String TIPO_AUTO = "auto";
    /** The block is dropped. */
    public static final String TIPO_ELIMINAR = "eliminar";

    private String tipo;
    private String clase;
    private String contiene;
    private String atributo;
    private boolean cierraParrafo;

    /**
     * @param tipo          Element kind, one of the TIPO_ values
     * @param clase         Class the block must have, or null for any
     * @param contiene      Text the block's HTML must contain, or null for any
     * @param atributo      Attribute holding the url or id for the kinds that need one, or null
     * @param cierraParrafo true if the paragraph ends after this element
     */
    public Regla(String tipo, String clase, String contiene, String atributo, boolean cierraParrafo) {
        this.tipo = tipo;
        this.clase = clase;
        this.contiene = contiene;
        this.atributo = atributo;
        this.cierraParrafo = cierraParrafo;
    }

    public String getTipo() {
        return tipo;
    }

    public String getAtributo() {
        return atributo;
    }

    public boolean isCierraParrafo() {
        return cierraParrafo;
    }

    /**
     * @param clases Value of the block's class attribute, may be null
     * @param html   The block's HTML
     * @return true when the block has the rule's class (as one of its space separated classes) and
     * contains the rule's text; a rule without class or text accepts any block
     */
    public boolean aplica(String clases, String html) {
        // A rule without class skips this test, so it also accepts blocks with no class attribute.
        if (!TextUtils.isEmpty(clase)) {
            // Classes are joined by single spaces and padded at both ends so only whole names
            // match: "foto  destacada" becomes " foto destacada ", which matches "foto" but not
            // "fot".
            if (clases == null || !(" " + clases.trim().replaceAll("\\s+", " ") + " ").contains(" " + clase + " ")) {
                return false;
            }
        }
        // The text match is case sensitive, and html must not be null when the rule has text to
        // look for.
        return TextUtils.isEmpty(contiene) || html.contains(contiene);
    }
}
