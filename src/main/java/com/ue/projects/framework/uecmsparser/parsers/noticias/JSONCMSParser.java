package com.ue.projects.framework.uecmsparser.parsers.noticias;

import android.text.TextUtils;
import android.util.Log;

import com.ue.projects.framework.uecmsparser.datatypes.AlbumItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSList;
import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Clip;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Multimedia;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaGraphic;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaMediaPro;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.AdemasItem;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.ApoyoItem;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.FirmaItem;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Parrafo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.SubtituloItem;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Sumario;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Tag;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementCitas;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementClaves;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementClavesTitle;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementDailymotion;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementDazn;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementEntradilla;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementEntrevistaPreguntaRespuesta;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementEntrevistaTitle;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementFicha;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementFichaTitle;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementInstagram;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementJWPlayer;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementLadillo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementList;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementMediaPro;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementOList;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementOoyala;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementPlayBuzz;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementRanking;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementRankingTitle;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementTexto;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementTwitterTweet;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementUList;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementWebViewGraph;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementYoutube;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ParrafoElement;
import com.ue.projects.framework.uecmsparser.parsers.reglas.ReglasParser;
import com.ue.projects.framework.uecmsparser.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parse a JSON string to get a CMS item
 */

public class JSONCMSParser extends UECMSParser {

    /**
     * When true, an item that carries a "normalizedtext" array has its body built from those
     * atoms. When false, that array is ignored and the "texto" string goes through the body rules.
     * The value is fixed at construction.
     */
    protected final boolean useAtomos;

    /**
     * Paragraphs already closed during an atom-based body parse. The list is replaced with a new
     * one at the start of each such parse and handed to the item with setTexto at the end.
     */
    protected List<Parrafo> allCells;
    /**
     * Elements of the paragraph being filled. addElementsToCellList moves this list into a new
     * Parrafo and starts a fresh one, so a reference taken earlier points at the closed
     * paragraph's list.
     */
    protected List<ParrafoElement> elements;

    /**
     * Default parser: the atom path is off, so bodies come from the "texto" field or the web view
     * string.
     */
    public JSONCMSParser() {
        this.useAtomos = false;
    }

    public JSONCMSParser(boolean useAtomos) {
        this.useAtomos = useAtomos;
    }

    // - - - - - LISTAS (TOP WEB)

    /**
     * Parse a JSON string to get a top web list
     *
     * @param json String with JSON content to parse
     * @param rules Body rules JSON (see ReglasParser). Can be <code>null</code> for the default rules
     * @param omitRedirection <code>true</code> to omit redirection items
     * @return A <code>CMSList</code> containing the CMS items
     */
    @Override
    public CMSList parseList(String json, boolean omitRedirection, String rules) {
        // Keeps every valid item, because DEFAULT_PARSER_LIMIT means no cap, and passes no atom
        // rules.
        return parseList(json, omitRedirection, DEFAULT_PARSER_LIMIT, rules, null);
    }

    @Override
    public CMSList parseList(String json, String rules, String strReglas) {
        // Omits redirection items and keeps every valid item.
        return parseList(json, true,  DEFAULT_PARSER_LIMIT, rules, strReglas);
    }

    @Override
    public CMSList parseList(String json, boolean omitRedirection, String rules, String strReglas) {
        return parseList(json, omitRedirection,  DEFAULT_PARSER_LIMIT, rules, strReglas);
    }

    /**
     * Appends the items of the "cts" array to an existing list instead of building a new one, and
     * skips any item whose id is already there, so the same feed page can be merged twice without
     * duplicates. Only newly added items count toward numNoticias. Any failure, malformed JSON
     * included, is reported and gives null, even though the list passed in may already hold some
     * of the new items.
     */
    @Override
    public CMSList parseList(String json, boolean omitRedirection, int numNoticias, String rules, String strReglas, CMSList items) {
        try {
            JSONObject jsonObj = new JSONObject(json);
            JSONArray jsonCts = jsonObj.optJSONArray("cts");
            if (jsonCts != null) {
                // Cap on accepted items: DEFAULT_PARSER_LIMIT, or any count above the array
                // length, means the whole array. For example, 10 entries with numNoticias 3 give
                // numCont 3, and with numNoticias 25 it is 10.
                int numCont = numNoticias == DEFAULT_PARSER_LIMIT || numNoticias > jsonCts.length() ? jsonCts.length() : numNoticias;
                int count = 0;
                // The loop ends at the cap or at the array end. Entries that are not objects, that
                // parseItemObject rejects or that are duplicates do not count, so later entries
                // can take their place.
                for (int i = 0; i < jsonCts.length() && count < numCont; i++) {
                    JSONObject itemObj = jsonCts.optJSONObject(i);
                    CMSItem item;
                    if (itemObj != null) {
                        item = parseItemObject(itemObj, omitRedirection, true, false, rules, strReglas);
                        if (item == null) {
                            continue;
                        }
                        if(!isIdInList(item.getId(), items)) {
                            items.add(item);
                            count++;
                        }
                    }
                }
            }
            return items;
        } catch (Exception e) {
            // The error goes to the sendMessage hook, which does nothing in this class, and is
            // printed.
            this.sendMessage(e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Linear scan by id. TextUtils.equals treats two null ids as equal, so an item without an id
     * counts as a duplicate of any earlier item without one.
     */
    protected boolean isIdInList(String id, CMSList items){
        for (int i=0; i<items.size(); i++){
            if (TextUtils.equals(items.get(i).getId(), id)){
                return true;
            }
        }
        return false;
    }

    /**
     * Parse a JSON string to get a top web list
     *
     * @param json String with JSON content to parse
     * @param omitRedirection <code>true</code> to omit redirection items
     * @param numNoticias The number of items to get from the array. Use <code>-1</code> to get all the items in the array
     * @param rules Body rules JSON (see ReglasParser). Can be <code>null</code> for the default rules
     * @return A <code>CMSList</code> containing the CMS items
     */
    @Override
    public CMSList parseList(String json, boolean omitRedirection, int numNoticias, String rules, String strReglas) {
        try {
            JSONObject jsonObj = new JSONObject(json);
            CMSList items = new CMSList();
            String id = Utils.optString(jsonObj, "id");
            String idSeccion = Utils.optString(jsonObj, "titulo");
            items.setId(id);
            items.setIdSeccion(idSeccion); // En titulo viene la seccion
            // Unlike the merging overload, this one keeps items with duplicate ids.
            JSONArray jsonCts = jsonObj.optJSONArray("cts");
            if (jsonCts != null) {
                int numCont = numNoticias == DEFAULT_PARSER_LIMIT || numNoticias > jsonCts.length() ? jsonCts.length() : numNoticias;
                int count = 0;
                for (int i = 0; i < jsonCts.length() && count < numCont; i++) {
                    JSONObject itemObj = jsonCts.optJSONObject(i);
                    CMSItem item;
                    if (itemObj != null) {
                        // Items are built in lite mode and never for a web view, so list entries
                        // carry no body.
                        item = parseItemObject(itemObj, omitRedirection, true, false, rules, strReglas);
                        if (item != null) {
                            items.add(item);
                            count++;
                        }
                    }
                }
            }
            return items;
        } catch (Exception e) {
            this.sendMessage(e);
            e.printStackTrace();
        }
        return null;
    }

    // - - - - - ITEMS

    /**
     * Parse a JSON string to get a CMS item
     *
     * @param json String with JSON content to parse
     * @param rules Body rules JSON (see ReglasParser). Can be <code>null</code> for the default rules
     * @return A <code>CMSItem</code>
     */
    @Override
    public CMSItem parseItem(String json, String rules, String strReglas) {
        // Redirection items are dropped on this path.
        return parseItem(json, true, rules, strReglas);
    }

    /**
     * Parse a JSON string to get a CMS item
     *
     * @param json String with JSON content to parse
     * @param omitRedirection <code>true</code> to return <code>null</code> for redirection items
     * @param rules Body rules JSON (see ReglasParser). Can be <code>null</code> for the default rules
     * @return A <code>CMSItem</code>. The type can be <code>AlbumItem</code> or <code>NoticiaItem </code>
     */
    @Override
    public CMSItem parseItem(String json, boolean omitRedirection, String rules, String strReglas) {
        // Full parse, not the lite version.
        return parseItem(json, omitRedirection, false, rules, strReglas);
    }

    /**
     * Parse a JSON string to get a CMS item
     *
     * @param json String with JSON content to parse
     * @param omitRedirection <code>true</code> to return <code>null</code> for redirection items
     * @param liteVersion <code>true</code> to fill just the most important fields
     * @param rules Body rules JSON (see ReglasParser). Can be <code>null</code> for the default rules
     * @return A <code>CMSItem</code>. The type can be <code>AlbumItem</code> or <code>NoticiaItem </code>
     */
    @Override
    public CMSItem parseItem(String json, boolean omitRedirection, boolean liteVersion, String rules, String strReglas) {
        // Native element body, not the web view string.
        return parseItem(json, omitRedirection, liteVersion, false, rules, strReglas);
    }

    /**
     * Passes null atom rules, which only matter when the atom path runs.
     */
    @Override
    public CMSItem parseItem(String json, boolean omitRedirection, boolean liteVersion, boolean webView,
                             String rules) {
        return parseItem(json, omitRedirection, liteVersion, webView, rules, null);
    }

    /**
     * Main single-item entry point. Bad JSON is reported and gives null. Otherwise the item comes
     * from parseItemObject, and a news body then gets a pass that drops repeated Instagram embeds.
     */
    @Override
    public CMSItem parseItem(String json, boolean omitRedirection, boolean liteVersion, boolean webView,
                             String rules, String strReglas) {
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(json);
        } catch (Exception e) {
            this.sendMessage(e);
            e.printStackTrace();
            return null;
        }
        CMSItem item = parseItemObject(jsonObj, omitRedirection, liteVersion, webView, rules, strReglas);
        // instagramUrl holds the last unmatched embed URL and is carried across paragraphs. An
        // embed equal to it is removed and clears it, so the next embed starts a new pair. A
        // different URL is kept and does not replace it. For example, URLs A, A, A keep the first
        // and third, and A, B, A keep A and B.
        if (item instanceof NoticiaItem) {
            String instagramUrl = null;
            List<Parrafo> cells = ((NoticiaItem)item).getTexto();
            for (Parrafo cell : cells) {
                // Removals are collected and applied after the scan so the index loop over the
                // element list is not disturbed while it runs.
                List<ParrafoElement> toRemoves = new ArrayList<>();
                for (int e = 0; e<cell.getElements().size(); e++ ) {
                    ParrafoElement element = cell.getElements().get(e);
                    if (element instanceof ElementInstagram) {
                        if (instagramUrl == null) {
                            instagramUrl = ((ElementInstagram)element).getUrl();
                        } else {
                            if (TextUtils.equals(instagramUrl, ((ElementInstagram)element).getUrl())) {
                                toRemoves.add(element);
                                instagramUrl = null;
                            }
                        }
                    }
                }
                cell.getElements().removeAll(toRemoves);
            }
        }
        return item;
    }

    /**
     * Builds one item from a feed object in three steps: the redirection filter, the type
     * dispatch, then the post-checks. It returns null for a null object, an omitted redirection,
     * an unhandled type, an item with an empty link, or a redirection with no target link. An
     * exception is reported through sendMessage, and whatever item was built before it, possibly
     * null, is returned.
     */
    protected CMSItem parseItemObject(JSONObject jsonObject, boolean omitRedirection,
                                      boolean liteVersion, boolean webView, String rules, String strReglas) {
        CMSItem item = null;
        try {
            if (jsonObject != null) {
                // A value of 1 marks a redirection. A missing field reads as 0 and counts as none.
                boolean isRedireccion = jsonObject.optInt("redireccion", 0) == 1;
                String linkRedireccion = Utils.optString(jsonObject, "url_redireccion");

                if (omitRedirection && isRedireccion) {
                    return null;
                }

                String type = Utils.optString(jsonObject, "type");

                // All listed news-like types share the news builder. For any other type, a true
                // "tipoWeb" flag still routes to the news builder, and the rest go to
                // getDefaultItem, which returns null in this class, so those entries are dropped
                // unless a subclass handles them.
                switch (type) {
                    case "noticia":
                    case "opinion":
                    case "blogpost":
                    case "directo":
                    case "directotenis":
                    case "directomotor":
                    case "directobaloncesto":
                    case "cronicadirecto":
                        item = parseNoticiaObject(jsonObject, liteVersion, webView, rules, strReglas);
                        break;
                    case "album":
                        item = parseAlbumObject(jsonObject, liteVersion);
                        break;
                    default:
                        if (jsonObject.optBoolean("tipoWeb", false)) {
                            item = parseNoticiaObject(jsonObject, liteVersion, webView, rules, strReglas);
                        } else {
                            item = getDefaultItem(jsonObject, type, liteVersion);
                        }
                        break;
                }
                if (item == null) {
                    return null;
                }
                // The raw type string is stored on every item, including those built by the hook.
                item.setType(type);
                item.setIsRedireccion(isRedireccion);
                item.setLinkRedireccion(linkRedireccion);

                // Album and news items alike are dropped when they have no link.
                if (TextUtils.isEmpty(item.getLink())){
                    return null;
                }

                // A redirection kept because omitRedirection was false still needs its target
                // link.
                if (item != null && item.isRedireccion() && TextUtils.isEmpty(item.getLinkRedireccion())) {
                    return null;
                }
            }
        } catch (Exception e) {
            this.sendMessage(e);
        }
        return item;
    }

    /**
     * Hook for types the switch does not handle. Returning null drops the entry.
     */
    protected CMSItem getDefaultItem(JSONObject jsonObject, String type, boolean liteVersion){
        return null;
    }

    /**
     * Album builder. It copies the header fields, authors and tags, then parses the multimedia
     * list, which also sets the thumbnail. liteVersion only changes which multimedia are kept.
     */
    protected AlbumItem parseAlbumObject(JSONObject jsonObject, boolean liteVersion) {
        AlbumItem item = null;
        if (jsonObject != null) {
            String id = Utils.optString(jsonObject, "id");
            String antetitulo = Utils.optString(jsonObject, "antetitulo");
            String cintillo = Utils.optString(jsonObject, "cintillo");
            String description = Utils.optString(jsonObject, "entradilla");
            String firstPublishedAt = Utils.optString(jsonObject,"firstPublishedAt");
            String publishedAt = Utils.optString(jsonObject,"publishedAt");
            String sectionId = Utils.optString(jsonObject,"sectionId");
            // optString would turn a JSON null into the text "null", so null is checked first and
            // mapped to an empty string.
            String sectionName = jsonObject.isNull("seccion") ? "" : jsonObject.optString("seccion");
            String titulo = Utils.optString(jsonObject, "titulo");
            String link = Utils.optString(jsonObject, "url");
            String tipoModelo = Utils.optString(jsonObject, "model");
            boolean hasTipoWeb = jsonObject.optBoolean("tipoWeb", false);
            boolean isPremium = jsonObject.optBoolean("isPremium", false);
            boolean isSpecial = jsonObject.optBoolean("isSpecial", false);
            boolean isPreview = jsonObject.optBoolean("isPreview", false);
            // These three use plain optString, which gives an empty string for a missing key.
            String accessType = jsonObject.optString("tipoAcceso");
            String assignedBlock = jsonObject.optString("assignedBlock");
            String typeBlock = jsonObject.optString("typeBlock");

            ArrayList<FirmaItem> firmas = parseFirmaList(jsonObject.optJSONArray("firmas"));
            ArrayList<Tag> tags = parseTagsList(jsonObject.optJSONArray("tags"));

            item = new AlbumItem();
            item.setLiteVersion(liteVersion);
            item.setId(id);
            item.setAntetitulo(antetitulo);
            item.setCintillo(cintillo);
            item.setEntradilla(description);
            item.setFirstPublishedAt(firstPublishedAt);
            item.setPublishedAt(publishedAt);
            item.setSectionId(sectionId);
            item.setSectionName(sectionName);
            item.setTitulo(titulo);
            item.setAccessType(accessType);
            item.setPremium(isPremium);
            item.setSpecial(isSpecial);
            item.setPreview(isPreview);
            item.setTipoWeb(hasTipoWeb);
            item.setLink(link);
            item.setModel(tipoModelo);
            item.setFirmas(firmas);
            item.setTags(tags);
            item.setAssignedBlock(assignedBlock);
            item.setTypeBlock(typeBlock);

            JSONArray multimedia = jsonObject.optJSONArray("multimedia");
            // getClips is true, so image clip URLs are kept for albums.
            parseMultimediaList(item, multimedia, true);
        }
        return item;
    }

    /**
     * News builder. Header fields and multimedia are always read. The body, comments, related
     * lists and summaries are read only when liteVersion is false. Multimedia must be parsed
     * before the body, because atoms look up media by id on the item.
     */
    protected NoticiaItem parseNoticiaObject(JSONObject jsonObject, boolean liteVersion,
                                             boolean webView, String rules, String strReglas) {
        NoticiaItem item = null;
        if (jsonObject != null) {
            // Each isNull check turns a JSON null into an empty string instead of the text "null"
            // that optString would return.
            String id = jsonObject.isNull("id") ? "" : jsonObject.optString("id");
            String antetitulo = jsonObject.isNull("antetitulo") ? "" : jsonObject.optString("antetitulo");
            String cintillo = jsonObject.isNull("cintillo") ? "" : jsonObject.optString("cintillo");
            String codeComments = jsonObject.isNull("codeComments") ? "" : jsonObject.optString("codeComments");
            String description = jsonObject.isNull("entradilla") ? "" : jsonObject.optString("entradilla");
            String firstPublishedAt = jsonObject.isNull("firstPublishedAt") ? "" : jsonObject.optString("firstPublishedAt");
            String publishedAt = jsonObject.isNull("publishedAt") ? "" : jsonObject.optString("publishedAt");
            String sectionId = jsonObject.isNull("sectionId") ? "" : jsonObject.optString("sectionId");
            String idApiSportEvent = jsonObject.optString("idapisportevent");
            String patrocinio = jsonObject.optString("patrocinio");
            String sectionName = jsonObject.isNull("seccion") ? "" : jsonObject.optString("seccion");
            String texto = jsonObject.isNull("texto") ? "" : jsonObject.optString("texto");
            String titulo = jsonObject.isNull("titulo") ? "" : jsonObject.optString("titulo");
            String link = jsonObject.isNull("url") ? "" : jsonObject.optString("url");
            String tipoModelo = jsonObject.isNull("model") ? "" : jsonObject.optString("model");
            // optInt gives 0 when the count is missing or not numeric.
            int numberComments = jsonObject.optInt("ttlComments");
            boolean hasVideo = jsonObject.optBoolean("hasVideo", false);
            boolean hasTipoWeb = jsonObject.optBoolean("tipoWeb", false);
            boolean isPremium = jsonObject.optBoolean("isPremium", false);
            boolean isSpecial = jsonObject.optBoolean("isSpecial", false);
            boolean isPreview = jsonObject.optBoolean("isPreview", false);
            String accessType = jsonObject.optString("tipoAcceso");
            String assignedBlock = jsonObject.optString("assignedBlock");
            String typeBlock = jsonObject.optString("typeBlock");

            // Each list parser returns an empty list for a missing array, so the loops below need
            // no null check.
            ArrayList<AdemasItem> ademas = parseAdemasList(jsonObject.optJSONArray("ademas"));
            ArrayList<ApoyoItem> apoyos = parseApoyoList(jsonObject.optJSONArray("apoyos"));
            ArrayList<SubtituloItem> subtitulos = parseSubtituloList(jsonObject.optJSONArray("subtitulos"));
            ArrayList<Sumario> sumarios = parseSumarioList(jsonObject.optJSONArray("sumarios"));
            ArrayList<FirmaItem> firmas = parseFirmaList(jsonObject.optJSONArray("firmas"));
            ArrayList<Tag> tags = parseTagsList(jsonObject.optJSONArray("tags"));

            item = new NoticiaItem();
            item.setLiteVersion(liteVersion);
            item.setId(id);
            item.setCintillo(cintillo);
            item.setSectionId(sectionId);
            item.setSectionName(sectionName);
            item.setTitulo(titulo);
            item.setLink(link);
            item.setModel(tipoModelo);
            item.setTipoWeb(hasTipoWeb);
            item.setAccessType(accessType);
            item.setPremium(isPremium);
            item.setSpecial(isSpecial);
            item.setPreview(isPreview);
            item.setIdApiSportEvent(idApiSportEvent);
            item.setPatrocinio(patrocinio);
            item.setFirmas(firmas);
            item.setTags(tags);
            item.setFirstPublishedAt(firstPublishedAt);
            item.setPublishedAt(publishedAt);
            item.setAntetitulo(antetitulo);
            item.setAssignedBlock(assignedBlock);
            item.setTypeBlock(typeBlock);

            JSONArray multimedia = jsonObject.optJSONArray("multimedia");
            // This also sets the thumbnail and the principal media list, which the atom body and
            // the hasVideo flag below read.
            parseMultimediaList(item, multimedia, true);

            if (!liteVersion) {
                item.setCodeComments(codeComments);
                item.setEntradilla(description);

                JSONArray normalizedText = jsonObject.optJSONArray("normalizedtext");
                // The atom path needs both the constructor flag and the array. Otherwise the
                // "texto" string is used even when atoms exist.
                boolean hasNormalizedText = useAtomos && normalizedText != null;

                // webView takes priority over atoms: the raw text is stored for a web view and no
                // elements are built.
                if (webView) {
                    item.setTextoForWeb(texto);
                } else {
                    if (!hasNormalizedText) {
                        item.setTextoElements(texto, rules);
                    } else {
                        // Feed summaries are replaced by an empty list here, and the
                        // hasNormalizedText check further down keeps them from being stored on the
                        // item.
                        sumarios = new ArrayList<Sumario>();
                        // Fresh shared state for this parse. The helpers below add to elements and
                        // close paragraphs into allCells.
                        allCells = new ArrayList<Parrafo>();
                        elements = new ArrayList<ParrafoElement>();

                        // reglas is used to map a node name to the atom types handled as that
                        // node. reglasAdv is read, per node name, as whether an atom of that kind
                        // closes the current paragraph.
                        Map<String, List<String>> reglas = ReglasParser.parseReglasAtomos(strReglas);
                        Map<String, Boolean> reglasAdv = ReglasParser.parseReglasAtomosAdv(strReglas);

                        // Each atom's index is passed on as the paragraph number for elements that
                        // record one.
                        for (int i = 0; i < normalizedText.length(); i++) {
                            JSONObject jsonATomo = normalizedText.optJSONObject(i);
                            // Close the current cell when the atom asks for it or after the last atom
                            if (parseNormalizedElement(item, i, jsonATomo, reglas, reglasAdv) || i == normalizedText.length() - 1) {
                                addElementsToCellList();
                            }
                        }
                        // The last iteration always closes any open elements, so allCells is
                        // complete here. An empty array leaves the body an empty list.
                        item.setTexto(allCells);
                    }
                }

                item.setTtlComments(numberComments);
                item.setAdemas(ademas);
                item.setApoyos(apoyos);
                item.setSubtitulos(subtitulos);
                // On the atom path no summaries are set here.
                if (!hasNormalizedText) {
                    item.setSumarios(sumarios);
                }
            }

            //Desechar sumarios en blanco
            for (int i = sumarios.size() - 1; i >= 0; i--) {
                // The loop runs backwards so remove(i) does not shift entries that are still to be
                // checked. A summary with no title and no body survives only if its multimedia id
                // resolves on the item, and parseSumario has already dropped those that also lack
                // an id.
                Sumario s = sumarios.get(i);
                if (TextUtils.isEmpty(s.getTitle()) && TextUtils.isEmpty(s.getBody()) && item.findMultimediaById(s.getIdMultimedia()) == null) {
                    sumarios.remove(i);
                }
            }

            // hasVideo is true when the feed says so or when a principal video exists among the
            // parsed multimedia.
            item.setHasVideo(hasVideo || item.getFirstVideoPrincipal() != null);
        }
        return item;
    }

    /**
     * Turns one atom into elements in the open paragraph and returns whether that paragraph should
     * close after it. Custom kinds go to the subclass hook and always close. For built-in kinds
     * the answer is the reglasAdv entry for the kind, which defaults to true when missing. With
     * {"headline": false}, for example, a headline leaves the paragraph open and the next
     * paragraph text joins the same Parrafo. Kinds that match no branch add nothing and return
     * false.
     */
    protected boolean parseNormalizedElement(NoticiaItem item, int numParrafo, JSONObject jsonATomo,
                                             Map<String, List<String>> reglas, Map<String, Boolean> reglasAdv) {
        String atomoKind = jsonATomo.optString("type");
        // The atom's "url" serves as the image source for image atoms whose id is not among the
        // item's multimedia.
        String idATomo = jsonATomo.optString("url");

        boolean isCustomElement = isCustomElement(atomoKind);
        if (isCustomElement) {
            parseCustomElement(item, numParrafo, jsonATomo);
            return true;
        } else {
            // Branches are tried in order and the first match wins, so an atom type listed under
            // two node names in reglas is handled by the earlier branch.
            if (checkType(reglas, atomoKind, "paragraph")) {
                String content = jsonATomo.optString("content");
                JSONArray visualState = jsonATomo.optJSONArray("visualStates");
                // An "entradilla" visual state turns the paragraph into a lead element and returns
                // at once. Other states are ignored and the content becomes plain text. With empty
                // content, addElementText adds nothing, but the paragraph rule still decides
                // whether the paragraph closes.
                if (visualState != null && !TextUtils.isEmpty(content)) {
                    for (int i = 0; i < visualState.length(); i++) {
                        String visual = visualState.optString(i);
                        if (TextUtils.equals(visual, "entradilla")) {
                            ElementEntradilla element = new ElementEntradilla(content);
                            elements.add(element);
                            Boolean reglaAtomo = reglasAdv.get("entradilla");
                            return (reglaAtomo == null || reglaAtomo);
                        }
                    }
                }
                addElementText(content);
                Boolean reglaAtomo = reglasAdv.get("paragraph");
                return (reglaAtomo == null || reglaAtomo);
            } else if (checkType(reglas, atomoKind, "headline")) {
                String content = jsonATomo.optString("content");
                ElementLadillo elementLadillo = new ElementLadillo();
                elementLadillo.setTexto(content);
                elements.add(elementLadillo);
                Boolean reglaAtomo = reglasAdv.get("headline");
                return (reglaAtomo == null || reglaAtomo);
            } else if (checkType(reglas, atomoKind, "twitter")) {
                String tweetId = jsonATomo.optString("id");
                ElementTwitterTweet elementTwitter = new ElementTwitterTweet();
                elementTwitter.setId(tweetId);
                elements.add(elementTwitter);
                Boolean reglaAtomo = reglasAdv.get("twitter");
                return (reglaAtomo == null || reglaAtomo);
            } else if (checkType(reglas, atomoKind, "playbuzz")) {
                String idEvent = jsonATomo.optString("data-id");
                String show = jsonATomo.optString("data-show-share");
                String showInfo = jsonATomo.optString("data-show-info");


                ElementPlayBuzz elementPlayBuzz = new ElementPlayBuzz();
                elementPlayBuzz.setPlayBuzzId(idEvent);
                // The data values arrive as strings, and only the exact text "true" turns an
                // option on.
                if (TextUtils.equals(show, "true")) {
                    elementPlayBuzz.setShowShare(true);
                }
                if (TextUtils.equals(showInfo, "true")) {
                    elementPlayBuzz.setShowInfo(true);
                }

                elements.add(elementPlayBuzz);
                Boolean reglaAtomo = reglasAdv.get("playbuzz");
                return (reglaAtomo == null || reglaAtomo);
            } else if (checkType(reglas, atomoKind, "instagram")) {
                String idEvent = jsonATomo.optString("id");

                ElementInstagram elementInstagram = new ElementInstagram();
                // Only the id is read, and the post URL is rebuilt from it through
                // getInstagramURL, which a subclass can override.
                String url = getInstagramURL(idEvent);
                elementInstagram.setUrl(url);

                elements.add(elementInstagram);
                Boolean reglaAtomo = reglasAdv.get("instagram");
                return (reglaAtomo == null || reglaAtomo);
            } else if (checkType(reglas, atomoKind, "video-embed") ||
                    checkType(reglas, atomoKind, "video-reference")) {
                // Video atoms reuse the item's multimedia with the same id, keeping its fields. A
                // missing one is created from the atom's caption, section and provider.
                String idMultimedia = jsonATomo.optString("id");
                String titulo = jsonATomo.optString("caption");
                String categoria = jsonATomo.optString("section");
                String videoProvider = jsonATomo.optString("videoProvider");

                Multimedia iMultimedia = item.findMultimediaById(idMultimedia);
                if (iMultimedia == null) {
                    iMultimedia = new MultimediaVideo();
                    iMultimedia.setId(idMultimedia);
                    iMultimedia.setTitulo(titulo);
                    ((MultimediaVideo) iMultimedia).setCategoria(categoria);
                    iMultimedia.setVideoProvider(videoProvider);
                }

                // A MediaPro video gets its embed URL rebuilt from the id. A YouTube video is
                // never added as multimedia: it becomes a YouTube element and returns with the
                // "youtube" rule.
                if (videoProvider.equalsIgnoreCase("mediapro")) {
                    ((MultimediaVideo) iMultimedia).setUrlMediaPro(getMediaProURL(idMultimedia));
                } else if (videoProvider.equalsIgnoreCase("youtube")) {
                    ElementYoutube youtube = new ElementYoutube();
                    youtube.setVideoId(idMultimedia);
                    youtube.setNumParrafo(numParrafo);
                    elements.add(youtube);
                    Boolean reglaAtomo = reglasAdv.get("youtube");
                    return (reglaAtomo == null || reglaAtomo);
                }
                // If the multimedia came from findMultimediaById, this sets the paragraph number
                // on that same object.
                iMultimedia.setNumParrafo(numParrafo);
                elements.add(iMultimedia);
                Boolean reglaAtomo = true;

                if (checkType(reglas, atomoKind, "")) {
                    reglaAtomo = reglasAdv.get("video-embed");
                } else {
                    reglaAtomo = reglasAdv.get("video-reference");
                }

                return (reglaAtomo == null || reglaAtomo);
            } else if (checkType(reglas, atomoKind, "mediapro-video")) {
                String playerId = jsonATomo.optString("id");
                ElementMediaPro mediaPro = new ElementMediaPro();
                mediaPro.setVideoId(playerId);

                // The default embed URL built from the id is replaced by the one stored on a
                // matching MultimediaMediaPro, if the item has one.
                String mediaProURL = getMediaProURL(playerId);
                mediaPro.setUrl(mediaProURL);
                Multimedia iMultimedia = item.findMultimediaById(playerId);
                if (iMultimedia instanceof MultimediaMediaPro) {
                    mediaPro.setUrl(((MultimediaMediaPro) iMultimedia).getUrl());
                }

                elements.add(mediaPro);
                Boolean reglaAtomo = reglasAdv.get("mediapro-video");
                return (reglaAtomo == null || reglaAtomo);
            } else if (checkType(reglas, atomoKind, "dazn")) {
                String videoId = jsonATomo.optString("id");
                String playerId = jsonATomo.optString("playerId");
                ElementDazn daznVideo = new ElementDazn();
                daznVideo.setVideoId(videoId);
                daznVideo.setPlayerId(playerId);

                elements.add(daznVideo);
                Boolean reglaAtomo = reglasAdv.get("mediapro-video");
                return (reglaAtomo == null || reglaAtomo);
            } else if (checkType(reglas, atomoKind, "youtube")) {
                String idMultimedia = jsonATomo.optString("id");
                String width = jsonATomo.optString("width");
                String height = jsonATomo.optString("height");
                ElementYoutube youtube = new ElementYoutube();
                youtube.setVideoId(idMultimedia);
                youtube.setNumParrafo(numParrafo);
                // optString gives "" for a missing width or height, which makes parseInt throw.
                // The failure is only logged and the sizes are left as the element's defaults. If
                // width parses and height fails, width stays set.
                try{
                    youtube.setWidth(Integer.parseInt(width));
                    youtube.setHeight(Integer.parseInt(height));
                } catch (NumberFormatException e){
                    Log.d("JSONCMSParser", "parseNormalizedElement: " + e.toString());
                }

                elements.add(youtube);
                Boolean reglaAtomo = reglasAdv.get("youtube");
                return (reglaAtomo == null || reglaAtomo);
            } else if (checkType(reglas, atomoKind, "dailymotion")) {
                String videoId = jsonATomo.optString("id");
                String width = jsonATomo.optString("width");
                String height = jsonATomo.optString("height");
                ElementDailymotion dailymotion = new ElementDailymotion();
                dailymotion.setVideoId(videoId);
                dailymotion.setNumParrafo(numParrafo);

                elements.add(dailymotion);
                Boolean reglaAtomo = reglasAdv.get("dailymotion");
                return (reglaAtomo == null || reglaAtomo);
            } else if (TextUtils.equals(atomoKind, "cuonda")){
                String url = Utils.optString(jsonATomo, "url");
                ElementWebViewGraph elementWebViewGraph = new ElementWebViewGraph(url,null);
                elements.add(elementWebViewGraph);
                Boolean reglaAtomo = reglasAdv.get("cuonda");
                return (reglaAtomo == null || reglaAtomo);
            }else if (TextUtils.equals(atomoKind, "ivoox")){
                String id = Utils.optString(jsonATomo, "id");
                // The player page address is built around the atom id.
                String url = "https://www.ivoox.com/player_ej_" + id + "_4_1.html?c1=ff0000";
                ElementWebViewGraph elementWebViewGraph = new ElementWebViewGraph(url,null);
                elements.add(elementWebViewGraph);
            }else if (TextUtils.equals(atomoKind, "facebook-video")){
                String url = Utils.optString(jsonATomo, "url");
                // Both Facebook kinds wrap the atom's URL in iframe markup and pass it as content
                // to the web view element, with no URL.
                String graph = "<iframe src=\"https://www.facebook.com/plugins/video.php?href="+url+"\" width=\"100%\" height=\"330\" style=\"border:none;overflow:hidden\" ></iframe>";
                ElementWebViewGraph elementWebViewGraph = new ElementWebViewGraph(null, graph);
                elements.add(elementWebViewGraph);
            }else if (TextUtils.equals(atomoKind, "facebook-post")){

                String fbUrl = Utils.optString(jsonATomo,"url");
                String code =  "<iframe src=\"https://www.facebook.com/plugins/post.php?"+fbUrl+"\"" +
                        "  width=\"100%\" height=\"274\" style=\"border:none;overflow:hidden\"" +
                        " scrolling=\"no\" frameborder=\"0\" allowTransparency=\"true\" allow=\"encrypted-media\"></iframe>";

                ElementWebViewGraph elementWebViewGraph = new ElementWebViewGraph(null, code);
                elements.add(elementWebViewGraph);
            } else if (TextUtils.equals(atomoKind, "image-reference") ||
                    TextUtils.equals(atomoKind, "image-external") ||
                    TextUtils.equals(atomoKind, "graph-reference") ||
                    checkType(reglas, atomoKind, "image-reference")) {
                // Image-like atoms resolve their id against the item's multimedia. A graphic may
                // hide a video embed, an image is added as it is, and an unknown id falls back to
                // an image made from the atom's url.
                String idMultimedia = jsonATomo.optString("id");
                Multimedia iMultimedia = item.findMultimediaById(idMultimedia);
                if(iMultimedia instanceof MultimediaGraphic){
                    // The element count is recorded here so the code can tell below whether a
                    // video element was added from the markup.
                    int size = elements.size();
                    MultimediaGraphic multGraph = (MultimediaGraphic)iMultimedia;
                    String content = multGraph.getGraphic();

                    // Looks for an Ooyala player call. 34 is the length of the search string, so
                    // the substring starts right after its opening quote and the id runs to the
                    // next quote. content stays trimmed, so the JW Player search below only sees
                    // the text after that point.
                    int startVideo = content.indexOf("OO.Player.create('ooyalaplayer', \"");
                    if(startVideo != -1){
                        content = content.substring(startVideo + 34);
                        String id = content.substring(0, content.indexOf("\""));
                        ElementOoyala eVideo = new ElementOoyala();
                        eVideo.setVideoId(id);
                        eVideo.setName(iMultimedia.getTitulo());
                        elements.add(eVideo);
                    }
                    // A JW Player embed is recognised by "jwplayer" anywhere in the text plus a
                    // "media=" marker, and the id is the eight characters after the marker.
                    startVideo = content.indexOf("media=");
                    if(content.contains("jwplayer") && startVideo != -1){
                        String id = content.substring(startVideo+6);
                        id = id.substring(0,8);
                        ElementJWPlayer ejw = new ElementJWPlayer();
                        ejw.setVideoId(id);
                        ejw.setTitle(iMultimedia.getTitulo());
                        elements.add(ejw);
                    }
                    // No video was found, so the graphic markup is shown in a web view.
                    if(size == elements.size()){
                        setGraphElement(multGraph);
                    }
                }else if (iMultimedia instanceof MultimediaImagen) {
                    elements.add(iMultimedia);
                } else if (iMultimedia == null && !TextUtils.isEmpty(idATomo)) {
                    MultimediaImagen iMult = new MultimediaImagen();
                    iMult.setUrl(idATomo);
                    elements.add(iMult);
                }
                Boolean reglaAtomo = reglasAdv.get("image-reference");
                return (reglaAtomo == null || reglaAtomo);
            }else if (checkType(reglas, atomoKind, "snippet-keysblock")) {
                // A keys block adds its title element, then one ElementClaves per keysblock item.
                // An item with a "content" array is split into key and description lists, and one
                // with plain content becomes a single text. A block whose content is not an array
                // becomes one text element, and items of other types are ignored.
                String claveTitle = Utils.optString(jsonATomo, "title");
                ElementClavesTitle claveTitleElement = new ElementClavesTitle();
                claveTitleElement.setTitle(claveTitle);
                claveTitleElement.setNumParrafo(numParrafo);
                elements.add(claveTitleElement);

                JSONArray content = jsonATomo.optJSONArray("content");
                if (content != null) {
                    for (int i = 0; i < content.length(); i++) {
                        JSONObject contentObj = content.optJSONObject(i);
                        String contentType = contentObj.optString("type");
                        if (TextUtils.equals(contentType, "snippet-keysblock-item")) {
                            JSONArray subcontent = contentObj.optJSONArray("content");
                            if (subcontent != null) {
                                ElementClaves elementClaves = new ElementClaves();
                                ArrayList<String> subtitles = new ArrayList<>();
                                ArrayList<String> texts = new ArrayList<>();
                                loadSnippetItemValues(subcontent, subtitles, texts, "key", "key-description");
                                elementClaves.setTitle(claveTitle);
                                elementClaves.setTexts(subtitles);
                                elementClaves.setSubtitles(texts);
                                elements.add(elementClaves);
                            } else {
                                String body = contentObj.optString("content");
                                List<String> texts = new ArrayList<String>();
                                texts.add(body);
                                ElementClaves elementClaves = new ElementClaves();
                                elementClaves.setTexts(texts);
                                elements.add(elementClaves);
                            }
                        }
                    }
                } else {
                    String body = jsonATomo.optString("content");
                    List<String> texts = new ArrayList<String>();
                    texts.add(body);
                    ElementClaves elementClaves = new ElementClaves();
                    elementClaves.setTexts(texts);
                    elements.add(elementClaves);
                }
                Boolean reglaAtomo = reglasAdv.get("snippet-keysblock");
                return (reglaAtomo == null || reglaAtomo);
            } else if (checkType(reglas, atomoKind, "snippet-card")) {
                // The card title element is added only when the title is non-empty. Items follow
                // the keys-block layout, with term and description entries.
                String tituloFicha = Utils.optString(jsonATomo, "title");
                if(!TextUtils.isEmpty(tituloFicha)){
                    ElementFichaTitle fichaTitle = new ElementFichaTitle(tituloFicha);
                    fichaTitle.setNumParrafo(numParrafo);
                    elements.add(fichaTitle);
                }

                JSONArray content = jsonATomo.optJSONArray("content");
                if (content != null) {
                    for (int i = 0; i < content.length(); i++) {
                        JSONObject contentObj = content.optJSONObject(i);
                        String contentType = contentObj.optString("type");
                        if (TextUtils.equals(contentType, "snippet-card-item")) {
                            JSONArray subcontent = contentObj.optJSONArray("content");
                            if (subcontent != null) {
                                ElementFicha elementFicha = new ElementFicha();
                                ArrayList<String> subtitles = new ArrayList<>();
                                ArrayList<String> texts = new ArrayList<>();
                                loadSnippetItemValues(subcontent, subtitles, texts, "term", "description");
                                elementFicha.setTitle(tituloFicha);
                                elementFicha.setTexts(texts);
                                elementFicha.setSubtitles(subtitles);
                                elements.add(elementFicha);
                            } else {
                                String body = contentObj.optString("content");
                                List<String> texts = new ArrayList<String>();
                                texts.add(body);
                                ElementFicha elementClaves = new ElementFicha();
                                elementClaves.setTexts(texts);
                                elements.add(elementClaves);
                            }
                        }
                    }
                } else {
                    String body = jsonATomo.optString("content");
                    List<String> texts = new ArrayList<String>();
                    texts.add(body);
                    ElementFicha elementClaves = new ElementFicha();
                    elementClaves.setTexts(texts);
                    elements.add(elementClaves);
                }
                Boolean reglaAtomo = reglasAdv.get("snippet-card");
                return (reglaAtomo == null || reglaAtomo);
            } else if (checkType(reglas, atomoKind, "snippet-interview")){
                // Each interview item becomes a question-and-answer element and closes its
                // paragraph right away. The title therefore lands in the first pair's paragraph
                // and every later pair gets its own. The returned rule then only decides about
                // what follows.
                String title = Utils.optString(jsonATomo,"title");
                ElementEntrevistaTitle titleEle = new ElementEntrevistaTitle(title);
                titleEle.setNumParrafo(numParrafo);
                elements.add(titleEle);

                JSONArray content = jsonATomo.optJSONArray("content");
                if(content != null){
                    for(int i=0; i<content.length(); i++){
                        JSONObject contentObj = content.optJSONObject(i);
                        String contentType = contentObj.optString("type");
                        if(TextUtils.equals(contentType, "snippet-interview-item")){
                            JSONArray  subcontent = contentObj.optJSONArray("content");
                            if(subcontent != null){
                                String pregunta = "";
                                String respuesta = "";
                                // When an item has several term or description entries, the last
                                // one wins. A missing one stays an empty string.
                                for(int j=0; j<subcontent.length(); j++){
                                    JSONObject responseObj = subcontent.optJSONObject(j);
                                    String responseType = responseObj.optString("type");
                                    if(TextUtils.equals(responseType,"term")){
                                        pregunta = responseObj.optString("content");
                                    }else if (TextUtils.equals(responseType,"description")){
                                        respuesta = responseObj.optString("content");
                                    }
                                }
                                ElementEntrevistaPreguntaRespuesta element = new ElementEntrevistaPreguntaRespuesta(pregunta,respuesta);
                                element.setNumParrafo(numParrafo);
                                elements.add(element);
                                addElementsToCellList();
                            }
                        }
                    }
                }
                Boolean reglaAtomo = reglasAdv.get("snippet-interview");
                return (reglaAtomo == null || reglaAtomo);
            } else if (checkType(reglas, atomoKind, "snippet-quote")){
                // Each quote item becomes a quote with its author and text. A content value that
                // is not an array becomes plain text.
                JSONArray  content = jsonATomo.optJSONArray("content");
                if(content != null){
                    for(int i=0; i<content.length(); i++){
                        JSONObject contentObj = content.optJSONObject(i);
                        String contentType = contentObj.optString("type");
                        if(TextUtils.equals(contentType,"snippet-quote-item")){
                            ElementCitas quote = new ElementCitas();
                            String autor = contentObj.optString("author");
                            String text = contentObj.optString("content");
                            quote.setAutor(autor);
                            quote.setTexto(text);
                            quote.setNumParrafo(numParrafo);
                            elements.add(quote);
                        }
                    }
                }else{
                    String text = jsonATomo.optString("content");
                    ElementTexto el = new ElementTexto();
                    el.setTexto(text);
                    elements.add(el);
                }
                Boolean reglaAtomo = reglasAdv.get("snippet-quote");
                return (reglaAtomo == null || reglaAtomo);
            } else if(checkType(reglas, atomoKind, "orderlist") || checkType(reglas, atomoKind, "unorderlist")){
                JSONArray content = jsonATomo.optJSONArray("content");
                List<String> contentText = new ArrayList<>();
                // reglaAtomo starts as true, so a list atom with no content array adds nothing but
                // still closes the paragraph.
                Boolean reglaAtomo = true;
                if(content != null) {
                    for (int j = 0; j < content.length(); j++) {
                        JSONObject contentObj = content.optJSONObject(j);
                        contentText.add(contentObj.optString("content"));
                    }
                    ElementList elementList;
                    if(checkType(reglas, atomoKind, "orderlist")){
                        elementList = new ElementOList();
                        reglaAtomo = reglasAdv.get("orderlist");
                    }else{
                        elementList = new ElementUList();
                        reglaAtomo = reglasAdv.get("unorderlist");
                    }
                    elementList.setTexts(contentText);
                    elementList.setNumParrafo(numParrafo);
                    elements.add(elementList);
                }
                return (reglaAtomo == null || reglaAtomo);
            } else if(checkType(reglas, atomoKind, "snippet-ranking")){
                // With content, only "list-item" entries feed the ranking and the title goes on
                // the same element. Without content, only a title element is added.
                String titulo = Utils.optString(jsonATomo, "title");
                JSONArray content = jsonATomo.optJSONArray("content");
                if(content != null) {
                    ElementRanking el = new ElementRanking();
                    el.setTitle(titulo);
                    List<String> contentText = new ArrayList<>();
                    for (int j = 0; j < content.length(); j++) {
                        JSONObject contentObj = content.optJSONObject(j);
                        String atomo = contentObj.optString("type");
                        if(TextUtils.equals(atomo, "list-item")){
                            contentText.add(contentObj.optString("content"));
                        }
                    }
                    el.setTexts(contentText);
                    elements.add(el);
                }else{
                    ElementRankingTitle el = new ElementRankingTitle(titulo);
                    el.setNumParrafo(numParrafo);
                    elements.add(el);
                }
                Boolean reglaAtomo = reglasAdv.get("snippet-ranking");
                return (reglaAtomo == null || reglaAtomo);
            } else if(checkType(reglas, atomoKind, "summary")){
                // A summary adds its title as text, then parses each child as an atom with the
                // same paragraph number. The children's close flags are ignored and only the
                // summary's rule decides, so all of it lands in one paragraph unless a child
                // closes cells itself, as interview items do.
                String summary = Utils.optString(jsonATomo, "title");
                if(!TextUtils.isEmpty(summary)) {
                    addElementText(summary);
                }
                JSONArray content = jsonATomo.optJSONArray("content");
                if(content != null) {
                    for (int j = 0; j < content.length(); j++) {
                        JSONObject contentObj = content.optJSONObject(j);
                        parseNormalizedElement(item, numParrafo, contentObj, reglas, reglasAdv);
                    }
                }
                Boolean reglaAtomo = reglasAdv.get("summary");
                return (reglaAtomo == null || reglaAtomo);
            }
        }
        return false;
    }

    /**
     * True when the atom type equals the node name or is listed for that name in reglas. For
     * example, reglas {"paragraph": ["text"]} makes a "text" atom count as a paragraph. With null
     * reglas only exact names match.
     */
    private boolean checkType(Map<String, List<String>> reglas, String atomoKind, String nodeName) {
        if(TextUtils.equals(atomoKind, nodeName))
            return true;

        if(reglas == null)
            return false;

        List<String> listaReglas = reglas.get(nodeName);
        if(listaReglas != null && listaReglas.contains(atomoKind))
            return true;

        return false;
    }

    /**
     * Embed URL for a MediaPro clip id, with the id as the media parameter followed by a fixed
     * user parameter.
     */
    private String getMediaProURL(String mediaproId) {
        String link = "https://playerclipslaliga.tv/embed?media=";
        link = link + mediaproId + "&user=YOUR_MEDIAPRO_USER_ID";
        return link;
    }

    /**
     * Post URL for an Instagram id. A subclass can override it.
     */
    protected String getInstagramURL(String id) {
        String link = "https://www.instagram.com/p/";
        link = link + id;
        return link;
    }

    /**
     * Sorts a snippet item's entries by their "type": keyName entries go to subtitles,
     * descriptionName entries go to texts, and others are ignored. The two lists grow
     * independently, so a missing description shifts the pairing of the later entries.
     */
    private void loadSnippetItemValues(JSONArray subcontent, List<String> subtitles, List<String> texts, String keyName, String descriptionName){
        for (int j = 0; j < subcontent.length(); j++) {
            JSONObject keyObj = subcontent.optJSONObject(j);
            String key = keyObj.optString("type");

            if (TextUtils.equals(key, keyName)) {
                subtitles.add(keyObj.optString("content"));
            } else if (TextUtils.equals(key, descriptionName)) {
                texts.add(keyObj.optString("content"));
            }
        }
    }

    /**
     * Builds the web view element for a graphic. When the graphic has no URL, the first img src in
     * the markup is used, then the first iframe src. The pattern captures from after src= and any
     * quotes up to the next quote, so src="a.png" yields a.png. The element is created even when
     * the markup is null.
     */
    private void setGraphElement(MultimediaGraphic m){
        String url = m.getUrl();
        String content = m.getGraphic();
        if(content != null){
            if(TextUtils.isEmpty(url)){
                Pattern pattern = Pattern.compile("<img.*?src=[\"]*([^\"]*)");
                Matcher matcher = pattern.matcher(content);
                if (matcher.find()) {
                    url = matcher.group(1);
                }
            }
            if(TextUtils.isEmpty(url)){
                Pattern pattern = Pattern.compile("<iframe.*?src=[\"]*([^\"]*)");
                Matcher matcher = pattern.matcher(content);
                if (matcher.find()) {
                    url = matcher.group(1);
                }
            }
        }
        ElementWebViewGraph eWG = new ElementWebViewGraph(url,content,m.getTitulo(),m.getAutor());
        elements.add(eWG);
    }

    /**
     * Empty or null text adds nothing, so blank atoms leave no empty element.
     */
    private void addElementText(String textoEntradilla){
        if(TextUtils.isEmpty(textoEntradilla))
            return;
        ElementTexto element = new ElementTexto();
        element.setTexto(textoEntradilla);
        elements.add(element);
    }

    /**
     * Image clip URLs are not read on this overload.
     */
    protected void parseMultimediaList(CMSItem item, JSONArray multimediaArray) {
        parseMultimediaList(item, multimediaArray, false);
    }

    /**
     * Fills the item's multimedia map in feed order, keyed by id, plus the news principal list and
     * the thumbnail id. Entries that fail to parse or have no id are skipped. A later entry with
     * an id already seen replaces the stored object but keeps the first one's position, as
     * LinkedHashMap does.
     */
    protected void parseMultimediaList(CMSItem item, JSONArray multimediaArray, boolean getClips) {
        Map<String, Multimedia> multimediaList = new LinkedHashMap<>();
        ArrayList<String> multimediaPricipales = new ArrayList<>();
        String main = null;

        if (multimediaArray != null) {
            for (int i = 0; i < multimediaArray.length(); i++) {
                // getClips decides whether image clip URLs are read.
                Multimedia multimedia = parseMultimedia(item, multimediaArray.optJSONObject(i), getClips);
                if (multimedia != null) {
                    String id = multimedia.getId();
                    if (id != null && !id.isEmpty()) {
                        if (item.isLiteVersion()) {
                            // En version lite solo se guarda el primer multimedia valido, que es tambien la miniatura
                            if(item instanceof AlbumItem){
                                multimediaList.put(id, multimedia);
                                main = id;
                                break;
                            }else if(item instanceof NoticiaItem && multimedia.hasPosition()) {
                                multimediaPricipales.add(id);
                                multimediaList.put(id, multimedia);
                                main = id;
                                break;
                            }
                        } else {
                            multimediaList.put(id, multimedia);
                            if(item instanceof  NoticiaItem) {
                                // Principal media go to the front and vertical ones to the back.
                                // Entries V1, P1, V2, P2 give the list P2, P1, V1, V2. An entry
                                // that is both principal and vertical goes to the front.
                                if (multimedia.isPrincipal()) {
                                    multimediaPricipales.add(0, id);
                                } else if (multimedia.isVertical()) {
                                    multimediaPricipales.add(id);
                                }
                            }
                        }
                    }
                }
            }
        }

        if (item instanceof NoticiaItem) {
            ((NoticiaItem) item).setMultimediaPrincipales(multimediaPricipales);
        }
        item.setMultimedia(multimediaList);
        // In full mode the loop never sets main. For news it comes from the first principal image,
        // else the first principal video, else it stays null. An album takes the first multimedia
        // in feed order, since the LinkedHashMap iterates in insertion order. These lookups run
        // after both setters above.
        if (!item.isLiteVersion()) {
            if (item instanceof NoticiaItem) {
                Multimedia principal = ((NoticiaItem)item).getFirstImagePrincipal();
                if (principal == null) {
                    principal = ((NoticiaItem)item).getFirstVideoPrincipal();
                }

                if (principal != null) {
                    main = principal.getId();
                }
            }else if (item instanceof AlbumItem) {
                if(multimediaList.size()>0) {
                    main = multimediaList.values().iterator().next().getId();
                }
            }

        }

        // In lite mode the thumbnail is the single id kept, or null when nothing qualified.
        item.setThumbnail(main);
    }

    /**
     * Builds one multimedia object from a feed entry by its "type": image, video, or graphic. A
     * graphic may turn out to be a MediaPro or DAZN video, a plain image or embed markup, and
     * other types give null. Common fields are set at the end, and there autor and videoProvider
     * only fill values a branch left empty.
     */
    protected Multimedia parseMultimedia(CMSItem item, JSONObject multimediaObj, boolean getAllClips) {
        Multimedia multimedia = null;
        if (multimediaObj != null) {
            JSONObject resourceObj = multimediaObj.optJSONObject("resource");
            String type = multimediaObj.optString("type");
           
            switch (type) {
                case "image":
                    multimedia = new MultimediaImagen();
                    String src = Utils.optString(multimediaObj, "url");
                    ((MultimediaImagen) multimedia).setUrl(src);
                    ((MultimediaImagen) multimedia).setWidth(multimediaObj.optInt("width"));
                    ((MultimediaImagen) multimedia).setHeight(multimediaObj.optInt("height"));
                    ((MultimediaImagen) multimedia).setDescription(multimediaObj.optString("descripcion"));

                    // Two clip formats are read: a "clipUrls" array of size and url, and a "clips"
                    // object keyed by clip name. When both exist, the list from "clips" replaces
                    // the first.
                    if (getAllClips) {
                        JSONArray clipUrls = multimediaObj.optJSONArray("clipUrls");
                        if (clipUrls != null) {
                            List<Clip> urls = new ArrayList<>();
                            for (int u = 0; u < clipUrls.length(); u++) {
                                JSONObject c = clipUrls.optJSONObject(u);
                                int size = c.optInt("size", 0);
                                Clip clip = new Clip(size, c.optString("url"));
                                urls.add(clip);
                            }
                            ((MultimediaImagen) multimedia).setClipUrls(urls);
                        }

                        JSONObject clipsObject = multimediaObj.optJSONObject("clips");
                        if (clipsObject != null) {
                            List<Clip> urls = new ArrayList<>();
                            Iterator<String> iterator = clipsObject.keys();
                            while (iterator.hasNext()) {
                                String name = iterator.next();
                                JSONObject c = clipsObject.optJSONObject(name);
                                if (c != null) {
                                    // Named clips keep their name, url, width and height. Entries
                                    // that are not objects are skipped.
                                    Clip clip = new Clip(name, c.optString("url"), c.optInt("width"), c.optInt("height"));
                                    urls.add(clip);
                                }
                            }
                            ((MultimediaImagen) multimedia).setClipUrls(urls);
                        }
                    }
                    break;
                case "video":
                    // Ads default to on when "publicidad" is missing. The timestamp is read from
                    // the owning item, and is 0 when there is no item.
                    multimedia = new MultimediaVideo();

                    ((MultimediaVideo) multimedia).setHasPublicidad((multimediaObj.optBoolean("publicidad", true)));
                    ((MultimediaVideo) multimedia).setDuration(Utils.optString(multimediaObj, "duration"));
                    if (resourceObj != null) {
                        ((MultimediaVideo) multimedia).setIdFrame(Utils.optString(resourceObj, "idFrame"));
                    }
                    ((MultimediaVideo) multimedia).setPublishedAtTimestamp(item != null ? item.getPublishedAtTimestamp() : 0L);

                    setVideoData(multimediaObj, (MultimediaVideo)multimedia);
                    break;
                case "graphic":
                    String graphicSrc = Utils.optString(multimediaObj, "url");
                    String graphicTag = multimediaObj.optString("graphic", "");

                    // A graphic with no embed markup and a url that Utils.isExtension matches as
                    // jpg, jpeg or png is treated as an image.
                    boolean isImage = TextUtils.isEmpty(graphicTag) && !TextUtils.isEmpty(graphicSrc) && (Utils.isExtension(graphicSrc, "jpg") || Utils.isExtension(graphicSrc, "jpeg") || Utils.isExtension(graphicSrc, "png"));
                    // The embed markup is split on ';'. Any leftover entity fragments, such as
                    // &quot without its semicolon, are what the MediaPro and DAZN helpers strip.
                    String[] infoGraphic = graphicTag.split(";");
                    String mediaproVideo = getInfoMediaPro(infoGraphic);
                    String daznVideo = getInfoDAZN(infoGraphic);

                    // Embeds are checked in this order: MediaPro, then DAZN, then plain image,
                    // then generic graphic. The provider is set to the entry's "type", the text
                    // "graphic". setVideoData replaces it only when the video data names a
                    // provider, and the common block leaves it alone.
                    if(!TextUtils.isEmpty(mediaproVideo)){
                        multimedia = new MultimediaVideo();

                        ((MultimediaVideo) multimedia).setHasPublicidad(multimediaObj.optBoolean("publicidad", true));
                        ((MultimediaVideo) multimedia).setDuration(Utils.optString(multimediaObj, "duration"));
                        if (resourceObj != null) {
                            ((MultimediaVideo) multimedia).setIdFrame(Utils.optString(resourceObj, "idFrame"));
                        }
                        ((MultimediaVideo) multimedia).setUrlMediaPro(mediaproVideo);
                        ((MultimediaVideo) multimedia).setPublishedAtTimestamp(item != null ? item.getPublishedAtTimestamp() : 0L);
                        multimedia.setVideoProvider(Utils.optString(multimediaObj, "type"));

                        setVideoData(multimediaObj, (MultimediaVideo)multimedia);
                    }else if(!TextUtils.isEmpty(daznVideo)){
                        // DAZN embed: the same fields as the MediaPro case, with the cleaned
                        // fragment as the DAZN URL.
                        multimedia = new MultimediaVideo();

                        ((MultimediaVideo) multimedia).setHasPublicidad(multimediaObj.optBoolean("publicidad", true));
                        ((MultimediaVideo) multimedia).setDuration(Utils.optString(multimediaObj, "duration"));
                        if (resourceObj != null) {
                            ((MultimediaVideo) multimedia).setIdFrame(Utils.optString(resourceObj, "idFrame"));
                        }
                        ((MultimediaVideo) multimedia).setUrlDazn(daznVideo);
                        ((MultimediaVideo) multimedia).setPublishedAtTimestamp(item != null ? item.getPublishedAtTimestamp() : 0L);
                        multimedia.setVideoProvider(Utils.optString(multimediaObj, "type"));

                        setVideoData(multimediaObj, (MultimediaVideo)multimedia);
                    }else{
                        if(isImage){
                            multimedia = new MultimediaImagen();
                            ((MultimediaImagen) multimedia).setUrl(graphicSrc);
                            ((MultimediaImagen) multimedia).setWidth(multimediaObj.optInt("width"));
                            ((MultimediaImagen) multimedia).setHeight(multimediaObj.optInt("height"));
                            ((MultimediaImagen) multimedia).setDescription(multimediaObj.optString("descripcion"));
                            // autor is set here, so the common block keeps it. titulo is set again
                            // there from the same field.
                            multimedia.setAutor(multimediaObj.optString("autor"));
                            multimedia.setTitulo(multimediaObj.optString("titulo"));
                        }else {
                            multimedia = new MultimediaGraphic();

                            // The entities are decoded only now. The split and the helpers above
                            // worked on the encoded text, while the stored markup gets the decoded
                            // characters.
                            graphicTag = graphicTag.replaceAll("&quot;", "\"");
                            graphicTag = graphicTag.replaceAll("&lt;", "<");
                            graphicTag = graphicTag.replaceAll("&gt;", ">");
                            graphicTag = graphicTag.replaceAll("&#039;", "'");
                            ((MultimediaGraphic) multimedia).setGraphic(graphicTag);

                            // The first img src wins over any iframe src, with the same capture
                            // rule as setGraphElement.
                            String urlIframe = null;
                            Pattern pattern = Pattern.compile("<img.*?src=[\"]*([^\"]*)");
                            Matcher matcher = pattern.matcher(graphicTag);
                            if (matcher.find()) {
                                urlIframe = matcher.group(1);
                            } else {
                                pattern = Pattern.compile("<iframe.*?src=[\"]*([^\"]*)");
                                matcher = pattern.matcher(graphicTag);
                                if (matcher.find()) {
                                    urlIframe = matcher.group(1);
                                }
                            }
                            ((MultimediaGraphic) multimedia).setUrl(urlIframe);

                            // When the extracted URL is an image file, the graphic is replaced by
                            // a plain image with that URL. The common block then sets its id,
                            // titulo and autor from the entry.
                            if (((MultimediaGraphic) multimedia).getUrl() != null
                                    && (Utils.isExtension(((MultimediaGraphic) multimedia).getUrl(), "png") || Utils.isExtension(((MultimediaGraphic) multimedia).getUrl(), "jpg") || Utils.isExtension(((MultimediaGraphic) multimedia).getUrl(), "jpeg"))) {
                                Multimedia iMult = new MultimediaImagen();
                                iMult.setAutor(multimedia.getAutor());
                                iMult.setTitulo(multimedia.getTitulo());
                                ((MultimediaImagen) iMult).setUrl(((MultimediaGraphic) multimedia).getUrl());
                                multimedia = iMult;
                            }
                        }
                    }
                    break;
            }

            // These fields are common to every type. autor and videoProvider are filled only when
            // the branch left them empty, so a graphic video keeps its provider and an image
            // graphic keeps its own autor.
            if (multimedia != null) {
                multimedia.setId(Utils.optString(multimediaObj, "id"));
                multimedia.setTitulo(Utils.optString(multimediaObj, "titulo"));
                if(TextUtils.isEmpty(multimedia.getAutor())){
                    multimedia.setAutor(Utils.optString(multimediaObj, "autor"));
                }
                multimedia.setPosition(Utils.optString(multimediaObj, "position"));
                multimedia.setHasIcon(Utils.optString(multimediaObj, "hasIcon"));
                if(TextUtils.isEmpty(multimedia.getVideoProvider())) {
                    multimedia.setVideoProvider(Utils.optString(multimediaObj, "videoProvider"));
                }
            }
        }

        return multimedia;
    }

    /**
     * Reads "videoData.elementoMultimedia" into the video: categories and tags as comma-joined
     * strings, plus the provider, the video provider and the iframe URL. A missing videoData or
     * elementoMultimedia leaves the video untouched.
     */
    private void setVideoData(JSONObject multimediaObj, MultimediaVideo multimedia){
        JSONObject videoData = multimediaObj.optJSONObject("videoData");
        if(videoData != null){
            JSONObject elementoMultimedia = videoData.optJSONObject("elementoMultimedia");
            StringBuilder catalogaciones = new StringBuilder();

            if(elementoMultimedia != null){
                JSONArray catalogacion = elementoMultimedia.optJSONArray("catalogaciones");
                for(int c=0; catalogacion != null && c<catalogacion.length(); c++){
                    // A separator goes before every entry after the first, even when that entry
                    // has no name, so entries A, (no name), B give "A,,B".
                    if(c!=0){
                        catalogaciones.append(",");
                    }
                    JSONObject categoria = catalogacion.optJSONObject(c);
                    if(categoria != null){
                        String nombre = Utils.optString(categoria, "nombre");
                        if(!TextUtils.isEmpty(nombre)){
                            catalogaciones.append(nombre);
                        }
                    }
                }

                JSONArray videoTagsFull = elementoMultimedia.optJSONArray("videoTags");

                StringBuilder videoTagsString = new StringBuilder();

                for(int vt = 0; videoTagsFull!= null && vt<videoTagsFull.length(); vt++){
                    if(vt != 0){
                        videoTagsString.append(",");
                    }
                    String nombreVideoTag = videoTagsFull.optString(vt);
                    videoTagsString.append(nombreVideoTag);
                }

                String videoTags = videoTagsString.toString();

                String provider = Utils.optString(elementoMultimedia,"proveedor");
                String iframe = Utils.optString(elementoMultimedia, "urlIframe");
                String videoProvider = Utils.optString(elementoMultimedia, "videoProvider");

                // The category is always overwritten here, with an empty string when there are no
                // catalogaciones. The other three are set only when non-empty, and a non-empty
                // "urlIframe" replaces any MediaPro URL taken from the graphic markup.
                multimedia.setCategoria(String.valueOf(catalogaciones));
                multimedia.setVideoTags(videoTags);
                if(!TextUtils.isEmpty(provider)){
                    multimedia.setProvider(provider);
                }
                if(!TextUtils.isEmpty(videoProvider)){
                    multimedia.setVideoProvider(videoProvider);
                }
                if(!TextUtils.isEmpty(iframe)) {
                    multimedia.setUrlMediaPro(iframe);
                }
            }
        }
    }

    /**
     * Returns null unless some fragment mentions "mediapro". The URL starts at the first fragment
     * containing "http". Later fragments are appended up to and including the first one containing
     * "user", and then "&amp" and "&quot" are cleaned. If no "user" fragment follows, the URL is
     * everything from "http" to the end.
     */
    protected String getInfoMediaPro(String[] data) {
        // Order in the loop matters. The append block runs before the http test, so the fragment
        // that starts the URL is not appended twice, and the "user" test only looks at later
        // fragments. For example, fragments "mediapro", "a http b&amp", "user c&quot" give "a http
        // b&user c". A "mediapro" mention after the fragment that ends the loop is never seen.
        Boolean mediaproFound = false;
        Boolean urlFound = false;
        String mediaproUrl = "";
        for (int i=0; i<data.length; i++) {
            if(!mediaproFound) {
                mediaproFound = data[i].contains("mediapro");
            }

            if (urlFound) {
                mediaproUrl = mediaproUrl + data[i];

                if(data[i].contains("user")){
                    mediaproUrl = mediaproUrl.replaceAll("&amp", "&");
                    mediaproUrl = mediaproUrl.replaceAll("&quot", "");
                    break;
                }
            }

            if (data[i].contains("http") && !urlFound) {
                mediaproUrl = data[i];
                urlFound = true;
            }
        }

        // Without a mediapro mention, even a URL that was found is discarded. With a mention but
        // no http fragment the result is the empty string, which the caller treats the same as
        // null.
        if(mediaproFound){
            return mediaproUrl;
        }else{
            return null;
        }
    }

    /**
     * Returns the first fragment mentioning "daznservices" with "&quot" removed. It returns an
     * empty string, not null, when there is none; the caller tests the result with isEmpty.
     */
    protected String getInfoDAZN(String[] infoGraphic){
        for(String info : infoGraphic){
            if(info.contains("daznservices")){
                // The first match is used, and apart from the "&quot" removal the fragment is
                // returned whole, including any markup before the address.
                info = info.replaceAll("&quot","");
                return info;
            }
        }

        return "";
    }

    /**
     * Entries that are not objects give null from optJSONObject and are skipped. A missing array
     * gives an empty list, never null. The other list parsers below follow the same rules.
     */
    protected ArrayList<Tag> parseTagsList(JSONArray array) {
        ArrayList<Tag> list = new ArrayList<>();

        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                Tag item = parseTag(array.optJSONObject(i));
                if (item != null) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    protected Tag parseTag(JSONObject object) {
        Tag item = null;
        if (object != null) {
            item = new Tag();
            item.setNameTag(Utils.optString(object, "nameTag"));
            item.setRelevance(Utils.optString(object, "relevance"));
            item.setAutocoverUrl(Utils.optString(object, "autocoverUrl"));
            item.setIdTag(Utils.optString(object, "idTag"));
        }
        return item;
    }

    protected ArrayList<AdemasItem> parseAdemasList(JSONArray array) {
        ArrayList<AdemasItem> list = new ArrayList<>();

        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                AdemasItem item = parseAdemas(array.optJSONObject(i));
                if (item != null) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    protected AdemasItem parseAdemas(JSONObject object) {
        AdemasItem item = null;
        if (object != null) {
            item = new AdemasItem();
            item.setTitulo(Utils.optString(object, "titulo"));
            item.setEnlace(Utils.optString(object, "enlace"));
        }
        return item;
    }

    protected ArrayList<ApoyoItem> parseApoyoList(JSONArray array) {
        ArrayList<ApoyoItem> list = new ArrayList<>();

        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                ApoyoItem item = parseApoyo(array.optJSONObject(i));
                if (item != null) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    protected ApoyoItem parseApoyo(JSONObject object) {
        ApoyoItem item = null;
        if (object != null) {
            item = new ApoyoItem();
            item.setTitulo(Utils.optString(object, "titulo"));
            item.setEnlace(Utils.optString(object, "enlace"));
            item.setDescripcion(Utils.optString(object, "descripcion"));
        }
        return item;
    }

    protected ArrayList<SubtituloItem> parseSubtituloList(JSONArray array) {
        ArrayList<SubtituloItem> list = new ArrayList<>();

        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                SubtituloItem item = parseSubtitulo(array.optJSONObject(i));
                if (item != null) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    protected SubtituloItem parseSubtitulo(JSONObject object) {
        SubtituloItem item = null;
        if (object != null) {
            item = new SubtituloItem();
            item.setCintillo(Utils.optString(object, "cintillo"));
            item.setTitulo(Utils.optString(object, "titulo"));
            item.setLink(Utils.optString(object, "url"));
        }
        return item;
    }

    protected ArrayList<Sumario> parseSumarioList(JSONArray array) {
        ArrayList<Sumario> list = new ArrayList<>();

        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                Sumario item = parseSumario(array.optJSONObject(i));
                if (item != null) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    protected Sumario parseSumario(JSONObject object) {
        Sumario item = null;
        if (object != null) {
            item = new Sumario();
            item.setIdMultimedia(Utils.optString(object, "multimediaId"));
            item.setBody(Utils.optString(object, "body"));
            item.setPosition(Utils.optString(object, "position"));
            // paragraph is read as an int and is 0 when missing.
            item.setParagraph(object.optInt("paragraph"));
            item.setSize(Utils.optString(object, "size"));
            item.setTitle(Utils.optString(object, "title"));
            item.setLink(Utils.optString(object, "link"));

            // Comprobamos que el sumario tenga algun contenido. Sino, se devuelve null y se desecha.
            if (TextUtils.isEmpty(item.getTitle()) && TextUtils.isEmpty(item.getBody()) && TextUtils.isEmpty(item.getIdMultimedia())) {
                item = null;
            }
        }
        return item;
    }

    protected ArrayList<FirmaItem> parseFirmaList(JSONArray array) {
        ArrayList<FirmaItem> list = new ArrayList<>();

        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                FirmaItem item = parseFirma(array.optJSONObject(i));
                if (item != null) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    protected FirmaItem parseFirma(JSONObject object) {
        FirmaItem item = null;
        if (object != null) {
            item = new FirmaItem();
            item.setName(Utils.optString(object, "name"));
            item.setLocation(Utils.optString(object, "location"));
        }
        return item;
    }

    // - - - - - Custom methods

    protected boolean isCustomElement(String atomoKind){
        // Hook: no kind is custom in this class. A subclass that returns true takes over the atom
        // in parseCustomElement, and the paragraph is closed after it.
        return false;
    }

    /**
     * Hook for custom atoms, which adds nothing in this class. An override can add to the open
     * paragraph through the protected elements field.
     */
    protected void parseCustomElement(NoticiaItem item, int numParrafo, JSONObject jsonATomo){

    }

    /**
     * Closes the open paragraph. A non-empty element list becomes a Parrafo numbered by its
     * position in allCells (0, 1, 2 and so on), and a new list is started. With nothing open it
     * does nothing, so two calls in a row create no empty paragraph.
     */
    private void addElementsToCellList(){
        if (elements.size() > 0) {
            Parrafo cell = new Parrafo(allCells.size());
            cell.setElements(elements);
            allCells.add(cell);
            elements = new ArrayList<ParrafoElement>();
        }
    }

    // - - - - - Logger

    protected void sendMessage(Exception e){
    }
}
