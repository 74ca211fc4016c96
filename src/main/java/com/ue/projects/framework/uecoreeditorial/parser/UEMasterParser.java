/*
 * Turns the master configuration JSON text into a VersionEdition: domain replacements, a UEConfig
 * with its sub-configs and extra string values, and the list of editions for one chosen version.
 * Parsing runs top to bottom in one pass, filling the single result object as it goes:
 * replacements first, then the config block, then the versions array. A JSONException at any point
 * stops parsing, but whatever was already set on the result is still returned. Of the versions
 * whose code does not exceed the caller's version, only the editions of the highest one are kept.
 */
package com.ue.projects.framework.uecoreeditorial.parser;

import android.text.TextUtils;

import com.ue.projects.framework.uecoreeditorial.datatype.master.DomainReplacement;
import com.ue.projects.framework.uecoreeditorial.datatype.master.Edition;
import com.ue.projects.framework.uecoreeditorial.datatype.master.SpecialOffer;
import com.ue.projects.framework.uecoreeditorial.datatype.master.SubscriptionWeb;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEAnaliticaConfig;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UECMPConfig;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEConfig;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEFacebookConfig;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UELoginConfig;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEPremiumConfig;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UERecommendation;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UERetuxConfig;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UESuccessMessage;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UETaboolaConfig;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEUsuarioContactoConfig;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEWidgetOptaConfig;
import com.ue.projects.framework.uecoreeditorial.datatype.master.VersionEdition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state and has a single static method, so each call builds its own result objects.
 */
public class UEMasterParser {

    /**
     * Key names for the top-level, version and edition objects. The config sub-objects such as
     * premium, suscripcion_web and success_message are read with inline literal keys instead.
     */
    private static final String VERSIONES = "versiones";
    private static final String VERSION_CODE = "version_code";
    private static final String EDICIONES = "ediciones";
    private static final String INDEX = "index";
    private static final String URL_DFP = "url_dfp";
    private static final String URL_MENU = "url_menu";
    private static final String URL_AUDIO = "url_radiomarca";
    private static final String URL_PARSER = "url_matching_web_native";
    private static final String LOGO = "logo";
    private static final String LOGO_DARK = "logo_dark";
    private static final String ID_SITE = "id_site";
    private static final String URL_PUBLISHER = "url_publisher";
    private static final String URL_PUBLISHER_THUMB = "url_publisher_thumbnail";
    private static final String URL_PUBLISHER_THUMB_CACHE = "url_publisher_thumbnail_cache";
    private static final String ID_NOTIFICATION = "id_notification";
    private static final String PREFIJO_NOTICIAS = "analitica_prefijo_noticias";
    private static final String PREFIJO_DIRECTOS = "analitica_prefijo_directos";
    private static final String REPLACEMENT = "replacement";
    private static final String RECOMMENDATIONS = "recommendations";
    private static final String PARTNER_KEY = "partner_key";
    private static final String ID_PHONE = "id_phone";
    private static final String SPONSORED_PHONE = "sponsored_phone";
    private static final String ID_TABLET = "id_tablet";
    private static final String SPONSORED_TABLET = "sponsored_tablet";
    private static final String SPONSORED_INDEX = "sponsored_index";
    private static final String DOMAIN = "domain";
    private static final String COUNTRY_CODE = "country_code";
    private static final String COUNTRY_NAME = "country_name";
    private static final String DOMAIN_REPLACEMENT = "replacements";
    private static final String CONFIG = "config";
    private static final String TABOOLA = "taboola";
    /**
     * Matched literally, so the config key in the JSON must read login_obligario for login
     * settings to load.
     */
    private static final String LOGIN_OBLIGATORIO = "login_obligario";
    private static final String COMMENTS_BASEURL = "comments_base_url";
    private static final String RETUX = "retux";
    private static final String CMP = "cmp";
    private static final String ANALITICA = "analitica";
    private static final String CONTACTO = "usuario_contacto";
    private static final String FACEBOOK = "facebook";
    private static final String USE_ATOMOS = "use_atomos";
    private static final String USE_DIRECTOS_HIBRIDOS = "use_directos_hibridos";
    private static final String ACTIVATE_SIGNWALL = "activate_signwall";
    private static final String CONFIGURATION = "conf";
    private static final String WIDGET_OPTA = "widget_opta";
    private static final String UNIVERSAL = "universal";

    /**
     * data is the raw master JSON. version is the app's version code, where -1 accepts every
     * version. The result is null only for null or empty data; otherwise it is a VersionEdition
     * that may be only partly filled.
     */
    public static VersionEdition getMasterFromData(String data, int version) {
        VersionEdition masterEdition = new VersionEdition();
        // TextUtils.isEmpty is true for both null and "", so both return null instead of the empty
        // VersionEdition created just above.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        // Any JSONException below skips to the catch and the partly built object is returned.
        // Malformed text yields an empty VersionEdition. A missing versiones array leaves the
        // replacements and config set but no editions.
        try {
            JSONObject jsonMaster = new JSONObject(data);
            // The replacement list is set only when the array exists. Missing domain or
            // replacement strings become "" through optString, and universal defaults to false.
            JSONArray dominioReplaceArray = jsonMaster.optJSONArray(DOMAIN_REPLACEMENT);
            if(dominioReplaceArray!=null){
                List<DomainReplacement> domainReplacementList = new ArrayList<>();
                for(int cont=0; cont<dominioReplaceArray.length(); cont++) {
                    JSONObject dominioReplaceObj = dominioReplaceArray.optJSONObject(cont);
                    DomainReplacement domainReplacement = new DomainReplacement(dominioReplaceObj.optString(DOMAIN), dominioReplaceObj.optString(REPLACEMENT), dominioReplaceObj.optBoolean(UNIVERSAL, false));
                    domainReplacementList.add(domainReplacement);
                }
                masterEdition.setReplacementList(domainReplacementList);
            }

            // The whole config block is optional; without it setUeConfig is never called and no
            // extra map is attached.
            JSONObject jsonConfig = jsonMaster.optJSONObject(CONFIG);
            if (jsonConfig != null) {

                UETaboolaConfig uetaboolaConfig = null;
                JSONObject jsonTaboola = jsonConfig.optJSONObject(TABOOLA);
                // Taboola config stays null when the object is absent. When usa_taboola is false
                // or missing, only that flag is set and the placement and mode fields are left
                // unset.
                if (jsonTaboola != null) {
                    uetaboolaConfig = new UETaboolaConfig();
                    boolean isTaboola = jsonTaboola.optBoolean("usa_taboola");
                    uetaboolaConfig.setUsaTaboola(isTaboola);
                    if (isTaboola) {
                        uetaboolaConfig.setPublisher(jsonTaboola.optString("publisher"));
                        uetaboolaConfig.setPageType(jsonTaboola.optString("pageType"));
                        uetaboolaConfig.setMode(jsonTaboola.optString("mode"));
                        uetaboolaConfig.setModeSubscriptor(jsonTaboola.optString("mode-suscriptor"));
                        uetaboolaConfig.setPlacement(jsonTaboola.optString("placement"));
                        uetaboolaConfig.setPlacementSuscriptor(jsonTaboola.optString("placement-suscriptor"));

                    }
                }

                // CMP config is always non-null. optString without a fallback returns "" for
                // missing keys, matching the empty constructor values.
                UECMPConfig uecmpConfig = new UECMPConfig("","");
                JSONObject jsonCmp = jsonConfig.optJSONObject(CMP);
                if(jsonCmp != null){
                    uecmpConfig.setBeforeCMP(jsonCmp.optString("before_cmp"));
                    uecmpConfig.setAfterCMP(jsonCmp.optString("after_cmp"));
                }
                // Facebook config is likewise always non-null, with "" for a missing app_id or
                // client_token.
                UEFacebookConfig mUeFacebookConfig = new UEFacebookConfig("","");
                JSONObject jsonFacebook = jsonConfig.optJSONObject(FACEBOOK);

                if(jsonFacebook != null){
                    mUeFacebookConfig.setmAppId(jsonFacebook.optString("app_id", ""));
                    mUeFacebookConfig.setmClientToken(jsonFacebook.optString("client_token", ""));
                }

                // Both contact fields start from the same built-in address. Each getter is passed
                // as the optString fallback, so a missing key keeps the default instead of
                // becoming "".
                UEUsuarioContactoConfig mUeUsuarioContactoConfig = new UEUsuarioContactoConfig("contact@publisher.example","contact@publisher.example");
                JSONObject jsonContactos = jsonConfig.optJSONObject(CONTACTO);

                if(jsonContactos != null){
                    mUeUsuarioContactoConfig.setAtencionCliente(jsonContactos.optString("atencion_cliente",mUeUsuarioContactoConfig.getAtencionCliente()));
                    mUeUsuarioContactoConfig.setEquipoMoviles(jsonContactos.optString("equipo_moviles",mUeUsuarioContactoConfig.getEquipoMoviles()));
                }

                UEAnaliticaConfig mUeAnaliticaConfig = new UEAnaliticaConfig(false,true);
                JSONObject jsonAnalitica = jsonConfig.optJSONObject(ANALITICA);

                // A missing send_google reads as false and a missing send_omniture as true, so an
                // analitica object with neither key gives google off and omniture on.
                if(jsonAnalitica != null){
                    mUeAnaliticaConfig.setSendGoogle(jsonAnalitica.optBoolean("send_google",false));
                    mUeAnaliticaConfig.setSendOmniture(jsonAnalitica.optBoolean("send_omniture",true));
                }

                // Premium
                UEPremiumConfig uePremiumConfig = null;
                SpecialOffer specialOffer = null;

                // Premium config stays null without a premium object. With one, it is always
                // built, even if it has no subscriptions and no special offer.
                JSONObject jsonPremium = jsonConfig.optJSONObject("premium");
                if(jsonPremium != null){
                    JSONArray jsonSuscripcionWebArray = jsonPremium.optJSONArray("suscripcion_web");
                    // The list is built even if every subscription lacks a success message, and is
                    // empty without the array. Entries keep the JSON order.
                    List<SubscriptionWeb> subscriptionWebList = new ArrayList<>();
                    // Testing the array for null inside the loop condition lets a missing
                    // suscripcion_web give an empty list instead of skipping the config.
                    for(int i = 0; jsonSuscripcionWebArray != null && i < jsonSuscripcionWebArray.length(); i++) {
                        // getJSONObject throws for a non-object entry. That jumps to the outer
                        // catch before setUeConfig runs, so the result keeps its replacements but
                        // has no config and no editions.
                        JSONObject objSu = jsonSuscripcionWebArray.getJSONObject(i);
                        SubscriptionWeb mSubscriptionWeb = new SubscriptionWeb(objSu.optString("idWeb"), objSu.optString("idApp"));
                        mSubscriptionWeb.setmTitle(objSu.optString("title"));
                        mSubscriptionWeb.setmSubtitle(objSu.optString("subtitle"));
                        mSubscriptionWeb.setmDescription(objSu.optString("description"));
                        mSubscriptionWeb.setmTitleButton(objSu.optString("title_button"));
                        mSubscriptionWeb.setmRecommended(objSu.optBoolean("recomendado"));
                        mSubscriptionWeb.setPaywall(objSu.optBoolean("paywall"));

                        JSONObject objMessageSuccess = objSu.optJSONObject("success_message");
                        if(objMessageSuccess != null){
                            UESuccessMessage mUESuccessMessage = new UESuccessMessage();

                            mUESuccessMessage.icon = objMessageSuccess.optString("icon");
                            // isNull is true for a missing key or a JSON null. {"icon":"a"} gives
                            // iconDark "a", while {"icon":"a","icon_dark":""} gives "".
                            mUESuccessMessage.iconDark = objMessageSuccess.isNull("icon_dark") ? objMessageSuccess.optString("icon"):objMessageSuccess.optString("icon_dark");
                            mUESuccessMessage.textLogged = objMessageSuccess.optString("text_logged");
                            mUESuccessMessage.textNotLogged = objMessageSuccess.optString("text_not_logged");
                            mSubscriptionWeb.setSuccessMessage(mUESuccessMessage);
                        }
                        subscriptionWebList.add(mSubscriptionWeb);
                    }

                    JSONObject jsonOfertaEspecial = jsonPremium.optJSONObject("oferta_especial");

                    if(jsonOfertaEspecial != null){
                        // specialOffer stays null without oferta_especial; missing fields inside
                        // it become "".
                        specialOffer = new SpecialOffer(jsonOfertaEspecial.optString("texto"), jsonOfertaEspecial.optString("icon"), jsonOfertaEspecial.optString("texto_button"), jsonOfertaEspecial.optString("link"));
                    }
                    uePremiumConfig = new UEPremiumConfig(subscriptionWebList, specialOffer);
                }


                // Login Obligario
                UELoginConfig ueLoginConfig = new UELoginConfig();
                // Login config is always non-null but stays at its defaults unless activate is
                // true. Then missing universo, control or tiempoMinimoEntreLogins read as -1.
                JSONObject jsonLogin = jsonConfig.optJSONObject(LOGIN_OBLIGATORIO);

                if (jsonLogin != null) {
                    boolean loginObligario = jsonLogin.optBoolean("activate", false);
                    if(loginObligario) {
                        ueLoginConfig.setmActivateLogin(true);
                        ueLoginConfig.setmUniverse(jsonLogin.optInt("universo",-1));
                        ueLoginConfig.setmControl(jsonLogin.optInt("control",-1));
                        ueLoginConfig.setmMinTime(jsonLogin.optInt("tiempoMinimoEntreLogins",-1));
                    }
                }

                // ReTux Heavy User
                UERetuxConfig uERetuxConfig = null;
                // Retux config is null unless activate_retux is true, so an inactive block and a
                // missing block look the same to callers.
                JSONObject jsonRetux = jsonConfig.optJSONObject(RETUX);
                if (jsonRetux != null) {
                    boolean activateRetux = jsonRetux.optBoolean("activate_retux", false);
                    if (activateRetux) {
                        uERetuxConfig = new UERetuxConfig();
                        uERetuxConfig.setActivateRetux(true);
                        uERetuxConfig.setChannel(jsonRetux.optString("channel", ""));
                        uERetuxConfig.setPercentage(jsonRetux.optInt("percentage_user", -1));
                        uERetuxConfig.setChannelPremium(jsonRetux.optString("channel_premium", ""));
                        uERetuxConfig.setKey(jsonRetux.optString("key", ""));
                        uERetuxConfig.setTokenLambda(jsonRetux.optString("token_lambda", ""));
                        uERetuxConfig.setTimeToken(jsonRetux.optInt("time_token", -1));
                        // The two delay values fall back to 0, while the other numeric retux
                        // fields fall back to -1.
                        uERetuxConfig.setTimeDelay(jsonRetux.optInt("delay_update", 0));
                        uERetuxConfig.setTimeDelayConnection(jsonRetux.optInt("delay_activate", 0));
                        uERetuxConfig.setTimeUserDefaultHeavyUser(jsonRetux.optInt("time_user_default_heavy_user", -1));
                        JSONArray jsonSegmentHeavyUserArray = jsonRetux.optJSONArray("segments_heavy_users");
                        List<String> segments = new ArrayList<>();
                        if (jsonSegmentHeavyUserArray != null) {
                            for (int cont = 0; cont < jsonSegmentHeavyUserArray.length(); cont++) {
                                // String.valueOf stores each element's text, so [3,"gold"] becomes
                                // "3" and "gold".
                                segments.add(String.valueOf(jsonSegmentHeavyUserArray.get(cont)));
                            }
                            // Segments are set only when the array exists; an empty array sets an
                            // empty list.
                            uERetuxConfig.setSegmentsHeavyUsers(segments);
                        }
                        uERetuxConfig.setNumberMessagesUserDefaultHeavyUser(jsonRetux.optInt("number_messages_user_default_heavy_user", -1));
                    }
                }

                // Taboola, premium and retux may be null here, while CMP, analytics, contact,
                // Facebook and login are always non-null.
                masterEdition.setUeConfig(new UEConfig(uetaboolaConfig, uePremiumConfig, uERetuxConfig, ueLoginConfig, uecmpConfig, mUeAnaliticaConfig, mUeUsuarioContactoConfig, mUeFacebookConfig));
                // Non-object config entries are kept as extra string values
                Map<String, String> extra = new HashMap<>();
                // Collects every config entry that is not a JSON object into extra; object entries
                // such as taboola or premium are left out.
                Iterator<String> keys = jsonConfig.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    try {
                        // Called only as a type test: success means the value is an object and it
                        // is skipped, and failure routes it to the string branch.
                        jsonConfig.getJSONObject(key);
                    } catch (JSONException e) {
                        try {
                            // Android's getString turns non-string values into text, so "flag":
                            // true is stored as "true". Any key it still rejects is skipped by the
                            // inner catch.
                            String value = jsonConfig.getString(key);
                            extra.put(key, value);
                        } catch (JSONException e1) {
                            // no hacemos nada
                        }
                    }
                }

                // Uses the UEConfig set above, which always exists at this point because this code
                // runs only inside the config branch.
                masterEdition.getUeConfig().setExtra(extra);
            }


            // getJSONArray throws when versiones is missing or not an array, ending the parse with
            // no editions set.
            JSONArray jsonVersiones = jsonMaster.getJSONArray(VERSIONES);
            // Holds the code of the last accepted version. Starting at -1 lets code 0 be accepted
            // but never code -1.
            int acceptedVersionCode = -1;
            for (int i = 0; i < jsonVersiones.length(); i++) {
                JSONObject objVer = jsonVersiones.optJSONObject(i);
                // A missing version_code reads as 0.
                int version_code = objVer.optInt(VERSION_CODE);

                // Skips versions above the caller's code unless version is -1, and any version not
                // higher than the one already accepted. With version 5 and codes [3,7,5,4]: 3 is
                // taken, 7 is skipped, 5 replaces it, and 4 is skipped, so 5's editions remain.
                // With equal codes, the first one wins.
                if ((version_code > version && version != -1) || acceptedVersionCode >= version_code) {
                    continue;
                }

                JSONArray jsonEdiciones = objVer.optJSONArray(EDICIONES);
                List<Edition> mEdiciones = new ArrayList<>();

                // A version without ediciones still counts as accepted and sets an empty edition
                // list.
                if(jsonEdiciones != null) {

                    for (int x = 0; x < jsonEdiciones.length(); x++) {
                        JSONObject objEdi = jsonEdiciones.optJSONObject(x);
                        // Non-object entries are skipped, so the list can be shorter than the
                        // array.
                        if (objEdi != null) {
                            Edition mEdition = new Edition();
                            mEdition.setCountryCode(objEdi.optString(COUNTRY_CODE));
                            mEdition.setCountryName(objEdi.optString(COUNTRY_NAME));
                            mEdition.setUrlDfp(objEdi.optString(URL_DFP));
                            mEdition.setUrlMenu(objEdi.optString(URL_MENU));
                            mEdition.setUrlAudio(objEdi.optString(URL_AUDIO));
                            mEdition.setUrlParser(objEdi.optString(URL_PARSER));
                            mEdition.setLogo(objEdi.optString(LOGO));
                            // Same fallback as the success icon: a missing or null logo_dark
                            // reuses logo.
                            mEdition.setLogoDark(objEdi.isNull(LOGO_DARK) ? objEdi.optString(LOGO) : objEdi.optString(LOGO_DARK));
                            mEdition.setIdSite(objEdi.optString(ID_SITE));
                            mEdition.setUrlPublisher(objEdi.optString(URL_PUBLISHER));
                            mEdition.setUrlPublisherThumb(objEdi.optString(URL_PUBLISHER_THUMB));
                            mEdition.setUrlPublisherThumbCache(objEdi.optString(URL_PUBLISHER_THUMB_CACHE));
                            mEdition.setIdNotifications(objEdi.optString(ID_NOTIFICATION));
                            mEdition.setPrefijoNoticias(objEdi.optString(PREFIJO_NOTICIAS));
                            mEdition.setPrefijoDirectos(objEdi.optString(PREFIJO_DIRECTOS));
                            // The explicit "" fallback matches what optString already returns for
                            // a missing key.
                            mEdition.setCommentsBaseUrl(objEdi.optString(COMMENTS_BASEURL,""));
                            mEdition.setUseAtomos(objEdi.optBoolean(USE_ATOMOS,false));
                            mEdition.setUseDirectosHibridos(objEdi.optBoolean(USE_DIRECTOS_HIBRIDOS,false));
                            mEdition.setActiveSignwall(objEdi.optBoolean(ACTIVATE_SIGNWALL,false));

                            JSONObject ueWidgetOptaObj = objEdi.optJSONObject(WIDGET_OPTA);

                            // The widget config is attached only when widget_opta is present. The
                            // url is read only when usa_widget_opta is true, and stays unset
                            // otherwise.
                            if (ueWidgetOptaObj != null) {
                                UEWidgetOptaConfig ueWidgetOptaConfig = new UEWidgetOptaConfig();
                                boolean isWidgetOpta = ueWidgetOptaObj.optBoolean("usa_widget_opta");
                                ueWidgetOptaConfig.setEnabled(isWidgetOpta);
                                if (isWidgetOpta) {
                                    ueWidgetOptaConfig.setUrl(ueWidgetOptaObj.optString("url_widget_opta"));
                                }
                                mEdition.setWidgetOptaConfig(ueWidgetOptaConfig);
                            }

                            JSONObject objConf = objEdi.optJSONObject(CONFIGURATION);
                            Map<String, String> configuration = null;
                            // Without conf, setConfiguration is never called. With it, every value
                            // is stored as text via optString, so 2 becomes "2".
                            if(objConf != null){
                                configuration = new HashMap<>();
                                Iterator<String> keys = objConf.keys();
                                while(keys.hasNext()) {
                                    String key = keys.next();
                                    configuration.put(key, objConf.optString(key));
                                }
                                mEdition.setConfiguration(configuration);
                            }

                            JSONObject objRecommendations = objEdi.optJSONObject(RECOMMENDATIONS);
                            // Recommendation ids default to "" and both indexes to 0 when their
                            // keys are missing.
                            if(objRecommendations != null){
                                UERecommendation mRecommendation = new UERecommendation();
                                mRecommendation.setPartnerKey(objRecommendations.optString(PARTNER_KEY));
                                mRecommendation.setIdPhone(objRecommendations.optString(ID_PHONE));
                                mRecommendation.setSponsoredPhone(objRecommendations.optString(SPONSORED_PHONE));
                                mRecommendation.setIdTablet(objRecommendations.optString(ID_TABLET));
                                mRecommendation.setSponsoredTablet(objRecommendations.optString(SPONSORED_TABLET));
                                mRecommendation.setIndex(objRecommendations.optInt(INDEX));
                                mRecommendation.setSponsoredIndex(objRecommendations.optInt(SPONSORED_INDEX));
                                mEdition.setRecommendation(mRecommendation);
                            }
                            mEdiciones.add(mEdition);
                        }
                    }
                }
                // Each accepted version replaces the editions set by an earlier one, so only the
                // last accepted (highest) code's list remains. If no version qualifies, editions
                // are never set.
                masterEdition.setEditions(mEdiciones);
                // Recorded after the editions are set, so later entries must carry a strictly
                // higher code to take over.
                acceptedVersionCode = version_code;
            }
        } catch (JSONException e) {
            // The exception is only logged; the caller gets the partial result and cannot tell it
            // apart from a complete one.
            e.printStackTrace();
        }
        // Never null here: only the empty-input check above returns null.
        return masterEdition;
    }
}
