package com.ue.projects.framework.dfplibrary.dfpparse.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdUnit;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEDFPStructure;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Process-wide holder of the ad structure. It parses the ad structure JSON:
 * <pre>
 * {
 *   "config":  { "swipeInterstitial": "5", "useAmazonAds": "false", "url_video_ads": "http://..." },
 *   "adunits": { "portada": "/1234/gazzanet/portada", "post": "/1234/gazzanet/articolo" },
 *   "modelos": {
 *     "portada": {
 *       "banner": [ { "posicion": -1, "fixed_position": "bottom" } ],
 *       "roba":   [ { "posicion": 3, "params": { "pos": "1" } }, { "posicion": 8 } ],
 *       "interstitial": [ { "delay": 2, "intervalo": 120 } ]
 *     }
 *   }
 * }
 * </pre>
 * An ad unit name (a section, e.g. "calcio" or "post_calcio") gives the DFP ad unit id; a model gives
 * the slots by type. A slot with "posicion" goes at that position, one without is a custom slot that
 * the app places itself ("fixed_position", "preload", "delay", "intervalo", "params", "facebook_id"
 * and "amazon" are optional).
 * Lookups without a model use the model named like the ad unit. Positions and item lists of the
 * same query are parallel: entry i of one belongs to entry i of the other.
 */
public class UEDFPStructureContainer {

    /**
     * Created when the class loads, so getInstance never returns null and needs no lock.
     */
    private static final UEDFPStructureContainer INSTANCE = new UEDFPStructureContainer();

    private static final String KEY_CONFIG = "config";
    private static final String KEY_ADUNITS = "adunits";
    private static final String KEY_MODELS = "modelos";
    private static final String KEY_POSITION = "posicion";
    private static final String KEY_FIXED_POSITION = "fixed_position";
    private static final String KEY_PRELOAD = "preload";
    private static final String KEY_DELAY = "delay";
    private static final String KEY_INTERVAL = "intervalo";
    private static final String KEY_PARAMS = "params";
    private static final String KEY_FACEBOOK_ID = "facebook_id";
    private static final String KEY_AMAZON = "amazon";
    private static final String KEY_ANDROID = "android";
    private static final String CONFIG_VIDEO_ADS_URL = "url_video_ads";
    private static final String TYPE_FOTOGALERIA = "fotogaleria";
    private static final String PREFERENCES_LAST_SHOW = "ue_dfp_last_show";

    // Written by the thread that parses, read from the main thread
    private volatile UEDFPStructure mDfpStructure;

    private UEDFPStructureContainer() {
    }

    public static UEDFPStructureContainer getInstance() {
        return INSTANCE;
    }

    /**
     * Parses the raw resource with that name, blocking the caller.
     */
    public void createSyncDFPStructure(Context context, String rawResource) {
        // The name is looked up without an extension under the "raw" type; getIdentifier returns 0
        // when no such resource exists.
        int id = context.getResources().getIdentifier(rawResource, "raw", context.getPackageName());
        try (InputStream in = context.getResources().openRawResource(id)) {
            // The whole resource is read before decoding, so a UTF-8 character split across two
            // 4096-byte reads is still decoded whole.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // JSON errors are caught inside, so only read errors reach the catch below.
            createDFPStructureFromJson(context, new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A read failure leaves the current structure as it was.
            e.printStackTrace();
        }
    }

    /**
     * Parses the raw resource with that name on a background thread.
     */
    public void createAsyncDFPStructure(Context context, final String rawResource) {
        // The application context outlives the caller, so the thread keeps no Activity alive.
        final Context appContext = context.getApplicationContext();
        // Concurrent parses are not ordered: whichever finishes last becomes the structure.
        new Thread(() -> createSyncDFPStructure(appContext, rawResource)).start();
    }

    /**
     * Parses the JSON and makes it the current structure; a JSON that doesn't parse leaves the
     * current structure as it was.
     */
    public void createDFPStructureFromJson(Context context, String json) {
        try {
            // The structure is built completely before this single volatile write, so readers see
            // the old structure or the new one, never a partial one.
            mDfpStructure = parse(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like createDFPStructureFromJson, for a JSON holding the structure in its object of that name.
     */
    public void createDFPStructureFromJson(Context context, String json, String name) {
        try {
            // A missing object of that name throws, leaving the current structure as it was.
            mDfpStructure = parse(new JSONObject(json).getJSONObject(name));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like createDFPStructureFromJson, for a JSON holding the structure in its "android" object.
     */
    public void createDFPAndroidStructureFromJson(Context context, String json) {
        createDFPStructureFromJson(context, json, KEY_ANDROID);
    }

    private UEDFPStructure parse(JSONObject root) throws JSONException {
        Map<String, String> configuration = new HashMap<>();
        // "config" is optional; without it every configuration lookup returns null.
        JSONObject config = root.optJSONObject(KEY_CONFIG);
        if (config != null) {
            for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // On Android, getString turns a non-string value into its text, e.g. 5 becomes
                // "5".
                configuration.put(key, config.getString(key));
            }
        }

        Map<String, String> adUnits = new HashMap<>();
        // "adunits" and "modelos" are required. A missing one throws, and nothing of this parse is
        // kept.
        JSONObject adUnitsJson = root.getJSONObject(KEY_ADUNITS);
        for (Iterator<String> names = adUnitsJson.keys(); names.hasNext(); ) {
            String name = names.next();
            adUnits.put(name, adUnitsJson.getString(name));
        }

        Map<String, Map<String, UEAdUnit>> models = new HashMap<>();
        JSONObject modelsJson = root.getJSONObject(KEY_MODELS);
        for (Iterator<String> names = modelsJson.keys(); names.hasNext(); ) {
            String name = names.next();
            JSONObject modelJson = modelsJson.getJSONObject(name);
            Map<String, UEAdUnit> slots = new HashMap<>();
            for (Iterator<String> types = modelJson.keys(); types.hasNext(); ) {
                String type = types.next();
                // Each value of a model must be an array of objects; anything else fails the whole
                // parse.
                JSONArray itemsJson = modelJson.getJSONArray(type);
                List<UEAdItem> items = new ArrayList<>();
                for (int i = 0; i < itemsJson.length(); i++) {
                    // Array order is kept, and it decides which custom slot has which index.
                    items.add(parseItem(type, itemsJson.getJSONObject(i)));
                }
                slots.put(type, new UEAdUnit(items));
            }
            models.put(name, slots);
        }

        return new UEDFPStructure(adUnits, models, configuration);
    }

    private UEAdItem parseItem(String type, JSONObject json) throws JSONException {
        // has() is used instead of optInt so that a missing position gives null (a custom slot)
        // instead of 0.
        Integer position = json.has(KEY_POSITION) ? json.getInt(KEY_POSITION) : null;
        Bundle params = null;
        JSONObject paramsJson = json.optJSONObject(KEY_PARAMS);
        if (paramsJson != null) {
            params = new Bundle();
            for (Iterator<String> keys = paramsJson.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Param values are stored as strings, whatever their JSON type.
                params.putString(key, paramsJson.getString(key));
            }
        }
        // Defaults for absent keys: "" fixed position, false preload and amazon, 0 delay and
        // interval, null Facebook id. An interval of 0 never blocks a show.
        return new UEAdItem(type, position, json.optString(KEY_FIXED_POSITION), json.optBoolean(KEY_PRELOAD),
                json.optInt(KEY_DELAY), json.optInt(KEY_INTERVAL), params, json.optString(KEY_FACEBOOK_ID, null), json.optBoolean(KEY_AMAZON));
    }

    /**
     * False until a structure has been parsed, including while an asynchronous parse runs.
     */
    public boolean isDFPStructureAvailable() {
        return mDfpStructure != null;
    }

    public UEDFPStructure getDfpStructure() {
        return mDfpStructure;
    }

    /**
     * @return the value of the key in the structure's "config", or null
     */
    public String getConfigurationValue(String key) {
        // The volatile field is read once so that the null check and the lookup see the same
        // structure.
        UEDFPStructure structure = mDfpStructure;
        return structure != null ? structure.getConfigurationValue(key) : null;
    }

    public String getVideoAdsUrl() {
        return getConfigurationValue(CONFIG_VIDEO_ADS_URL);
    }

    /**
     * @return true when the configuration value "useAmazonAds" is "true"
     */
    public boolean hasToShowAmazonAds() {
        // parseBoolean ignores case and gives false for null, so a missing config or key means no
        // Amazon ads.
        return Boolean.parseBoolean(getConfigurationValue(UEDFPHelper.CONFIG_USE_AMAZON_ADS_KEY));
    }

    public boolean isAdUnitValid(String adUnit) {
        UEDFPStructure structure = mDfpStructure;
        return structure != null && structure.getAdUnitId(adUnit) != null;
    }

    public boolean isModelValid(String model) {
        UEDFPStructure structure = mDfpStructure;
        return structure != null && structure.getModel(model) != null;
    }

    /**
     * @return true when the model has at least one slot of the type
     */
    public boolean hasAdUnitModel(String model, String type) {
        UEDFPStructure structure = mDfpStructure;
        if (structure == null || structure.getModel(model) == null) {
            return false;
        }
        UEAdUnit unit = structure.getModel(model).get(type);
        // A type with an empty array counts as absent.
        return unit != null && !unit.getItems().isEmpty();
    }

    public UEAdUnit getAdUnit(String adUnit, String type) {
        // Without a model, the model named like the ad unit is used.
        return getAdUnit(adUnit, adUnit, type);
    }

    /**
     * @return the model's slots of the type for the ad unit (positioned and custom), or null when
     * the ad unit, the model or the type is unknown
     */
    public UEAdUnit getAdUnit(String adUnit, String model, String type) {
        UEDFPStructure structure = mDfpStructure;
        // The ad unit must exist because its id goes into every copy.
        if (structure == null || structure.getAdUnitId(adUnit) == null || structure.getModel(model) == null) {
            return null;
        }
        UEAdUnit unit = structure.getModel(model).get(type);
        if (unit == null) {
            return null;
        }
        List<UEAdItem> items = new ArrayList<>();
        for (UEAdItem item : unit.getItems()) {
            // Copies carry the ad unit id but no content URL, and the model slots stay untouched.
            items.add(new UEAdItem(item, structure.getAdUnitId(adUnit), null));
        }
        return new UEAdUnit(items);
    }

    /**
     * The slots of the types, in the order of the types and then of the structure, copied for the
     * ad unit; only the custom ones or only the positioned ones. Null when the ad unit or the model
     * is unknown.
     */
    private List<UEAdItem> getItems(String adUnit, String model, String contentUrl, boolean custom, String... types) {
        UEDFPStructure structure = mDfpStructure;
        if (structure == null || structure.getAdUnitId(adUnit) == null || structure.getModel(model) == null) {
            return null;
        }
        List<UEAdItem> result = new ArrayList<>();
        // Types are taken in the order given, then each type's slots in structure order. For
        // example, types ("roba", "banner") with roba at 3 and 8 and banner at -1 give positions
        // [3, 8, -1].
        for (String type : types) {
            UEAdUnit unit = structure.getModel(model).get(type);
            // An unknown type is skipped, so the result can be empty but is not null.
            if (unit == null) {
                continue;
            }
            for (UEAdItem item : unit.getItems()) {
                // With custom, only slots with a null position are kept; otherwise only positioned
                // ones are.
                if ((item.getPosition() == null) == custom) {
                    result.add(new UEAdItem(item, structure.getAdUnitId(adUnit), contentUrl));
                }
            }
        }
        return result;
    }

    /**
     * @return the positioned slots of the types for the ad unit, each with the content URL
     */
    public List<UEAdItem> getUEAdItemsListByModel(String adUnit, String model, String contentUrl, String... types) {
        return getItems(adUnit, model, contentUrl, false, types);
    }

    public List<UEAdItem> getUEAdItemsList(String adUnit, String contentUrl, String... types) {
        return getUEAdItemsListByModel(adUnit, adUnit, contentUrl, types);
    }

    public List<UEAdItem> getUEAdItemsListTypeFotogaleria(String adUnit, String contentUrl) {
        return getUEAdItemsList(adUnit, contentUrl, TYPE_FOTOGALERIA);
    }

    /**
     * @return the positions of the slots that getUEAdItemsListByModel gives for the same query, in
     * the same order
     */
    public Integer[] getPositionsListByModel(String adUnit, String model, String... types) {
        // This is the same getItems call as in getUEAdItemsListByModel, so positions and items
        // match by index.
        List<UEAdItem> items = getItems(adUnit, model, null, false, types);
        if (items == null) {
            return null;
        }
        // No entry is null, because only positioned slots are selected.
        Integer[] positions = new Integer[items.size()];
        for (int i = 0; i < positions.length; i++) {
            positions[i] = items.get(i).getPosition();
        }
        return positions;
    }

    public Integer[] getPositionsList(String adUnit, String... types) {
        return getPositionsListByModel(adUnit, adUnit, types);
    }

    public Integer[] getPositionsArrayTypeFotogaleria(String adUnit) {
        return getPositionsList(adUnit, TYPE_FOTOGALERIA);
    }

    /**
     * @return true when the model has a custom slot of one of the types for the ad unit
     */
    public boolean hasCustomPositionByModel(String adUnit, String model, String... types) {
        List<UEAdItem> custom = getItems(adUnit, model, null, true, types);
        return custom != null && !custom.isEmpty();
    }

    public boolean hasCustomPosition(String adUnit, String... types) {
        return hasCustomPositionByModel(adUnit, adUnit, types);
    }

    /**
     * @return the custom slot number index of the type for the ad unit, or null when there are fewer
     */
    public UEAdItem getUEAdItemCustomTypeListByModel(String adUnit, String model, String type, int index) {
        return getCustom(adUnit, model, index, type);
    }

    public UEAdItem getUEAdItemCustomTypeList(String adUnit, String type, int index) {
        return getCustom(adUnit, adUnit, index, type);
    }

    /**
     * Custom slot number index among the list types (UEDFPHelper.TYPE_LIST_ARRAY).
     */
    public UEAdItem getUEAdItemCustomTypeList(String adUnit, int index) {
        return getCustom(adUnit, adUnit, index, UEDFPHelper.TYPE_LIST_ARRAY);
    }

    /**
     * Custom slot number index among the general types (UEDFPHelper.TYPE_ARRAY).
     */
    public UEAdItem getUEAdItemCustomByModel(String adUnit, String model, int index) {
        return getCustom(adUnit, model, index, UEDFPHelper.TYPE_ARRAY);
    }

    private UEAdItem getCustom(String adUnit, String model, int index, String... types) {
        List<UEAdItem> custom = getItems(adUnit, model, null, true, types);
        // Beyond the last custom slot the result is null; with two custom slots, index 2 gives
        // null.
        return custom != null && index < custom.size() ? custom.get(index) : null;
    }

    /**
     * True when the slot has not been shown on the ad unit within its interval ("intervalo"
     * seconds); it is then recorded as shown now, so that a second request during the slot's delay
     * is refused. A failed load undoes the record (resetLastShowMedia), an opened one renews it
     * (setLastShowMedia).
     */
    public boolean hasToShowAds(Context context, String adUnit, UEAdItem item) {
        // All three show-record methods use this one preference file.
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_LAST_SHOW, Context.MODE_PRIVATE);
        String key = getLastShowKey(adUnit, item);
        long now = System.currentTimeMillis();
        // A key that was never written always allows a show. Example: interval 120 and last show
        // 100 s ago gives 100000 < 120000, so the show is refused.
        if (preferences.contains(key) && now - preferences.getLong(key, 0) < item.getInterval() * 1000L) {
            return false;
        }
        // The show is recorded before it happens, and that record is what refuses a second request
        // during the delay; apply makes the value visible to later reads right away.
        preferences.edit().putLong(key, now).apply();
        return true;
    }

    /**
     * Records the slot as shown now on the ad unit.
     */
    public void setLastShowMedia(Context context, String adUnit, UEAdItem item) {
        context.getSharedPreferences(PREFERENCES_LAST_SHOW, Context.MODE_PRIVATE).edit()
                .putLong(getLastShowKey(adUnit, item), System.currentTimeMillis()).apply();
    }

    /**
     * Forgets when the slot was last shown on the ad unit.
     */
    public void resetLastShowMedia(Context context, String adUnit, UEAdItem item) {
        context.getSharedPreferences(PREFERENCES_LAST_SHOW, Context.MODE_PRIVATE).edit()
                .remove(getLastShowKey(adUnit, item)).apply();
    }

    private String getLastShowKey(String adUnit, UEAdItem item) {
        // One record per ad unit and slot type, e.g. "portada|interstitial", so all slots of one
        // type on an ad unit share an interval.
        return adUnit + "|" + item.getId();
    }
}
