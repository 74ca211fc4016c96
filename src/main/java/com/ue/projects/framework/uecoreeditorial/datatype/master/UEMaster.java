package com.ue.projects.framework.uecoreeditorial.datatype.master;

import android.content.Context;

import com.ue.projects.framework.uecoreeditorial.interfaces.UEVideosInteractor;
import com.ue.projects.framework.uecoreeditorial.parser.UEMasterParser;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holder of the app's master configuration. The app fetches the master JSON at start and passes
 * it to {@link #init(String, int)}; the rest of the app reads the edition, the config and the
 * domain replacements from {@link #getMaster(Context)}.
 */
public class UEMaster {

    public static boolean LOG_ENABLED = false;

    /**
     * Volatile, so a master set by init on one thread is seen whole by readers on other threads.
     */
    private static volatile UEMaster sMaster;
    private static UEVideosInteractor sUeVideosInteractor;

    private final Edition mEdition;
    private final UEConfig mConfig;
    private final Map<String, String> mReplacementDomains;

    private UEMaster(VersionEdition versionEdition) {
        // The app uses the first edition of the version chosen by the parser.
        List<Edition> editions = versionEdition.getEditions();
        // Null or empty editions leave mEdition null, and isUseAtomos then answers false.
        mEdition = editions != null && !editions.isEmpty() ? editions.get(0) : null;
        mConfig = versionEdition.getUeConfig();
        // Kept in the JSON order, which is the order the replacements are applied in.
        mReplacementDomains = new LinkedHashMap<>();
        List<DomainReplacement> replacements = versionEdition.getReplacementList();
        if (replacements != null) {
            for (DomainReplacement replacement : replacements) {
                // A repeated domain keeps its first position in the order but takes the later
                // replacement text.
                mReplacementDomains.put(replacement.getDomain(), replacement.getReplacement());
            }
        }
    }

    /**
     * Parses the master JSON for the app version versionCode and makes it the current master.
     * Returns false, leaving the current master as it was, when json is null or empty.
     */
    public static boolean init(String json, int versionCode) {
        VersionEdition versionEdition = UEMasterParser.getMasterFromData(json, versionCode);
        if (versionEdition == null) {
            return false;
        }
        // Replaced in a single assignment, so readers see either the old master or the new one,
        // never a half-built one.
        sMaster = new UEMaster(versionEdition);
        return true;
    }

    /**
     * The current master, or null before {@link #init(String, int)} has succeeded.
     */
    public static UEMaster getMaster(Context context) {
        return sMaster;
    }

    public static boolean isInitialized() {
        return sMaster != null;
    }

    /**
     * Whether the edition in use asks for Atomos filtering; false without a master or edition.
     */
    public static boolean isUseAtomos(Context context) {
        UEMaster master = getMaster(context);
        // Reads the master once into a local, so a concurrent init cannot swap it between the null
        // checks.
        return master != null && master.mEdition != null && master.mEdition.isUseAtomos();
    }

    /**
     * The videos interactor; this app registers none, so callers take their fallback.
     */
    public static UEVideosInteractor getUeVideosInteractor() {
        return sUeVideosInteractor;
    }

    /**
     * The edition the app uses, or null when the master version has no editions.
     */
    public Edition getEdition() {
        return mEdition;
    }

    /**
     * Domain to replacement text, from the master's "replacements" list; empty when there is none.
     */
    public Map<String, String> getReplacementDomains() {
        return mReplacementDomains;
    }

    /**
     * The master's global config, or null when the JSON has no "config" object.
     */
    public UEConfig getmConfig() {
        return mConfig;
    }
}
