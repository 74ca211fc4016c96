package com.ue.projects.framework.ueversioncontrol;

import com.ue.projects.framework.ueversioncontrol.datatypes.UEAccessRule;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Checks the running app against the remote version rules. The rules file is
 * {"rules":[{"min_version", "max_version", "min_sdk", "max_sdk", "manufacturers":[...], "title",
 * "message"}]}; an absent bound or manufacturer list matches anything.
 */
public class UEVersionControlManager {

    private static UEVersionControlManager sInstance;

    private UEVersionControlManager() {
    }

    /**
     * Lazily created under the class lock. The instance holds no state between checks.
     */
    public static synchronized UEVersionControlManager getInstance() {
        if (sInstance == null) {
            sInstance = new UEVersionControlManager();
        }
        return sInstance;
    }

    /**
     * Fetches the rules at url on the calling thread and returns the first rule that matches the
     * version code, SDK and manufacturer, or null when none does. Network failures and bad JSON
     * are thrown to the caller.
     *
     * @param useCache whether the HTTP cache may answer instead of the server
     */
    public UEAccessRule performSyncCheck(int versionCode, int sdkVersion, String manufacturer, String url, boolean useCache) throws IOException, JSONException {
        // Runs the network request on the calling thread, so it must not be called on Android's
        // main thread, which rejects network access.
        JSONArray rules = new JSONObject(download(url, useCache)).getJSONArray("rules");
        // The first matching rule wins, so rule order in the file sets priority.
        for (int i = 0; i < rules.length(); i++) {
            UEAccessRule rule = parseRule(rules.getJSONObject(i));
            if (rule.matches(versionCode, sdkVersion, manufacturer)) {
                return rule;
            }
        }
        return null;
    }

    private static String download(String url, boolean useCache) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setUseCaches(useCache);
        // For an HTTP error status getInputStream throws, so error bodies are never parsed as
        // rules.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            // Always decoded as UTF-8, whatever charset the server declares.
            return body.toString("UTF-8");
        } finally {
            // Disconnects even when reading fails.
            connection.disconnect();
        }
    }

    private static UEAccessRule parseRule(JSONObject json) {
        List<String> manufacturers = new ArrayList<>();
        JSONArray jsonManufacturers = json.optJSONArray("manufacturers");
        if (jsonManufacturers != null) {
            for (int i = 0; i < jsonManufacturers.length(); i++) {
                manufacturers.add(jsonManufacturers.optString(i));
            }
        }
        // The extreme defaults make an absent bound unlimited. A rule with only "min_version": 120
        // matches every version code from 120 up.
        return new UEAccessRule(
                json.optInt("min_version", Integer.MIN_VALUE),
                json.optInt("max_version", Integer.MAX_VALUE),
                json.optInt("min_sdk", Integer.MIN_VALUE),
                json.optInt("max_sdk", Integer.MAX_VALUE),
                manufacturers,
                json.optString("title"),
                json.optString("message"));
    }
}
