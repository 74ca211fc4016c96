/*
 * Turns a menu JSON document into a MenuConfiguration holding a tree of MenuItems. The public
 * entry points parse the string and return null on malformed JSON. They then go through
 * parseMenuConfiguration, which reads app, version, the "conf" map and the top-level "elementos".
 * parseMenuItem calls itself for nested "elementos". It filters out items by whitelist, element
 * type, hidden flag and empty tabs or submenus, then attaches continuous navigation,
 * selectability, extras, section links and widgets. The static POSITION_IN_LIST counter is shared
 * by every call. It is reset at the start of each parse and numbers items across the whole tree,
 * so its values only make sense while one parse runs at a time.
 */
package com.ue.projects.framework.uemenu.parser;

import android.os.Bundle;
import android.text.TextUtils;

import com.ue.projects.framework.uemenu.datatypes.BlogsWidget;
import com.ue.projects.framework.uemenu.datatypes.FlexWidget;
import com.ue.projects.framework.uemenu.datatypes.HtmlWidget;
import com.ue.projects.framework.uemenu.datatypes.MenuConfiguration;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.framework.uemenu.datatypes.ModuloPremiumWidget;
import com.ue.projects.framework.uemenu.datatypes.NavegacionContinuaMenuItem;
import com.ue.projects.framework.uemenu.datatypes.SectionLink;
import com.ue.projects.framework.uemenu.datatypes.StoriesWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clase para parsear en formato JSON un menú.
 */
public class MenuParser {

    /**
     * Running menu-wide position handed to each item as positionInMenu. It is reset in
     * parseMenuConfiguration and advanced in parseMenuItem.
     */
    private static int POSITION_IN_LIST = 0;

	/**
	 * Obtiene un menú en formato JSON.
     *
	 * @param json - El JSON desde el que leer.
	 * @param typesWhiteList - La lista de tipos de item que se van a cargar. Se ignoran los que no están en la lista.
	 */
	public static MenuConfiguration getMenuFromJSON(String json, List<String> typesWhiteList) {

        // Passes null for both the unselectable types and the extra keys. isInList treats a null
        // list as empty, and extras are skipped.
        return getMenuFromJSON(json, typesWhiteList, null, null);
	}

    /**
     * Obtiene un menú en formato JSON.
     *
     * @param json - El JSON desde el que leer.
     * @param typesWhiteList - La lista de tipos de item que se van a cargar. Se ignoran los que no están en la lista.
     * @param unselectableItemTypes - Lista de tipos de ítems que no serán seleccionables.
     */
    public static MenuConfiguration getMenuFromJSON(String json, List<String> typesWhiteList, List<String> unselectableItemTypes) {
        JSONObject jsonObject;

        try {
            // On malformed JSON the stack trace is printed and null is returned, so callers must
            // handle a null configuration.
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        // No extra property keys here, so no item gets an extras Bundle.
        return parseMenuConfiguration(jsonObject, typesWhiteList, unselectableItemTypes, null);
    }

    /**
     * Obtiene un menú en formato JSON.
     *
     * @param json - El JSON desde el que leer.
     * @param typesWhiteList - La lista de tipos de item que se van a cargar. Se ignoran los que no están en la lista.
     * @param unselectableItemTypes - Lista de tipos de ítems que no serán seleccionables.
     * @param extraPropertyKeys - Lista de propiedades extra que se añadirán a las 'extras' del menu item.
     */
    public static MenuConfiguration getMenuFromJSON(String json, List<String> typesWhiteList, List<String> unselectableItemTypes, String[] extraPropertyKeys) {
        JSONObject jsonObject;

        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return parseMenuConfiguration(jsonObject, typesWhiteList, unselectableItemTypes, extraPropertyKeys);
    }

	private static MenuConfiguration parseMenuConfiguration(JSONObject jsonObject, List<String> typesWhiteList, List<String> unselectableItemTypes, String[] extraPropertyKeys) {

        // Reset first so positionInMenu starts at 0 for every parse instead of continuing from the
        // previous one.
        POSITION_IN_LIST = 0;

		//Cargamos la configuración del menú
		MenuConfiguration menuConfiguration = new MenuConfiguration();

		// Missing keys become empty strings, never null.
		menuConfiguration.setApp(jsonObject.optString("app", ""));
		menuConfiguration.setVersion(jsonObject.optString("version", ""));

        //Cargamos los valores genéricos de configuración que tenga el menú.
		JSONObject confJsonObject = jsonObject.optJSONObject("conf");
		if (confJsonObject != null) {
			Iterator<String> keys = confJsonObject.keys();

			while(keys.hasNext()) {
				String key = keys.next();
				// Every conf value is stored with optString, so numbers, booleans and nested
				// objects are kept in their string form.
				menuConfiguration.add(key, confJsonObject.optString(key));
			}
		}

		//Cargamos la lista de elementos
		JSONArray elementosJsonArray = jsonObject.optJSONArray("elementos");
		if (elementosJsonArray != null) {

			JSONObject itemJsonObject;
			// Counts only items that survive filtering, so sibling positions stay contiguous. For
			// example, if the first element is rejected, the next two accepted ones get
			// positionInLevel 0 and 1.
			int posInList = 0;

			for (int i = 0; i < elementosJsonArray.length(); i++) {

				itemJsonObject = elementosJsonArray.optJSONObject(i);
				if (itemJsonObject != null) {
					// Top-level items sit at level 0, and their parent is the MenuConfiguration
					// itself rather than a MenuItem.
					MenuItem menuItem = parseMenuItem(itemJsonObject, posInList,0, menuConfiguration, typesWhiteList, unselectableItemTypes, extraPropertyKeys);
					if (menuItem != null) {
						menuConfiguration.add(menuItem);
						posInList++;
					}
				}
			}
		}

		return menuConfiguration;
	}

	/**
	 * Returns null when the item must be dropped. The caller then neither adds it nor advances its
	 * sibling position.
	 */
	private static MenuItem parseMenuItem(JSONObject jsonObject, int positionInLevel, int level, Object parent, List<String> typesWhiteList, List<String> unselectableItemTypes, String[] extraPropertyKeys) {

	    if (jsonObject == null)
	        return null;

        String id = jsonObject.optString("id", "");
        String name = jsonObject.optString("texto", "");
        // A missing tipo_elemento yields an empty string. getElementTypeFromId maps that to -1, so
        // the item is rejected below.
        int elementType = getElementTypeFromId(jsonObject.optString("tipo_elemento"));
        String actionType = jsonObject.optString("tipo_contenido", "");
        String adModel = jsonObject.optString("modelo_dfp", "");
        String idAnalitica = jsonObject.optString("id_analitica", "");
        String urlJSON = jsonObject.optString("json", "");
        String urlWeb = jsonObject.optString("url_web", "");
        String titleNav = jsonObject.optString("titulo_nav", "");
        String permissions = jsonObject.optString("permissions", "");
        String icono = jsonObject.optString("icono", "");
        String url = jsonObject.optString("url", "");
        String androidScheme = jsonObject.optString("scheme_android", "");
        String tabSelected = jsonObject.optString("idselected");
        String preset = jsonObject.optString("preset", "");
        String idEquipo = jsonObject.optString("id_equipo", "");



        //Si no está en la lista de tipos de contenido o el tipo de elemento no se reconoce, no se
        //mostrará
        if (!isInWhiteList(actionType, typesWhiteList) || elementType == -1)
            return null;

        if (jsonObject.optBoolean("hidden", false))
            return null;

        MenuItem menuItem = new MenuItem();
        menuItem.setId(id);
        menuItem.setAdModel(adModel);
        menuItem.setIdAnalitica(idAnalitica);
        menuItem.setTitleNav(titleNav);
        menuItem.setPermissions(permissions);
        menuItem.setIcono(icono);
        menuItem.setName(name);
        menuItem.setActionType(actionType);
        menuItem.setElementType(elementType);
        menuItem.setLevel(level);
        menuItem.setUrl(url);
        menuItem.setUrlWeb(urlWeb);
        menuItem.setUrlJSON(urlJSON);
        menuItem.setAndroidScheme(androidScheme);
        menuItem.setTabSelected(tabSelected);
        menuItem.setPreset(preset);
        menuItem.setIdEquipo(idEquipo);

        // Only the copy passed to children changes, so children get level + 1 while this item
        // keeps the level already set on it.
        level++;

        menuItem.setPositionInLevel(positionInLevel);
        menuItem.setPositionInMenu(POSITION_IN_LIST);

        // Advances before children are parsed, so numbering is pre-order: a parent at 4 gives its
        // first accepted child 5. The counter also stays advanced if this item is later dropped
        // for having no children, leaving a gap in positionInMenu.
        POSITION_IN_LIST++;

        menuItem.setParent(parent);

        // NAVEGACION CONTINUA
        JSONArray jsonArrayNavContinua = jsonObject.optJSONArray("navegacion_continua");
        int lengthNC = 0;
        if (jsonArrayNavContinua != null) {
            lengthNC = jsonArrayNavContinua.length();
        }
        // The array is sized to the full JSON length. A non-object entry leaves a null slot; for
        // example, [obj, 5, obj] gives a three-slot array with index 1 null.
        NavegacionContinuaMenuItem[] navegacionsContinuasMenuItem = new NavegacionContinuaMenuItem[lengthNC];
        JSONObject navContinuaJsonObject;
        for (int j = 0; jsonArrayNavContinua != null && j < jsonArrayNavContinua.length(); j++) {
            navContinuaJsonObject = jsonArrayNavContinua.optJSONObject(j);
            if(navContinuaJsonObject != null) {
                NavegacionContinuaMenuItem navegacionContinua = new NavegacionContinuaMenuItem();
                String idNavContinua = navContinuaJsonObject.optString("id", "");
                String texto = navContinuaJsonObject.optString("texto", "");
                String urlNC = navContinuaJsonObject.optString("url", "");
                int numElements = navContinuaJsonObject.optInt("numero_elementos", 0);
                navegacionContinua.setId(idNavContinua);
                navegacionContinua.setTexto(texto);
                navegacionContinua.setUrl(urlNC);
                navegacionContinua.setNumElementos(numElements);
                navegacionsContinuasMenuItem[j] = navegacionContinua;
            }

        }
        // An empty or missing navegacion_continua array leaves the item's continuous navigation
        // unset.
        if (lengthNC > 0) {
            menuItem.setNavegacionContinuaMenuItem(navegacionsContinuasMenuItem);
        }
        // FIN NAVEGACIÓN CONTINUA

        //Indicamos si se selecciona el elemento, dejamos el comportamiento por defecto (se selecciona), salvo que
        //se haya indicado lo contrario.
        if (isInList(actionType, unselectableItemTypes))
            menuItem.setSelectable(false);
        else if (actionType.equals("submenu"))
            menuItem.setSelectable(false);
        else
            menuItem.setSelectable(jsonObject.optBoolean("selectable", true));

		JSONArray elementosJsonArray = jsonObject.optJSONArray("elementos");
		if (elementosJsonArray != null) {
			JSONObject itemJsonObject;
			int posInList = 0;

			// Same loop as the top level, but with the incremented level and this item as parent,
			// so children are filtered and positioned the same way.
			for (int i = 0; i < elementosJsonArray.length(); i++) {
				itemJsonObject = elementosJsonArray.optJSONObject(i);
				if (itemJsonObject != null) {
					MenuItem item = parseMenuItem(itemJsonObject, posInList, level, menuItem, typesWhiteList, unselectableItemTypes, extraPropertyKeys);
					if (item != null) {
						menuItem.add(item);
						posInList++;
					}
				}
			}
		}

		//Si el elemento tiene tabs pero no tiene hijos se ignora.
		if (menuItem.hasTabs() && menuItem.size() == 0) {
			return null;
		}

        //Si el elemento es un submenu pero no tiene hijos se ignora.
        if (menuItem.isSubMenu() && menuItem.size() == 0) {
            return null;
        }

        // A plain key such as "foo" copies the top-level string value under "foo". A key such as
        // "a:b" reads field b of object a and stores it as "a_b". Keys with more than one colon
        // are ignored, and empty values are never stored.
        if (extraPropertyKeys != null && extraPropertyKeys.length > 0) {
            Bundle extras = new Bundle();

            for (String extraKey : extraPropertyKeys) {
                String[] customKeyParts = extraKey.split(":");
                if (customKeyParts.length == 1) {
                    String extraProperty = jsonObject.optString(extraKey, "");
                    if (!TextUtils.isEmpty(extraProperty))
                        extras.putString(extraKey, extraProperty);
                } else if (customKeyParts.length == 2) {
                    JSONObject jsonExtras = jsonObject.optJSONObject(customKeyParts[0]);
                    if (jsonExtras != null) {
                        String extraProperty = jsonExtras.optString(customKeyParts[1], "");
                        if (!TextUtils.isEmpty(extraProperty))
                            extras.putString(customKeyParts[0] + "_" + customKeyParts[1], extraProperty);
                    }
                }
            }

            // The extras Bundle is only attached when at least one value was found.
            if (extras.size() > 0)
                menuItem.setExtras(extras);
        }
        //Tomamos los section links del menú
        JSONArray sectionLinksJsonArray = jsonObject.optJSONArray("section_links");
        if (sectionLinksJsonArray != null && sectionLinksJsonArray.length() > 0) {

            List<SectionLink> sectionLinks = new ArrayList<>();
            SectionLink sectionLink;

            JSONObject linkJsonObject;
            JSONObject jsonObjectImage;

            for (int i = 0; i < sectionLinksJsonArray.length(); i++) {
                linkJsonObject = sectionLinksJsonArray.optJSONObject(i);
                if (linkJsonObject != null) {
                    sectionLink = new SectionLink();

                    // Missing numeric fields fall back to 0 through optInt.
                    int position = linkJsonObject.optInt("position");
                    boolean contarParaDfp = linkJsonObject.optBoolean("contar_dfp", false);
                    String text = linkJsonObject.optString("text");

                    sectionLink.setPosition(position);
                    sectionLink.setContarParaDFP(contarParaDfp);
                    sectionLink.setText(text);

                    jsonObjectImage = linkJsonObject.optJSONObject("image");
                    if (jsonObjectImage != null) {
                        sectionLink.setImageUrl(jsonObjectImage.optString("url"));
                        sectionLink.setImageHeight(jsonObjectImage.optInt("height"));
                        sectionLink.setImageWidth(jsonObjectImage.optInt("width"));
                    }

                    // Without an "image_dark" object, the dark-theme fields reuse the light
                    // "image" values.
                    jsonObjectImage = linkJsonObject.optJSONObject("image_dark");
                    if (jsonObjectImage == null) {
                        jsonObjectImage = linkJsonObject.optJSONObject("image");
                    }
                    if (jsonObjectImage != null) {
                        sectionLink.setImageUrlDark(jsonObjectImage.optString("url"));
                        sectionLink.setImageHeightDark(jsonObjectImage.optInt("height"));
                        sectionLink.setImageWidthDark(jsonObjectImage.optInt("width"));
                    }

                    sectionLink.setIdParent(linkJsonObject.optString("id_nav_parent"));
                    sectionLink.setIdNav(linkJsonObject.optString("id_nav"));
                    sectionLink.setUrlWebview(linkJsonObject.optString("url_destino"));
                    sectionLink.setIdEvent(linkJsonObject.optString("id_evento",""));

                    sectionLinks.add(sectionLink);
                }
            }
            menuItem.setSectionLinks(sectionLinks);

        }

        // Tomamos los widgets de rejillas del menu JSON (Multihorizontales y Multiverticales)
        JSONArray flexWidgetsJsonArray = jsonObject.optJSONArray("flex_widgets");
        if (flexWidgetsJsonArray != null && flexWidgetsJsonArray.length() > 0) {

            List<FlexWidget> flexWidgetList = new ArrayList<>();

            FlexWidget flexWidget;
            JSONObject flexWidgetJsonObject;
            JSONObject mappingJsonObject;
            JSONObject headerJsonObject;

            for (int i = 0; i < flexWidgetsJsonArray.length(); i++) {
                flexWidgetJsonObject = flexWidgetsJsonArray.optJSONObject(i);
                if (flexWidgetJsonObject != null) {
                    flexWidget = new FlexWidget();

                    // Propiedades generales del widget
                    int position = flexWidgetJsonObject.isNull("position") ? 2 : flexWidgetJsonObject.optInt("position", 2);
                    boolean contarParaDFP = flexWidgetJsonObject.optBoolean("contar_dfp", false);
                    int rows = flexWidgetJsonObject.isNull("rows") ? 3 : flexWidgetJsonObject.optInt("rows", 3);
                    String cellDesign = flexWidgetJsonObject.isNull("cell_design") ? "horizontal" : flexWidgetJsonObject.optString("cell_design", "horizontal");
                    String jsonUrl = flexWidgetJsonObject.isNull("json") ? "" : flexWidgetJsonObject.optString("json", "");

                    flexWidget.setPosition(position);
                    flexWidget.setContarParaDFP(contarParaDFP);
                    flexWidget.setRows(rows);
                    flexWidget.setCellDesign(cellDesign);
                    flexWidget.setJsonUrl(jsonUrl);

                    // Colores de fondo y texto de las celdas
                    String cellBgColor = flexWidgetJsonObject.isNull("bg_color") ? "" : flexWidgetJsonObject.optString("bg_color", "");
                    String cellTextColor = flexWidgetJsonObject.isNull("text_color") ? "" : flexWidgetJsonObject.optString("text_color", "");

                    flexWidget.setBgCellColor(cellBgColor);
                    flexWidget.setTextCellColor(cellTextColor);

                    // Parámetros de mapping para los campos del JSON
                    mappingJsonObject = flexWidgetJsonObject.optJSONObject("params_mapping");
                    if (mappingJsonObject != null) {
                        Map<String, String> widgetMappingParams = new HashMap<>();
                        // Every mapping value is stored as a string under its original key.
                        Iterator<String> paramsKeys = mappingJsonObject.keys();

                        while (paramsKeys.hasNext()) {
                            String key = paramsKeys.next();
                            widgetMappingParams.put(key, mappingJsonObject.optString(key));
                        }
                        flexWidget.setParams(widgetMappingParams);
                    }

                    // Header JSON
                    headerJsonObject = flexWidgetJsonObject.optJSONObject("header_info");
                    if (headerJsonObject != null) {
                        // URL Icono
                        String iconUrl = headerJsonObject.isNull("icon") ? "" : headerJsonObject.optString("icon");

                        // Encabezado del widget
                        String title = headerJsonObject.isNull("title") ? "" : headerJsonObject.optString("title", "");
                        // Title colour defaults to black when absent or null. The link colour
                        // below defaults to white.
                        String titleColor = headerJsonObject.isNull("title_color") ? "#000000" : headerJsonObject.optString("title_color", "#000000");
                        String titleBgColor = headerJsonObject.isNull("title_bg") ? "" : headerJsonObject.optString("title_bg", "");

                        flexWidget.setIconUrl(iconUrl);
                        flexWidget.setTitle(title);
                        flexWidget.setTitleColor(titleColor);
                        flexWidget.setTitleBgColor(titleBgColor);

                        // URL interno hacia una sección del menú
                        String idNavParent = headerJsonObject.isNull("id_nav_parent") ? "" : headerJsonObject.optString("id_nav_parent", "");
                        String idNav = headerJsonObject.isNull("id_nav") ? "" : headerJsonObject.optString("id_nav", "");

                        // URL externo
                        String link = headerJsonObject.isNull("link") ? "" : headerJsonObject.optString("link", "");
                        String linkText = headerJsonObject.isNull("link_text") ? "" : headerJsonObject.optString("link_text", "");
                        String linkColor = headerJsonObject.isNull("link_color") ? "#ffffff" : headerJsonObject.optString("link_color", "#ffffff");

                        flexWidget.setIdParent(idNavParent);
                        flexWidget.setIdNav(idNav);
                        flexWidget.setLinkUrl(link);
                        // The "link" value is stored as the link URL, while "link_text" goes to
                        // setLink.
                        flexWidget.setLink(linkText);
                        flexWidget.setLinkColor(linkColor);
                    }

                    flexWidgetList.add(flexWidget);
                }
            }

            menuItem.setFlexWidgets(flexWidgetList);
        }

        // Widgets Módulo de Premium
        JSONArray premiumWidgetsJsonArray = jsonObject.optJSONArray("modulo_premium_anual");
        if (premiumWidgetsJsonArray != null && premiumWidgetsJsonArray.length() > 0) {

            List<ModuloPremiumWidget> moduloPremiumWidgetList = new ArrayList<>();

            ModuloPremiumWidget moduloPremiumWidget;
            JSONObject premiumWidgetJsonObject;

            for (int i = 0; i < premiumWidgetsJsonArray.length(); i++) {
                premiumWidgetJsonObject = premiumWidgetsJsonArray.optJSONObject(i);

                if (premiumWidgetJsonObject != null) {
                    // position defaults to 0 and the strings default to empty when the keys are
                    // missing.
                    int position = premiumWidgetJsonObject.optInt("position");
                    String title = premiumWidgetJsonObject.optString("title");
                    String desc = premiumWidgetJsonObject.optString("desc");
                    String iconUrl = premiumWidgetJsonObject.optString("icon");

                    moduloPremiumWidget = new ModuloPremiumWidget();
                    moduloPremiumWidget.setPosition(position);
                    moduloPremiumWidget.setContarParaDFP(premiumWidgetJsonObject.optBoolean("contar_dfp", false));
                    moduloPremiumWidget.setTitle(title);
                    moduloPremiumWidget.setDescription(desc);
                    moduloPremiumWidget.setIconUrl(iconUrl);

                    moduloPremiumWidgetList.add(moduloPremiumWidget);
                }
            }

            menuItem.setModuloPremiumWidgets(moduloPremiumWidgetList);
        }


        //BlogsWidget
        int blogsPositionWidget = jsonObject.optInt("blogs_position_widget",-1);
        if(blogsPositionWidget != -1){
            BlogsWidget blogsWidget = new BlogsWidget();
            blogsWidget.setPosition(blogsPositionWidget);

            menuItem.setBlogsWidget(blogsWidget);
        }

        //Stories widget
        JSONObject storiesWidgetJsonObject = jsonObject.optJSONObject("widget_stories");
        if (storiesWidgetJsonObject != null) {
            StoriesWidget storiesWidget = new StoriesWidget();
            storiesWidget.setPosition(storiesWidgetJsonObject.optInt("position"));
            storiesWidget.setContarParaDFP(storiesWidgetJsonObject.optBoolean("contar_dfp", false));
            storiesWidget.setApiKey(storiesWidgetJsonObject.optString("api_key"));
            storiesWidget.setIdAccount(storiesWidgetJsonObject.optString("id_cuenta"));
            storiesWidget.setIdBar(storiesWidgetJsonObject.optString("id_barra"));
            storiesWidget.setEndPointBar(storiesWidgetJsonObject.optString("end_point_barra"));
            storiesWidget.setEndPointScene(storiesWidgetJsonObject.optString("end_point_escena"));
            storiesWidget.setDomain(storiesWidgetJsonObject.optString("dominio"));
            // Both scene times default to 5 when absent.
            storiesWidget.setTimeScene(storiesWidgetJsonObject.optInt("time_scene", 5));
            storiesWidget.setTimeSceneAd(storiesWidgetJsonObject.optInt("time_scene_ad", 5));
            menuItem.setStoriesWidget(storiesWidget);
        }

        //HTML widgets
        JSONArray widgetHTMLJsonArray = jsonObject.optJSONArray("widgets_html");
        if (widgetHTMLJsonArray != null && widgetHTMLJsonArray.length() > 0) {

            List<HtmlWidget> widgetHtmlList = new ArrayList<>();

            JSONObject widgetHTMLJsonObject;

            for (int i = 0; i < widgetHTMLJsonArray.length(); i++) {
                widgetHTMLJsonObject = widgetHTMLJsonArray.optJSONObject(i);
                if (widgetHTMLJsonObject != null) {
                    // Missing heights and position default to 0, and missing URLs default to empty
                    // strings.
                    int position = widgetHTMLJsonObject.optInt("position");
                    String urlMobile = widgetHTMLJsonObject.optString("url_mobile");
                    String urlTablet = widgetHTMLJsonObject.optString("url_tablet");
                    int heightMobile = widgetHTMLJsonObject.optInt("height_mobile");
                    int heightTablet = widgetHTMLJsonObject.optInt("height_tablet");

                    HtmlWidget htmlWidget = new HtmlWidget();
                    htmlWidget.setPosition(position);
                    htmlWidget.setContarParaDFP(widgetHTMLJsonObject.optBoolean("contar_dfp", false));
                    htmlWidget.setUrlMobile(urlMobile);
                    htmlWidget.setUrlTablet(urlTablet);
                    htmlWidget.setHeightMobile(heightMobile);
                    htmlWidget.setHeightTablet(heightTablet);
                    widgetHtmlList.add(htmlWidget);
                }
            }

            menuItem.setHtmlWidgets(widgetHtmlList);
        }

		return menuItem;
	}

    private static boolean isInWhiteList(String actionType, List<String> typesWhiteList) {
        // && binds tighter than ||, so this reads as (non-null and empty) or listed. For example,
        // "" passes even with a null whitelist, while "video" passes only when the whitelist
        // contains it.
        return actionType != null && actionType.isEmpty() || isInList(actionType, typesWhiteList);
    }

    private static boolean isInList(String actionType, List<String> typesList) {
        // A null list contains nothing, so this returns false.
        return typesList != null && typesList.contains(actionType);
    }

	/**
	 * Maps tipo_elemento strings to the MenuConfiguration element-type constants. The match is
	 * exact and case-sensitive, so "Normal" or any unknown value returns -1, which the caller
	 * treats as rejection.
	 */
	private static int getElementTypeFromId(String id) {
		if (id.equals("normal")) {
			return MenuConfiguration.ELEMENT_TYPE_NORMAL;
		}

		if (id.equals("header")) {
			return MenuConfiguration.ELEMENT_TYPE_HEADER;
		}

        if (id.equals("submenu")) {
            return MenuConfiguration.ELEMENT_TYPE_SUBMENU;
        }

        if (id.equals("especial")) {
            return MenuConfiguration.ELEMENT_TYPE_SPECIAL;
        }

        if (id.equals("header2")) {
            return MenuConfiguration.ELEMENT_TYPE_HEADER2;
        }

        if (id.equals("separador")) {
            return MenuConfiguration.ELEMENT_TYPE_SEPARATOR;
        }

		if (id.equals("nivel2")) {
			return MenuConfiguration.ELEMENT_TYPE_NIVEL2;
		}

        if (id.equals("tab")) {
            return MenuConfiguration.ELEMENT_TYPE_TAB;
        }

		if (id.equals("destacado")) {
			return MenuConfiguration.ELEMENT_TYPE_HIGHLIGHT;
		}

        if (id.equals("marcatv")) {
            return MenuConfiguration.ELEMENT_TYPE_MARCATV;
        }

		return -1;
	}
}
