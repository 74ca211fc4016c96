package com.ue.projects.framework.uecmsparser.parsers.reglas;

import com.ue.projects.framework.uecmsparser.datatypes.Regla;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads the body rules JSON. One file holds the rules for HTML bodies and for normalized text
 * atoms:
 * <pre>
 * {
 *   "html": {                                  tag name (or "*" for any tag) -> rules, in order
 *     "p": [ {"contiene": "&lt;img", "tipo": "imagen"}, {"tipo": "texto"} ],
 *     "h2": [ {"tipo": "ladillo", "cierraParrafo": false} ],
 *     "blockquote": [ {"clase": "twitter-tweet", "tipo": "twitter"}, {"tipo": "cita"} ],
 *     "iframe": [ {"tipo": "webview", "atributo": "src"} ]
 *   },
 *   "validaciones": ["a", "b", "strong", "i", "em", "br"],   inline tags kept in text
 *   "atomos": { "headline": ["subheadline"] },           atom handler -> other atom types
 *   "atomosCierre": { "headline": false }                atom type -> closes the paragraph
 * }
 * </pre>
 * A rule's keys: "tipo" (one of the Regla.TIPO_ values), optional "clase", "contiene",
 * "atributo", and "cierraParrafo" (true when absent).
 */
public class ReglasParser {

    /**
     * Inline tags allowed in text paragraphs, from the last rules read by parseReglas.
     */
    public static List<String> validacionesHtml = new ArrayList<>();

    /**
     * Reads the "html" rules and stores the "validaciones" list in validacionesHtml.
     *
     * @param json Rules JSON
     * @return Rules by tag name, empty when there is no "html" object, or null when the JSON is
     * null or cannot be read
     */
    public static HashMap<String, List<Regla>> parseReglas(String json) {
        // With no JSON, validacionesHtml keeps its previous value.
        if (json == null) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(json);
            HashMap<String, List<Regla>> reglas = new HashMap<>();
            // A missing "html" object gives an empty map, not null.
            JSONObject html = root.optJSONObject("html");
            if (html != null) {
                Iterator<String> etiquetas = html.keys();
                while (etiquetas.hasNext()) {
                    String etiqueta = etiquetas.next();
                    // A tag whose value is not an array, or a rule without "tipo", makes the whole
                    // parse fail and return null.
                    JSONArray array = html.getJSONArray(etiqueta);
                    List<Regla> lista = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject regla = array.getJSONObject(i);
                        lista.add(new Regla(regla.getString("tipo"),
                                regla.optString("clase", null),
                                regla.optString("contiene", null),
                                regla.optString("atributo", null),
                                regla.optBoolean("cierraParrafo", true)));
                    }
                    // Lowercased so that lookups by the lowercase tag names of Utils.splitBlocks
                    // match. Keys that differ only in case replace each other.
                    reglas.put(etiqueta.toLowerCase(), lista);
                }
            }
            List<String> validaciones = new ArrayList<>();
            JSONArray array = root.optJSONArray("validaciones");
            for (int i = 0; array != null && i < array.length(); i++) {
                // Lowercased to match the lowercased tag names that Utils.createText compares
                // against.
                validaciones.add(array.getString(i).toLowerCase());
            }
            // Replaced, not merged, and only after the whole file was read: when parsing fails,
            // the previous list stays.
            validacionesHtml = validaciones;
            return reglas;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @param json Rules JSON
     * @return For each atom handler name, the other atom types it also handles; null when the
     * JSON is null or cannot be read
     */
    public static Map<String, List<String>> parseReglasAtomos(String json) {
        if (json == null) {
            return null;
        }
        try {
            Map<String, List<String>> reglas = new HashMap<>();
            // A missing "atomos" gives an empty map. Names and types are kept as written, not
            // lowercased.
            JSONObject atomos = new JSONObject(json).optJSONObject("atomos");
            if (atomos != null) {
                Iterator<String> nombres = atomos.keys();
                while (nombres.hasNext()) {
                    String nombre = nombres.next();
                    // A value that is not an array fails the whole parse, which returns null.
                    JSONArray array = atomos.getJSONArray(nombre);
                    List<String> tipos = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        tipos.add(array.getString(i));
                    }
                    reglas.put(nombre, tipos);
                }
            }
            return reglas;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @param json Rules JSON
     * @return For each atom type, whether the paragraph closes after it; never null (empty when
     * the JSON is null or cannot be read, so every atom closes its paragraph)
     */
    public static Map<String, Boolean> parseReglasAtomosAdv(String json) {
        Map<String, Boolean> reglas = new HashMap<>();
        if (json == null) {
            return reglas;
        }
        try {
            JSONObject cierres = new JSONObject(json).optJSONObject("atomosCierre");
            if (cierres != null) {
                Iterator<String> tipos = cierres.keys();
                while (tipos.hasNext()) {
                    String tipo = tipos.next();
                    // getBoolean also accepts the strings "true" and "false". Any other value
                    // stops reading, but the entries already read stay in the returned map.
                    reglas.put(tipo, cierres.getBoolean(tipo));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reglas;
    }
}
