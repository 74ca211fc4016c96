/*
 * Turns JSON payloads from the content feed into the CMS framework's list and item types. The list
 * entry points take the first array found among several known keys and pass each element to
 * parseItemObject, which picks a builder by product_type. The detail entry point goes through
 * parseItemDetailObject to parseNoticiaDetailObject, which also builds the article body from HTML.
 * Both noticia builders call setMultimedia, which stores the thumbnail under key "1". Parsing
 * errors are caught and printed or passed to sendMessage, so callers get an empty list or null
 * instead of an exception.
 */
package es.telvaro.gazzanet.parser;

import android.content.Context;
import android.text.TextUtils;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSList;
import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Multimedia;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.FirmaItem;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Parrafo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.SubtituloItem;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementTexto;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementWebView;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ParrafoElement;

import es.telvaro.gazzanet.data.GazzanetMultimediaVideo;
import es.telvaro.gazzanet.utils.GazzanetHTMLUtils;
import es.telvaro.gazzanet.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses can supply getDefaultItem for product types other than news and video, and
 * sendMessage to report exceptions that the item dispatchers swallow.
 */
public class GazzanetParse {

    public static GazzanetParse newInstance(){
        return  new GazzanetParse();
    }

    /**
     * Passes -1, which the overload treats as "no cap" on the number of items.
     */
    public CMSList parseList(Context context, String jsonString, boolean isLiteVersion){

        return parseList(context, jsonString, isLiteVersion, -1);
    }

    /**
     * maxFromCount counts items that were added, not array positions. For example, with 10
     * elements, a cap of 3 and element 1 parsing to null, the loop reads elements 0 to 3 and adds
     * three items.
     */
    public CMSList parseList(Context context, String jsonString, boolean isLiteVersion, int maxFromCount){

        CMSList rta = new CMSList();
        CMSItem currentItem;
        JSONObject parentObject;
        JSONArray array;
        JSONObject eachObject;
        boolean isFromVideo = false;

        try {
            parentObject = new JSONObject(jsonString);
            // The keys are tried in this order, and the first array present wins, so a payload
            // that has both documentiHpSito and posizioni uses documentiHpSito.
            array = parentObject.optJSONArray("documentiHpSito");
            if (array == null) {
                array = parentObject.optJSONArray("documentiSezione");
            }
            if (array == null) {
                array = parentObject.optJSONArray("documentiAffiliato");
            }
            if (array == null) {
                array = parentObject.optJSONArray("posizioni");
            }
            if (array == null) {
                // Only the videobar array sets isFromVideo, which makes parseItemObject type every
                // element as "video" whatever its product_type says.
                array = parentObject.optJSONArray("videobar");
                if (array != null) {
                    isFromVideo = true;
                }
            }
            if(array != null){
                int count = 0;

                // A cap of -1, or one larger than the array, is lowered to the array length so the
                // count check never ends the loop early.
                if (maxFromCount == -1 || maxFromCount > array.length()){
                    maxFromCount = array.length();
                }
                for (int i = 0; i < array.length() && count < maxFromCount; i++) {

                    eachObject = array.optJSONObject(i);
                    if (eachObject != null) {
                        // isForHorizontal is true here, so each item gets its summary fields and
                        // thumbnail but no body paragraphs.
                        currentItem = parseItemObject(context, eachObject, isLiteVersion, true, false, isFromVideo);
                        if (currentItem != null) {
                            rta.add(currentItem);
                            count++;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, because the opt methods return null
            // or defaults and parseItemObject catches its own exceptions. A malformed payload
            // therefore yields an empty list.
            e.printStackTrace();
        }
        return rta;
    }

    /**
     * Reads videobar as an object keyed "1" to "5", not as an array, so it returns at most five
     * items in key order and skips missing keys.
     */
    public CMSList parseVideoList(Context context, String jsonString){
        CMSList rta = new CMSList();
        NoticiaItem currentItem;
        JSONObject parentObject;
        JSONObject eachObject;
        JSONObject videoSection;

        try {
            parentObject = new JSONObject(jsonString);
            videoSection = parentObject.optJSONObject("videobar");
            if (videoSection != null){
                for (int j = 1; j < 6; j++){
                    String id = String.valueOf(j);

                    eachObject = videoSection.optJSONObject(id);
                    if (eachObject == null){
                        // Las claves pueden venir con un cero delante ("01", "02"...)
                        eachObject = videoSection.optJSONObject("0" + id);
                    }
                    if (eachObject != null) {
                        String title = eachObject.optString("title");
                        String url = eachObject.optString("url");
                        String urlImage = eachObject.optString("image-mobile");
                        // optString returns "" for a missing key, so the plain image is used when
                        // image-mobile is absent or empty.
                        if (TextUtils.isEmpty(urlImage)){
                            urlImage = eachObject.optString("image");
                        }

                        currentItem = new NoticiaItem();
                        currentItem.setType("video");
                        currentItem.setId(id);
                        currentItem.setTitulo(title);
                        currentItem.setHasVideo(true);
                        // Passing a null media type selects the image branch of setMultimedia, and
                        // a relative image path gets the fixed domain prefixed.
                        setMultimedia("http://www.sportnews.example", currentItem, urlImage, null, null);
                        // The same URL serves as both link and redirect target.
                        currentItem.setLink(url);
                        currentItem.setLinkRedireccion(url);
                        rta.add(currentItem);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rta;
    }

    /**
     * Builds the full detail, body included, because isForHorizontal is false. It returns null on
     * malformed JSON, in lite mode, or when parsing fails inside.
     */
    public CMSItem parseItem(Context context, String jsonString, boolean isLiteVersion, String relatedUrl){
        CMSItem item = null;
        JSONObject object;
        try {
            object = new JSONObject(jsonString);
            item = parseItemDetailObject(context, object, isLiteVersion, false, relatedUrl);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * product_type defaults to "news", and only "news" has a detail builder here. Any other type
     * goes to getDefaultItem, which returns null in this class.
     */
    protected CMSItem parseItemDetailObject (Context context, JSONObject object, boolean isLiteVersion, boolean isForHorizontal, String relatedUrl){

        CMSItem rta = null;

        if (object != null && !isLiteVersion){
            try {
                String type = object.optString("product_type");
                if (TextUtils.isEmpty(type)) {
                    type = "news";
                }

                switch (type){
                    case "news":
                        rta = parseNoticiaDetailObject(context, object, isForHorizontal, relatedUrl);
                        break;
                    default:
                        rta = getDefaultItem(object, type, isForHorizontal);
                        break;
                }

                if (rta != null) {
                    // The type is set after building, so it overrides anything the builder set.
                    rta.setType(type);
                    rta.setIsRedireccion(false);

                    // setMultimedia puts the "video" icon on the thumbnail when custom-post is
                    // "video" with a non-empty video value, or when the item already has a
                    // principal video. Such items are retyped as "video".
                    if (rta.getThumbnail() != null && TextUtils.equals(rta.getThumbnail().getHasIcon(), "video")) {
                        rta.setType("video");
                    }
                }

            } catch (Exception e) {
                // Any runtime exception, including one from body processing, ends here, and the
                // method returns null.
                sendMessage(e);
            }
        }
        return rta;
    }

    protected CMSItem parseItemObject (Context context, JSONObject jsonObject, boolean isLiteVersion, boolean isForHorizontal, boolean isJsonImages, boolean isFromVideo){

        CMSItem rta = null;

        if (jsonObject != null && !isLiteVersion){

            try {
                String type;
                // A videobar list forces "video". Otherwise a missing product_type means "news",
                // and both go to the same list builder.
                if (isFromVideo){
                    type = "video";
                } else {
                    type = jsonObject.optString("product_type");
                    if (TextUtils.isEmpty(type)) {
                        type = "news";
                    }
                }

                switch (type){
                    case "news":
                    case "video":
                        rta = parseNoticiaObject(context, jsonObject, isForHorizontal);
                        break;
                    default:
                        rta = getDefaultItem(jsonObject, type, isForHorizontal);
                        break;
                }
                if (rta != null) {
                    rta.setType(type);
                    rta.setIsRedireccion(false);

                }

            } catch (Exception e) {
                sendMessage(e);
            }
        }
        return rta;
    }



    /**
     * Hook for other product types. A null result makes parseList skip the element without
     * counting it.
     */
    protected CMSItem getDefaultItem(JSONObject jsonObject, String type, boolean isForHorizontal) {
        return null;
    }

    /**
     * Builds a NoticiaItem from the detail schema (term_ID, name, description, url). It fills
     * summary fields, one author signature and the thumbnail, and adds the body, comment count and
     * subtitles only when isForHorizontal is false.
     */
    protected NoticiaItem parseNoticiaDetailObject(Context context, JSONObject jsonObject, boolean isForHorizontal, String relatedUrl){

        NoticiaItem rta = null;
        String id;
        String idSection;
        String title;
        String seccion;
        String entradilla;
        String contentUrl;
        String sectionName;
        String firstPublishedAt;
        String publishedAt;
        String urlImg;
        String textHtml;
        String model;
        ArrayList<Parrafo> parrafos;
        ArrayList<ParrafoElement> elements;
        ArrayList<FirmaItem> firmaItems;
        FirmaItem firmaItem;
        ArrayList<SubtituloItem> subtitulos;
        String autore;
        int ttlComments;
        boolean hasVideo;
        boolean tipoWeb;
        String antetitulo;
        LinkedHashMap<String, Multimedia> multimediaLinkedHashMap;

        if (jsonObject!=null){

            id = jsonObject.optString("term_ID", "");
            idSection = jsonObject.optString("idBlog", "");
            title = jsonObject.optString("name", "");
            seccion = jsonObject.optString("main_category", "");
            entradilla = jsonObject.optString("description", "");
            contentUrl = jsonObject.optString("url", "");
            sectionName = jsonObject.optString("section", "");
            sectionName = jsonObject.optString("section", "");
            // The date is reparsed from "yyyy-MM-dd HH:mm:ss" into "E, dd MMM yyyy HH:mm:ss Z".
            // Both formats use the device's default time zone. A missing date reads as "", which
            // fails to parse and leaves an empty string.
            String sDate = jsonObject.optString("date");
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            SimpleDateFormat outputFormat = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
            try {

                firstPublishedAt = outputFormat.format(inputFormat.parse(sDate));
            } catch (ParseException e) {
                firstPublishedAt = "";
                e.printStackTrace();
            }
            publishedAt = firstPublishedAt;

            model = jsonObject.optString("model", "");
            ttlComments = jsonObject.optInt("ttlComments", 0);
            // The video flag comes only from tipoDocumentoWp being exactly "video".
            hasVideo = TextUtils.equals(jsonObject.optString("tipoDocumentoWp", ""), "video");

            tipoWeb = jsonObject.optBoolean("tipoWeb", false);
            antetitulo = jsonObject.optString("antetitulo","");

            urlImg = jsonObject.optString("url_mainimage");

            subtitulos = new ArrayList<>();
            firmaItems = new ArrayList<>();

            JSONObject authorObject = jsonObject.optJSONObject("author");

            if (authorObject != null){
                autore = authorObject.optString("display_name");

                firmaItem = new FirmaItem();
                firmaItem.setName(autore);
                JSONObject social =authorObject.optJSONObject("social");
                if(social !=null){
                    // twitter is read from the social object. When it is absent, the fallback is
                    // the author object's facebook value, then its gplus value. The defaults are
                    // evaluated first, from the innermost call outward.
                    String socialHandle = social.optString("twitter", authorObject.optString("facebook", authorObject.optString("gplus")));
                    firmaItem.setLocation(socialHandle);

                }
                // With no author object, the signature list stays empty.
                firmaItems.add(firmaItem);
            }

            rta = new NoticiaItem();
            rta.setLiteVersion(isForHorizontal);
            rta.setId(id);
            rta.setCintillo(seccion);
            rta.setSectionId(idSection);
            rta.setSectionName(sectionName);
            rta.setTitulo(title);
            rta.setLinkRedireccion(contentUrl);
            rta.setLink(contentUrl);
            rta.setModel(model);
            rta.setTipoWeb(tipoWeb);
            rta.setFirmas(firmaItems);
            rta.setFirstPublishedAt(firstPublishedAt);
            rta.setPublishedAt(publishedAt);
            rta.setAntetitulo(antetitulo);
            rta.setEntradilla(entradilla);
            hasVideo = hasVideo ? hasVideo : rta.getFirstVideoPrincipal() != null;
            rta.setHasVideo(hasVideo);


            // Relative image paths get a domain chosen from the blog id, unlike the list builder,
            // which uses one fixed image domain.
            String domain = Utils.getDomainByIdBlog(context, idSection);

            String customPost = jsonObject.optString("custom-post");
            String videoJsonAuxStr = jsonObject.optString("video");
            // setMultimedia replaces the item's multimedia map with a new one that holds only the
            // thumbnail. It must run before the body step, which merges videos into that map.
            setMultimedia(domain, rta, urlImg, customPost, videoJsonAuxStr);

            // Obtenemos y parseamos el texto
            if (!isForHorizontal) {
                // Obtenemos el cuerpo de la noticia
                textHtml = jsonObject.optString("contentarticle");
                String textHtmlV2 = jsonObject.optString("contentarticlev2");

                // The legacy body is used only when contentarticlev2 is empty. When both bodies
                // are present, the v2 branch wins.
                if (!TextUtils.isEmpty(textHtml) && TextUtils.isEmpty(textHtmlV2)) {
                    // Sustituimos los ">" y "<" de las cadenas html
                    textHtml = textHtml.replaceAll("&gt;", ">");
                    textHtml = textHtml.replaceAll("&lt;", "<");
                    // Eliminamos los saltos de línea
                    textHtml = textHtml.replaceAll("\\n", "");

                    parrafos = new ArrayList<>();
                    Parrafo parrafo = new Parrafo("", 0);
                    elements = new ArrayList<>();
                    // The whole cleaned body becomes one web-view element inside a single
                    // paragraph. textHtml is passed as a format argument, so any percent signs in
                    // it are not read as format specifiers.
                    elements.add(new ElementWebView(null, String.format("<!DOCTYPE html lang=\"es\"><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no\"><meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-15\"/><link rel=\"stylesheet\" type=\"text/css\" href=\"http://css.mediaobjects.example/includes2013/LIBS/css/font.css\"><link rel=\"stylesheet\" type=\"text/css\" href=\"http://css.mediaobjects.example/includes2013/LIBS/css/mobile-video.css\"><link rel=\"stylesheet\" type=\"text/css\" href=\"http://css.mediaobjects.example/player/css/player-video.min.css\"><body style=\"font: 15px Lato-Regular; background-color:#fff\">%s</body></html>", textHtml)));
                    parrafo.setElements(elements);
                    parrafos.add(parrafo);
                    rta.setTexto(parrafos);
                }
                else if (!TextUtils.isEmpty(textHtmlV2)) {

                    // Stays true unless the videos below are merged into an existing multimedia
                    // map. It decides how the video markers in the HTML are rewritten.
                    boolean isNative = true;

                    JSONArray multimediaArray = jsonObject.optJSONArray("multimedia");
                    multimediaLinkedHashMap = new LinkedHashMap<>();

                    if(multimediaArray != null) {

                        // For custom-post "video", the first element is also stored under id "1".
                        // The putAll below therefore replaces the thumbnail entry that
                        // setMultimedia stored under the same key.
                        if (TextUtils.equals(customPost, "video")) {
                            JSONObject videoObject = multimediaArray.optJSONObject(0);
                            if (videoObject != null) {
                                GazzanetMultimediaVideo mediaVideo = new GazzanetMultimediaVideo();
                                mediaVideo.setId("1");
                                mediaVideo.setVideoUrl(videoObject.optString("mediaFile"));
                                mediaVideo.setImageUrl(videoObject.optString("data-thumb-url"));
                                multimediaLinkedHashMap.put(mediaVideo.getId(), mediaVideo);
                            }
                        }

                        // Each object is keyed by its id-video. Elements without one all share the
                        // key "". A repeated key keeps the last object in the first insertion
                        // position.
                        for (int i = 0; i < multimediaArray.length(); i++) {
                            JSONObject videoObject = multimediaArray.optJSONObject(i);
                            if (videoObject != null) {
                                GazzanetMultimediaVideo mediaVideo = new GazzanetMultimediaVideo();
                                mediaVideo.setId(videoObject.optString("id-video"));
                                mediaVideo.setVideoUrl(videoObject.optString("mediaFile"));
                                mediaVideo.setImageUrl(videoObject.optString("data-thumb-url"));
                                multimediaLinkedHashMap.put(mediaVideo.getId(), mediaVideo);
                            }
                        }
                        if (!multimediaLinkedHashMap.isEmpty()) {
                            // Videos are merged into an existing map, which switches to the
                            // figure-based markup. An empty or absent map is replaced outright.
                            if (rta.getMultimedia() != null && !rta.getMultimedia().isEmpty()) {
                                rta.getMultimedia().putAll(multimediaLinkedHashMap);
                                isNative = false;
                            } else {
                                rta.setMultimedia(multimediaLinkedHashMap);
                            }
                        }
                    }

                    if (isNative) {
                        // The native path only renames the marker so that the replacement utility
                        // below finds gazzanet-video tags. The other path turns the markers into
                        // figure tags and rewrites their id-video attributes.
                        textHtmlV2 = textHtmlV2.replaceAll("native-video-gazzanet", "gazzanet-video");
                    } else {
                        textHtmlV2 = replaceVideoElements(textHtmlV2.replaceAll("native-video-gazzanet", "figure"));
                    }

                    // The utility's result is used only for the keys it actually contains. When
                    // htmlReplacements is missing, the body is built without a replacement map.
                    Map<String, Object> replacementMap = GazzanetHTMLUtils.replaceHtmlEntitiesWhitIdentifiers(textHtmlV2, "gazzanet-video");
                    if (replacementMap.containsKey("replacedHtmlString")) {
                        textHtmlV2 = (String) replacementMap.get("replacedHtmlString");
                    }

                    if (replacementMap.containsKey("htmlReplacements")) {
                        rta.setTextoElements(textHtmlV2, relatedUrl, (Map) replacementMap.get("htmlReplacements"), false);
                    } else {
                        rta.setTextoElements(textHtmlV2, relatedUrl, false);
                    }

                }

                // This runs after either body branch and rewrites every inline image whose URL
                // contains uploads/sites.
                for (Parrafo parrafo : rta.getTexto()) {
                    for (ParrafoElement elem : parrafo.getElements()) {
                        if (elem instanceof MultimediaImagen) {
                            MultimediaImagen multimedia = (MultimediaImagen) elem;
                            if (multimedia.getUrl().contains("uploads/sites")) {
                                String imageUrl = multimedia.getUrl();
                                Pattern p = Pattern.compile("(.*)?\\.(jpg|jpeg|png|gif)", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                                Matcher m = p.matcher(imageUrl);
                                // The greedy group takes everything before the last matching
                                // extension. For example, "a/uploads/sites/b/photo.JPG" becomes
                                // "a/uploads/sites/b/photo-761x508.JPG", and any query after the
                                // extension is kept.
                                imageUrl = m.replaceFirst("$1-761x508.$2");
                                multimedia.setUrl(imageUrl);
                            }
                        }
                    }
                }

                // These are set only for full details. The subtitle list is always the empty list
                // created above.
                rta.setTtlComments(ttlComments);
                rta.setSubtitulos(subtitulos);
            }
        }
        return rta;
    }

    /**
     * Rewrites " id-video=" to " data-ue-idvideo=" only inside figure elements and leaves text
     * between figures unchanged. Each call takes the first "<figure " and the first "</figure>"
     * after it, then recurses on the remainder, so the recursion depth grows with the figure
     * count. Example: a<figure id-video="7">v</figure>b becomes a<figure
     * data-ue-idvideo="7">v</figure>b. A figure with no closing tag stops the rewriting, and
     * everything from that figure on is returned as is.
     */
    private String replaceVideoElements(String textHtmlV2){
        final String FIGURE_START = "<figure ";
        String toReturn = textHtmlV2;
        String head;
        String figure;
        String rest;
        String textPart;
        int indexFigure = -1;

        indexFigure = textHtmlV2.indexOf(FIGURE_START);
        if (indexFigure != -1) {

            head = textHtmlV2.substring(0, indexFigure);
            textPart = textHtmlV2.substring(indexFigure);

            final String FIGURE_END = "</figure>";
            indexFigure = textPart.indexOf(FIGURE_END);
            if (indexFigure != -1) {
                indexFigure += FIGURE_END.length();
                figure = textPart.substring(0, indexFigure);

                textPart = textPart.substring(indexFigure);
                rest = replaceVideoElements(textPart);

                figure = figure.replaceAll(" id-video=", " data-ue-idvideo=");
                head += figure + rest;

                toReturn = head;
            }
        }



        return toReturn;
    }

    /**
     * Builds a NoticiaItem from the list schema (idPost, titolo, nomeBlog, indirizzoUrl). The body
     * comes from a structured paragraph array instead of HTML.
     */
    public NoticiaItem parseNoticiaObject(Context context, JSONObject jsonObject, boolean isForHorizontal){


        NoticiaItem rta = null;
        String id;
        String idSection;
        String title;
        String seccion;
        String entradilla;
        String contentUrl;
        String sectionName;
        String firstPublishedAt;
        String publishedAt;
        String urlImg;
        String firma;
        ArrayList<FirmaItem> firmaItems;
        FirmaItem firmaItem;
        ArrayList<SubtituloItem> subtitulos;
        JSONArray array;
        int ttlComments;
        boolean hasVideo;
        boolean tipoWeb;
        String antetitulo;
        String model;

        if (jsonObject != null){

            id = jsonObject.optString("idPost", "");
            idSection = jsonObject.optString("idBlog", "");
            title = jsonObject.optString("titolo", "");
            seccion = jsonObject.optString("nomeBlog", "");
            entradilla = jsonObject.optString("categoria", "");
            contentUrl = jsonObject.optString("abstract", "");
            // The link comes from indirizzoUrl. For video documents it is replaced below by a
            // generated URL.
            contentUrl = jsonObject.optString("indirizzoUrl", "");
            sectionName = jsonObject.optString("section", "");
            String sDate = jsonObject.optString("data");
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            SimpleDateFormat isoInputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            SimpleDateFormat outputFormat = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
            // The space-separated date format is tried first, then the ISO form with a 'T'
            // separator. If both fail, the result is an empty string.
            try {

                firstPublishedAt = outputFormat.format(inputFormat.parse(sDate));
            } catch (ParseException e) {
                try {

                    firstPublishedAt = outputFormat.format(isoInputFormat.parse(sDate));
                } catch (ParseException e1) {
                    e1.printStackTrace();
                    firstPublishedAt = "";
                }
            }
            model = jsonObject.optString("model", "");
            publishedAt = firstPublishedAt;
            ttlComments = jsonObject.optInt("ttlComments", 0);
            String tipoDocumento = jsonObject.optString("tipoDocumentoWp", "");
            hasVideo = TextUtils.equals(tipoDocumento, "video");
            if (hasVideo) {
                // Video items link to a URL generated from the post id and blog id.
                contentUrl = Utils.generateJsonNoticia(id, idSection);
            }

            // An explicit tipoWeb value wins. Without one, the item is marked web only when
            // tipoDocumentoWp is "tappoeditoriale".
            tipoWeb = jsonObject.optBoolean("tipoWeb", TextUtils.equals(tipoDocumento, "tappoeditoriale"));
            antetitulo = jsonObject.optString("antetitulo","");
            urlImg = jsonObject.optString("thumbImage");

            // Applies the same rewrite as the detail body images. For example,
            // ".../uploads/sites/x.png" becomes ".../uploads/sites/x-761x508.png".
            if (urlImg.contains("uploads/sites")) {
                Pattern p = Pattern.compile("(.*)?\\.(jpg|jpeg|png|gif)", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                Matcher m = p.matcher(urlImg);
                urlImg = m.replaceFirst("$1-761x508.$2");
            }

            subtitulos = new ArrayList<>();
            firmaItems = new ArrayList<>();

            // One signature is always added. A missing autore gives it an empty name.
            firma = jsonObject.optString("autore");
            firmaItem = new FirmaItem();
            firmaItem.setName(firma);
            firmaItems.add(firmaItem);

            rta = new NoticiaItem();
            rta.setLiteVersion(isForHorizontal);
            rta.setId(id);
            rta.setCintillo(seccion);
            rta.setSectionId(idSection);
            rta.setSectionName(sectionName);
            rta.setTitulo(title);
            rta.setLinkRedireccion(contentUrl);
            rta.setLink(contentUrl);
            rta.setModel(model);
            rta.setTipoWeb(tipoWeb);
            rta.setFirmas(firmaItems);
            rta.setFirstPublishedAt(firstPublishedAt);
            rta.setPublishedAt(publishedAt);
            rta.setAntetitulo(antetitulo);
            rta.setEntradilla(entradilla);
            hasVideo = hasVideo ? hasVideo : rta.getFirstVideoPrincipal() != null;
            rta.setHasVideo(hasVideo);

            // List thumbnails use one image domain for every blog.
            String imagenDomain = Utils.getImageDomain();

            setMultimedia(imagenDomain, rta, urlImg, null, null);

            // Obtenemos y parseamos el texto
            if (!isForHorizontal) {
                // Obtenemos el cuerpo de la noticia
                array = jsonObject.optJSONArray("paragraph");
                if(array != null){
                    // Without a paragraph array, the text is left as the item already has it.
                    rta.setTexto(getTextoElements(array));
                }
                rta.setTtlComments(ttlComments);
                rta.setSubtitulos(subtitulos);
            }
        }
        return rta;
    }

    /**
     * Builds the thumbnail entry. A relative URL gets the domain prefixed and spaces become %20,
     * so domain D plus "/img/a b.jpg" gives "D/img/a%20b.jpg". Either branch replaces the whole
     * multimedia map with one entry under "1" and marks that entry as the thumbnail. A null urlImg
     * leaves the item untouched.
     */
    private void setMultimedia(String domain, NoticiaItem rta, String urlImg, String typeMMedia, String videoUrl) {
        // Miniatura
        if (urlImg != null) {
            // Generamos la dirección completa de la imagen (si procede)
            if (!urlImg.startsWith("http:") && !urlImg.startsWith("https:")) {
                urlImg = domain + urlImg;
            }
            // Sustituimos espacios del enlace con caracteres válidos para URI
            urlImg = urlImg.replaceAll(" ", "%20");
            // Crear elemento multimedia (vídeo o imagen)
            if (urlImg != null) {
                // The video entry needs both the "video" type and a non-empty video value.
                // Otherwise an image is stored.
                if (TextUtils.equals(typeMMedia, "video") && !TextUtils.isEmpty(videoUrl)) {
                    GazzanetMultimediaVideo videoMultimedia = new GazzanetMultimediaVideo();
                    videoMultimedia.setHasIcon("video");
                    videoMultimedia.setImageUrl(urlImg);
                    videoMultimedia.setHtmlContent(videoUrl);
                    videoMultimedia.setBaseUrl(domain);
                    LinkedHashMap<String, Multimedia> multimediaMiniatura = new LinkedHashMap<>();
                    multimediaMiniatura.put("1", videoMultimedia);
                    rta.setMultimedia(multimediaMiniatura);
                    rta.setThumbnail("1");
                } else {
                    MultimediaImagen imagen = new MultimediaImagen();
                    // The image gets the video icon only if the item already reports a principal
                    // video when this runs.
                    if (rta.hasVideoPrincipal()) {
                        imagen.setHasIcon("video");
                    }
                    imagen.setUrl(urlImg);
                    LinkedHashMap<String, Multimedia> multimediaMiniatura = new LinkedHashMap<>();
                    multimediaMiniatura.put("1", imagen);
                    rta.setMultimedia(multimediaMiniatura);
                    rta.setThumbnail("1");
                }
            }
        }
    }

    /**
     * Keeps "text" and "photo" entries in array order, one element per paragraph. Entries with
     * empty content or URL, and entries of any other type, are skipped.
     */
    private ArrayList<Parrafo> getTextoElements(JSONArray textArray){
        ArrayList<Parrafo> result = new ArrayList<>();
        for(int i = 0; i < textArray.length(); i++){
            JSONObject jsonObject = textArray.optJSONObject(i);
            String type = jsonObject.optString("type");
            if(TextUtils.equals(type, "text")){
                Parrafo parrafo = new Parrafo("",0, false);
                String text = jsonObject.optString("content");
                if(!TextUtils.isEmpty(text)) {
                    ArrayList<ParrafoElement> elements = new ArrayList<>();
                    ElementTexto elementTexto = new ElementTexto(text);
                    elements.add(elementTexto);
                    parrafo.setElements(elements);
                    result.add(parrafo);
                }
            } else if (TextUtils.equals(type, "photo")) {
                Parrafo parrafo = new Parrafo("",0, false);
                String imageUrl = jsonObject.optString("url");
                if(!TextUtils.isEmpty(imageUrl)) {
                    ArrayList<ParrafoElement> elements = new ArrayList<>();
                    MultimediaImagen imagen = new MultimediaImagen();
                    imagen.setUrl(imageUrl);
                    elements.add(imagen);
                    parrafo.setElements(elements);
                    result.add(parrafo);
                }
            }
        }
        return result;
    }

    /**
     * Returns the key names of rel.topics and ignores their values. The list is empty when either
     * object is missing or the JSON is malformed.
     */
    public static List<String> parseFirebaseTopics(String jsonString) {
        List<String> result = new ArrayList<>();
        try {
            JSONObject parentObject = new JSONObject(jsonString);
            JSONObject relObject = parentObject.optJSONObject("rel");
            if (relObject != null) {
                JSONObject topicsObject = relObject.optJSONObject("topics");
                if (topicsObject != null) {
                    Iterator<String> keys = topicsObject.keys();

                    while (keys.hasNext()) {
                        result.add(keys.next());
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Does nothing here, so exceptions caught by the item dispatchers are dropped unless a
     * subclass reports them.
     */
    protected void sendMessage(Exception e) {

    }
}
