/*
 * Holds the settings of one country edition: names, URL strings, logos, ids, prefixes, nested
 * widget and recommendation objects, a free-form string map and three flags. It moves between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must write and read
 * the same fields in the same order, because a Parcel carries no field names. CREATOR is what
 * Android uses to rebuild an instance from that stream.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Coge los datos de configuración segun un país
 */
public class Edition implements Parcelable {
    private String mCountryCode;
    private String mCountryName;
    private String mUrlMenu;
    private String mUrlAudio;
    private String mUrlDfp;
    private String mLogo;
    private String mLogoDark;
    private String mIdSite;
    private String mUrlPublisher;
    private String mUrlPublisherThumb;
    private String mUrlPublisherThumbCache;
    private String mUrlMediaPro;
    private String mUrlParser;
    private String mIdNotifications;
    private String mPrefijoNoticias;
    private String mPrefijoDirectos;
    private String mCommentsBaseUrl;
    private UEWidgetOptaConfig mWidgetOptaConfig;
    private UERecommendation mRecommendation;
    /**
     * Free-form key/value settings. It can be null on an instance built with the no-argument
     * constructor, but after unparcelling it is never null and may be empty.
     */
    private Map<String, String> configuration;
    private boolean useAtomos;
    private boolean useDirectosHibridos;
    private boolean activeSignwall;

    /**
     * Leaves every field null or false; callers fill it in through the setters.
     */
    public Edition(){

    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public void setCountryCode(String countryCode) {
        this.mCountryCode = countryCode;
    }

    public String getCountryName() {
        return mCountryName;
    }

    public void setCountryName(String countryName) {
        this.mCountryName = countryName;
    }

    public String getUrlMenu() {
        return mUrlMenu;
    }

    public void setUrlMenu(String urlMenu) {
        this.mUrlMenu = urlMenu;
    }

    public String getUrlDfp() {
        return mUrlDfp;
    }

    public void setUrlDfp(String urlDfp) {
        this.mUrlDfp = urlDfp;
    }

    public String getUrlPublisher() {
        return mUrlPublisher;
    }

    public void setUrlPublisher(String urlPublisher) {
        this.mUrlPublisher = urlPublisher;
    }

    public String getIdNotifications() {
        return mIdNotifications;
    }

    public void setIdNotifications(String idNotifications) {
        this.mIdNotifications = idNotifications;
    }

    public String getPrefijoNoticias() {
        return mPrefijoNoticias;
    }

    public void setPrefijoNoticias(String prefijoNoticias) {
        this.mPrefijoNoticias = prefijoNoticias;
    }

    public String getPrefijoDirectos() {
        return mPrefijoDirectos;
    }

    public void setPrefijoDirectos(String prefijoDirectos) {
        this.mPrefijoDirectos = prefijoDirectos;
    }

    public String getCommentsBaseUrl() {
        return mCommentsBaseUrl;
    }

    public void setCommentsBaseUrl(String commentsBaseUrl) {
        this.mCommentsBaseUrl = commentsBaseUrl;
    }

    public String getUrlPublisherThumb() {
        return mUrlPublisherThumb;
    }

    public void setUrlPublisherThumb(String urlPublisherThumb) {
        this.mUrlPublisherThumb = urlPublisherThumb;
    }

    public String getUrlPublisherThumbCache() {
        return mUrlPublisherThumbCache;
    }

    public void setUrlPublisherThumbCache(String urlPublisherThumbCache) {
        this.mUrlPublisherThumbCache = urlPublisherThumbCache;
    }

    public String getUrlMediaPro() {
        return mUrlMediaPro;
    }

    public void setUrlMediaPro(String urlMediaPro) {
        this.mUrlMediaPro = urlMediaPro;
    }

    public String getUrlAudio() {
        return mUrlAudio;
    }

    public void setUrlAudio(String urlAudio) {
        mUrlAudio = urlAudio;
    }

    public String getUrlParser() {
        return mUrlParser;
    }

    public void setUrlParser(String urlParser) {
        this.mUrlParser = urlParser;
    }

    public UERecommendation getRecommendation() {
        return mRecommendation;
    }

    public void setRecommendation(UERecommendation mRecommendation) {
        this.mRecommendation = mRecommendation;
    }

    public String getLogo() {
        return mLogo;
    }

    public void setLogo(String mLogo) {
        this.mLogo = mLogo;
    }

    public String getLogoDark() {
        return mLogoDark;
    }

    public void setLogoDark(String mLogoDark) {
        this.mLogoDark = mLogoDark;
    }

    public String getIdSite() {
        return mIdSite;
    }

    public void setIdSite(String mIdSite) {
        this.mIdSite = mIdSite;
    }

    public Map<String, String> getConfiguration() {
        return configuration;
    }

    public void setConfiguration(Map<String, String> configuration) {
        this.configuration = configuration;
    }

    public UEWidgetOptaConfig getWidgetOptaConfig() {
        return mWidgetOptaConfig;
    }

    public void setWidgetOptaConfig(UEWidgetOptaConfig widgetOptaConfig) {
        this.mWidgetOptaConfig = widgetOptaConfig;
    }

    public boolean isUseAtomos() {
        return useAtomos;
    }

    public void setUseAtomos(boolean useAtomos) {
        this.useAtomos = useAtomos;
    }

    public boolean isUseDirectosHibridos() {
        return useDirectosHibridos;
    }

    public void setUseDirectosHibridos(boolean useDirectosHibridos) {
        this.useDirectosHibridos = useDirectosHibridos;
    }

    public boolean isActiveSignwall() {
        return activeSignwall;
    }

    public void setActiveSignwall(boolean activeSignwall) {
        this.activeSignwall = activeSignwall;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format. A new field must be added at the same
        // position here and in the Parcel constructor, or every value read after it shifts.
        dest.writeString(this.mCountryCode);
        dest.writeString(this.mCountryName);
        dest.writeString(this.mUrlMenu);
        dest.writeString(this.mUrlAudio);
        dest.writeString(this.mUrlDfp);
        dest.writeString(this.mLogo);
        dest.writeString(this.mLogoDark);
        dest.writeString(this.mIdSite);
        dest.writeString(this.mUrlPublisher);
        dest.writeString(this.mUrlPublisherThumb);
        dest.writeString(this.mUrlPublisherThumbCache);
        dest.writeString(this.mUrlMediaPro);
        dest.writeString(this.mUrlParser);
        dest.writeString(this.mIdNotifications);
        dest.writeString(this.mPrefijoNoticias);
        dest.writeString(this.mPrefijoDirectos);
        dest.writeString(this.mCommentsBaseUrl);
        // Nested objects go through writeParcelable, which also accepts null; a null is read back
        // as null.
        dest.writeParcelable(this.mWidgetOptaConfig, flags);
        dest.writeParcelable(this.mRecommendation, flags);
        // A null configuration map is written as an empty one. Its size is written first so the
        // reader knows how many key/value pairs follow.
        Map<String, String> configuration = this.configuration != null ? this.configuration : new HashMap<String, String>();
        dest.writeInt(configuration.size());
        for (Map.Entry<String, String> entry : configuration.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        // Each boolean takes one byte, 1 for true and 0 for false.
        dest.writeByte(this.useAtomos ? (byte) 1 : (byte) 0);
        dest.writeByte(this.useDirectosHibridos ? (byte) 1 : (byte) 0);
        dest.writeByte(this.activeSignwall ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them; the first string is the
     * country code and the last byte is the signwall flag.
     */
    protected Edition(Parcel in) {
        this.mCountryCode = in.readString();
        this.mCountryName = in.readString();
        this.mUrlMenu = in.readString();
        this.mUrlAudio = in.readString();
        this.mUrlDfp = in.readString();
        this.mLogo = in.readString();
        this.mLogoDark = in.readString();
        this.mIdSite = in.readString();
        this.mUrlPublisher = in.readString();
        this.mUrlPublisherThumb = in.readString();
        this.mUrlPublisherThumbCache = in.readString();
        this.mUrlMediaPro = in.readString();
        this.mUrlParser = in.readString();
        this.mIdNotifications = in.readString();
        this.mPrefijoNoticias = in.readString();
        this.mPrefijoDirectos = in.readString();
        this.mCommentsBaseUrl = in.readString();
        // Each nested type's class loader is passed so readParcelable can find that class's
        // CREATOR.
        this.mWidgetOptaConfig = in.readParcelable(UEWidgetOptaConfig.class.getClassLoader());
        this.mRecommendation = in.readParcelable(UERecommendation.class.getClassLoader());
        // confSize is the count that writeToParcel wrote. For a map that was null when written it
        // is 0, so the loop is skipped and an empty map results, and a round trip therefore turns
        // null into empty.
        int confSize = in.readInt();
        // The count is also used as the map's initial capacity.
        this.configuration = new HashMap<String, String>(confSize);
        for (int i = 0; i < confSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.configuration.put(key, value);
        }
        // Any nonzero byte is read as true.
        this.useAtomos = in.readByte() != 0;
        this.useDirectosHibridos = in.readByte() != 0;
        this.activeSignwall = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name to unparcel Edition objects.
     */
    public static final Creator<Edition> CREATOR = new Creator<Edition>() {
        @Override
        public Edition createFromParcel(Parcel source) {
            return new Edition(source);
        }

        @Override
        public Edition[] newArray(int size) {
            // Used when unparcelling arrays; the slots start out null.
            return new Edition[size];
        }
    };
}
