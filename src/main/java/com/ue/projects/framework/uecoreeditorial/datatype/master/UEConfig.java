/*
 * Gathers per-feature settings objects (Taboola, premium, Retux, login, CMP, analytics, contact
 * and Facebook) and a free-form string map into one Parcelable bundle. Callers build it through
 * the overloaded constructors or the setters, and any part they do not supply stays null.
 * writeToParcel flattens the nested objects and the map into a Parcel, and the Parcel constructor,
 * reached through CREATOR, reads them back in the same order. After a round trip the extra map is
 * a non-null HashMap, even if it was null before writing.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UEConfig implements Parcelable{

    private UETaboolaConfig taboolaConfig;
    private UEPremiumConfig premiumConfig;
    private UERetuxConfig retuxConfig;
    private UELoginConfig loginConfig;
    private UECMPConfig cmpConfig;
    /**
     * No constructor sets this, so it is null until setExtra is called, and it comes back as an
     * empty map after parceling.
     */
    private Map<String, String> extra;
    private UEAnaliticaConfig analiticaConfig;
    private UEUsuarioContactoConfig usuarioContactoConfig;
    private UEFacebookConfig ueFacebookConfig;

    /**
     * Every field stays null here, and the setters fill them in later.
     */
    public UEConfig() {
    }

    /**
     * Each constructor sets only the configs it receives, in the order taboola, premium, retux,
     * login, cmp, analytics, contact, Facebook, and leaves the rest and extra null.
     */
    public UEConfig(UETaboolaConfig taboolaConfig) {
        this.taboolaConfig = taboolaConfig;
    }

    public UEConfig(UEPremiumConfig premiumConfig) {
        this.premiumConfig = premiumConfig;
    }

    public UEConfig(UERetuxConfig retuxConfig) {
        this.retuxConfig = retuxConfig;
    }

    public UEConfig(UETaboolaConfig taboolaConfig, UEPremiumConfig premiumConfig) {
        this.taboolaConfig = taboolaConfig;
        this.premiumConfig = premiumConfig;
    }

    public UEConfig(UETaboolaConfig taboolaConfig, UEPremiumConfig premiumConfig, UERetuxConfig retuxConfig) {
        this.taboolaConfig = taboolaConfig;
        this.premiumConfig = premiumConfig;
        this.retuxConfig = retuxConfig;
    }

    public UEConfig(UETaboolaConfig taboolaConfig, UEPremiumConfig premiumConfig, UERetuxConfig retuxConfig, UELoginConfig loginConfig) {
        this.taboolaConfig = taboolaConfig;
        this.premiumConfig = premiumConfig;
        this.retuxConfig = retuxConfig;
        this.loginConfig = loginConfig;
    }

    public UEConfig(UETaboolaConfig taboolaConfig, UEPremiumConfig premiumConfig, UERetuxConfig retuxConfig, UELoginConfig loginConfig, UECMPConfig cmpConfig) {
        this.taboolaConfig = taboolaConfig;
        this.premiumConfig = premiumConfig;
        this.retuxConfig = retuxConfig;
        this.loginConfig = loginConfig;
        this.cmpConfig = cmpConfig;
    }

    /**
     * Sets every config up to usuarioContactoConfig but leaves ueFacebookConfig null, so use the
     * eight-argument form or setUeFacebookConfig to include it.
     */
    public UEConfig(UETaboolaConfig taboolaConfig, UEPremiumConfig premiumConfig, UERetuxConfig retuxConfig, UELoginConfig loginConfig, UECMPConfig cmpConfig, UEAnaliticaConfig analiticaConfig, UEUsuarioContactoConfig usuarioContactoConfig) {
        this.taboolaConfig = taboolaConfig;
        this.premiumConfig = premiumConfig;
        this.retuxConfig = retuxConfig;
        this.loginConfig = loginConfig;
        this.cmpConfig = cmpConfig;
        this.analiticaConfig = analiticaConfig;
        this.usuarioContactoConfig = usuarioContactoConfig;
    }

    public UEConfig(UETaboolaConfig taboolaConfig, UEPremiumConfig premiumConfig, UERetuxConfig retuxConfig, UELoginConfig loginConfig, UECMPConfig cmpConfig, UEAnaliticaConfig analiticaConfig, UEUsuarioContactoConfig usuarioContactoConfig, UEFacebookConfig ueFacebookConfig) {
        this.taboolaConfig = taboolaConfig;
        this.premiumConfig = premiumConfig;
        this.retuxConfig = retuxConfig;
        this.loginConfig = loginConfig;
        this.cmpConfig = cmpConfig;
        this.analiticaConfig = analiticaConfig;
        this.usuarioContactoConfig = usuarioContactoConfig;
        this.ueFacebookConfig = ueFacebookConfig;
    }

    public UEAnaliticaConfig getAnaliticaConfig() {
        return analiticaConfig;
    }

    public void setAnaliticaConfig(UEAnaliticaConfig analiticaConfig) {
        this.analiticaConfig = analiticaConfig;
    }

    public UEUsuarioContactoConfig getUsuarioContactoConfig() {
        return usuarioContactoConfig;
    }

    public void setUsuarioContactoConfig(UEUsuarioContactoConfig usuarioContactoConfig) {
        this.usuarioContactoConfig = usuarioContactoConfig;
    }

    public UETaboolaConfig getTaboolaConfig() {
        return taboolaConfig;
    }

    public void setTaboolaConfig(UETaboolaConfig taboolaConfig) {
        this.taboolaConfig = taboolaConfig;
    }

    public UEPremiumConfig getPremiumConfig() {
        return premiumConfig;
    }

    public void setPremiumConfig(UEPremiumConfig premiumConfig) {
        this.premiumConfig = premiumConfig;
    }

    public UERetuxConfig getRetuxConfig() {
        return retuxConfig;
    }

    public void setRetuxConfig(UERetuxConfig retuxConfig) {
        this.retuxConfig = retuxConfig;
    }

    public UELoginConfig getLoginConfig() {
        return loginConfig;
    }

    public void setLoginConfig(UELoginConfig loginConfig) {
        this.loginConfig = loginConfig;
    }

    public UECMPConfig getCmpConfig() {
        return cmpConfig;
    }

    public void setCmpConfig(UECMPConfig cmpConfig) {
        this.cmpConfig = cmpConfig;
    }

    public UEFacebookConfig getUeFacebookConfig() {
        return ueFacebookConfig;
    }

    public void setUeFacebookConfig(UEFacebookConfig ueFacebookConfig) {
        this.ueFacebookConfig = ueFacebookConfig;
    }

    /**
     * Returns the held map itself rather than a copy.
     */
    public Map<String, String> getExtra() {
        return extra;
    }

    /**
     * Stores the caller's map by reference, so later changes the caller makes to it show up in
     * this config and in what writeToParcel writes.
     */
    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write sequence is eight nested parcelables, an int count, and then alternating key/value
     * strings. The Parcel constructor must read back in exactly this sequence, or every later
     * value is read from the wrong offset.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable writes a null marker for an unset config, so every one of the eight
        // slots is present and readParcelable returns null for it, which keeps the reader in step.
        dest.writeParcelable(this.taboolaConfig, flags);
        dest.writeParcelable(this.premiumConfig, flags);
        dest.writeParcelable(this.retuxConfig, flags);
        dest.writeParcelable(this.loginConfig, flags);
        dest.writeParcelable(this.cmpConfig, flags);
        dest.writeParcelable(this.analiticaConfig, flags);
        dest.writeParcelable(this.usuarioContactoConfig, flags);
        dest.writeParcelable(this.ueFacebookConfig, flags);
        // A missing extra map is written as an empty one
        if (extra == null) {
            dest.writeInt(0);
            return;
        }
        // The count goes before the pairs so the reader knows how many strings follow; for a map
        // {"a":"1","b":"2"} the Parcel holds 2, then a, 1, b, 2 in the map's iteration order.
        Set<Map.Entry<String, String>> entries = extra.entrySet();
        dest.writeInt(extra.size());
        for (Map.Entry<String, String> entry : entries) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    protected UEConfig(Parcel in) {
        // Each nested object is read with its own class's ClassLoader, in the same slot order
        // writeToParcel used.
        this.taboolaConfig = in.readParcelable(UETaboolaConfig.class.getClassLoader());
        this.premiumConfig = in.readParcelable(UEPremiumConfig.class.getClassLoader());
        this.retuxConfig = in.readParcelable(UERetuxConfig.class.getClassLoader());
        this.loginConfig = in.readParcelable(UELoginConfig.class.getClassLoader());
        this.cmpConfig = in.readParcelable(UECMPConfig.class.getClassLoader());
        this.analiticaConfig = in.readParcelable(UEAnaliticaConfig.class.getClassLoader());
        this.usuarioContactoConfig = in.readParcelable(UEUsuarioContactoConfig.class.getClassLoader());
        this.ueFacebookConfig = in.readParcelable(UEFacebookConfig.class.getClassLoader());
        // The writer puts 0 here for both an empty map and a null one, so both come back as an
        // empty HashMap and extra is never null on an unparceled instance.
        int extraSize = in.readInt();
        // The count is used as the initial capacity so the map does not need to resize while the
        // pairs are put.
        this.extra = new HashMap<>(extraSize);
        for (int i = 0; i < extraSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.extra.put(key, value);
        }
    }

    /**
     * Android uses this factory to rebuild UEConfig from a Parcel and to allocate typed arrays of
     * it.
     */
    public static final Creator<UEConfig> CREATOR = new Creator<UEConfig>() {
        @Override
        public UEConfig createFromParcel(Parcel source) {
            return new UEConfig(source);
        }

        @Override
        public UEConfig[] newArray(int size) {
            return new UEConfig[size];
        }
    };
}
