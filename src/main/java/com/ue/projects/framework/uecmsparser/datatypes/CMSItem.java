/*
 * Base content item built from a CMS feed, holding ids, title texts, links, section data, flags,
 * bylines, tags and a multimedia map keyed by id. Dates stay as raw feed strings and are parsed
 * only when a formatted date or a timestamp is asked for, trying one pattern and then a second.
 * The thumbnail is kept as a key into the multimedia map and resolved on read. Parcel support
 * writes the fields in a fixed order that the Parcel constructor reads back in the same order, and
 * subclasses append their own fields after that.
 */
package com.ue.projects.framework.uecmsparser.datatypes;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Multimedia;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.FirmaItem;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Tag;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class CMSItem implements Parcelable {

    /**
     * Input pattern tried first: weekday abbreviation, day, month abbreviation, year, time and a
     * numeric zone such as +0100. It uses the English locale so the names parse whatever the
     * device language.
     */
    public static final String DEFAULT_IN_DATE_FORMAT = "E, dd MMM yyyy HH:mm:ss Z";
    /**
     * Fallback pattern with a literal T between date and time and the numeric zone directly after
     * the seconds.
     */
    public static final String DEFAULT_IN_DATE_FORMAT_2 = "yyyy-MM-dd'T'HH:mm:ssZ";
    /**
     * Default output: two-digit day, two-digit month and four-digit year separated by slashes.
     */
    public static final String DEFAULT_OUT_DATE_FORMAT = "dd/MM/yyyy";

    /**
     * Known values for the type field, as plain lower-case strings.
     */
    public static final String ITEM_TYPE_ALBUM = "album";
    public static final String ITEM_TYPE_BLOGPOST = "blogpost";
    public static final String ITEM_TYPE_NOTICIA = "noticia";
    public static final String ITEM_TYPE_OPINION = "opinion";
    public static final String ITEM_TYPE_CRONICA = "cronica";
    public static final String ITEM_TYPE_DIRECTO = "directo";
    public static final String ITEM_TYPE_DIRECTO_BALONCESTO = "directobaloncesto";
    public static final String ITEM_TYPE_DIRECTO_MOTOR = "directomotor";
    public static final String ITEM_TYPE_DIRECTO_TENIS = "directotenis";
    public static final String ITEM_TYPE_CRONICA_DIRECTO = "cronicadirecto";

    public static final String ACCESS_TYPE_SIGNWALL = "signwall";

    protected String id;
    protected String sectionId;
    protected String cintillo;
    private String link;
    private String linkRedireccion;
    protected String titulo;
    protected String type;
    protected String accessType;
    protected String entradilla;
    /**
     * Raw date strings as received; the getters format them on demand through parseDate and
     * getTimestamp.
     */
    protected String publishedAt;
    protected String firstPublishedAt;
    protected String sectionName;
    protected String idApiSportEvent;
    protected String assignedBlock;
    protected String typeBlock;
    protected String patrocinio;
    protected String model;
    protected boolean isPremium = false;
    protected boolean isSpecial = false;
    protected boolean isPreview = false;

    /**
     * Tags, firmas and multimedia start empty rather than null, so a freshly built item can be
     * parcelled and compared without setting them.
     */
    protected ArrayList<Tag> tags = new ArrayList<>();
    protected boolean isRedireccion;
    protected boolean isTipoWeb;
    protected ArrayList<FirmaItem> firmas = new ArrayList<FirmaItem>();
    protected boolean liteVersion = false;
    /**
     * Key into multimedia, not an image itself; getThumbnail resolves it.
     */
    private String thumbnail;
    /**
     * Insertion-ordered, so iteration follows the order in which entries were added.
     */
    private Map<String, Multimedia> multimedia = new LinkedHashMap<>();

    public CMSItem() {

    }

    /**
     * Formats publishedAt with DEFAULT_OUT_DATE_FORMAT; gives the raw string if it cannot be
     * parsed and null if it is unset.
     */
    public String getPublishedAt() {
        return getPublishedAt(DEFAULT_OUT_DATE_FORMAT);
    }

    public String getPublishedAt(String format) {
        return parseDate(this.publishedAt, format);
    }

    /**
     * Milliseconds since the epoch for publishedAt, or 0 when it is unset or matches neither input
     * pattern.
     */
    public long getPublishedAtTimestamp() {
        return getTimestamp(this.publishedAt);
    }

    /**
     * Same as the publishedAt getters, applied to firstPublishedAt.
     */
    public String getFirstPublishedAt() {
        return getFirstPublishedAt(DEFAULT_OUT_DATE_FORMAT);
    }

    public String getFirstPublishedAt(String format) {
        return parseDate(this.firstPublishedAt, format);
    }

    public long getFirstPublishedAtTimestamp() {
        return getTimestamp(this.firstPublishedAt);
    }

    /**
     * Tries DEFAULT_IN_DATE_FORMAT, then DEFAULT_IN_DATE_FORMAT_2 on ParseException. The instant
     * is formatted with out_format in the device's default locale and time zone, so the printed
     * day can differ from the day written in the feed's own zone. Any exception from parsing or
     * formatting is printed and the input string is returned unchanged.
     */
    protected String parseDate(String date, String out_format) {
        if (date != null) {
            // Fresh formatter instances on each call, since SimpleDateFormat keeps mutable parse
            // state and is not thread-safe.
            SimpleDateFormat formatDate = new SimpleDateFormat(DEFAULT_IN_DATE_FORMAT, Locale.ENGLISH);
            SimpleDateFormat formatDate2 = new SimpleDateFormat(DEFAULT_IN_DATE_FORMAT_2, Locale.ENGLISH);

            // Default locale here, so month or weekday names in a custom output pattern follow the
            // device language.
            SimpleDateFormat outDateFormat = new SimpleDateFormat(out_format, Locale.getDefault());

            try {

                // Parse date
                Date inDate;
                try {
                    // A string matching neither pattern throws from the second parse, and the
                    // outer catch handles it.
                    inDate = formatDate.parse(date);
                } catch (ParseException pe) {
                    // Si falla el anterior parser probar con este
                    inDate = formatDate2.parse(date);
                }
                Calendar inCalendar = Calendar.getInstance();

                inCalendar.setTime(inDate);
                return outDateFormat.format(inCalendar.getTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    /**
     * Same two-pattern parse as parseDate, but returns epoch milliseconds; the zone inside the
     * string fixes the instant, so the device zone plays no part.
     */
    protected long getTimestamp(String date) {

        Date inDate = null;

        if (date != null) {
            SimpleDateFormat formatDate = new SimpleDateFormat(DEFAULT_IN_DATE_FORMAT, Locale.ENGLISH);
            SimpleDateFormat formatDate2 = new SimpleDateFormat(DEFAULT_IN_DATE_FORMAT_2, Locale.ENGLISH);

            try {
                // Parse date
                try {
                    inDate = formatDate.parse(date);
                } catch (ParseException pe) {
                    // Si falla el anterior parser probar con este
                    inDate = formatDate2.parse(date);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 0 stands for both a null date and a string that neither pattern accepts.
        return inDate != null ? inDate.getTime() : 0;
    }


    public void setFirstPublishedAt(String firstPublishedAt) {
        this.firstPublishedAt = firstPublishedAt;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    /**
     * Compares sectionId to the argument ignoring case by lower-casing both; false whenever
     * sectionId is null.
     */
    public boolean isThisSection (String cintillo) {
        return (sectionId != null && sectionId.toLowerCase().equals(cintillo.toLowerCase()));
    }

    public String getCintillo() {
        return cintillo;
    }

    public void setCintillo(String cintillo) {
        this.cintillo = cintillo;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLinkRedireccion() {
        return linkRedireccion;
    }

    public void setLinkRedireccion(String linkRedireccion) {
        this.linkRedireccion = linkRedireccion;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAccessType() {
        return accessType;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    public boolean isLiteVersion() {
        return liteVersion;
    }

    public void setLiteVersion(boolean liteVersion) {
        this.liteVersion = liteVersion;
    }

    public ArrayList<FirmaItem> getFirmas() {
        return firmas;
    }

    public void setFirmas(ArrayList<FirmaItem> firmas) {
        this.firmas = firmas;
    }

    public String getEntradilla() {
        return entradilla;
    }

    public void setEntradilla(String entradilla) {
        this.entradilla = entradilla;
    }

    public Map<String, Multimedia> getMultimedia() {
        return multimedia;
    }

    public void setMultimedia(Map<String, Multimedia> multimedia) {
        this.multimedia = multimedia;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    /**
     * Case-insensitive match against cintillo that returns false, rather than throwing, when
     * either side is null.
     */
    public boolean isThisCintillo (String idCintillo) {
        if(idCintillo != null && cintillo != null){
            return idCintillo.toLowerCase().equals(cintillo.toLowerCase());
        }
        return false;
    }

    /**
     * Null when the map is null or has no entry for id.
     */
    public Multimedia findMultimediaById (String id) {
        if (multimedia != null)
            return multimedia.get(id);
        return null;
    }

    /**
     * Resolves the stored thumbnail key through findMultimediaById, so the result is null when no
     * multimedia entry has that key.
     */
    public Multimedia getThumbnail () {
        return findMultimediaById(thumbnail);
    }

    public void setIsRedireccion (boolean isRedireccion) {
        this.isRedireccion = isRedireccion;
    }

    public boolean isRedireccion() {
        return isRedireccion;
    }

    public boolean isTipoWeb() {
        return isTipoWeb;
    }

    public void setTipoWeb(boolean tipoWeb) {
        isTipoWeb = tipoWeb;
    }

    public ArrayList<Tag> getTags() {
        return tags;
    }

    public void setTags(ArrayList<Tag> tags) {
        this.tags = tags;
    }


    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getIdApiSportEvent() {
        return idApiSportEvent;
    }

    public void setIdApiSportEvent(String idApiSportEvent) {
        this.idApiSportEvent = idApiSportEvent;
    }

    public String getAssignedBlock() {
        return assignedBlock;
    }

    public void setAssignedBlock(String assignedBlock) {
        this.assignedBlock = assignedBlock;
    }

    public String getTypeBlock() {
        return typeBlock;
    }

    public void setTypeBlock(String typeBlock) {
        this.typeBlock = typeBlock;
    }

    public String getPatrocinio() {
        return patrocinio;
    }

    public void setPatrocinio(String patrocinio) {
        this.patrocinio = patrocinio;
    }

    public boolean isPremium() {
        return isPremium;
    }

    public void setPremium(boolean premium) {
        isPremium = premium;
    }

    public boolean isSpecial() {
        return isSpecial;
    }

    public void setSpecial(boolean special) {
        isSpecial = special;
    }

    public boolean isPreview() {
        return isPreview;
    }

    public void setPreview(boolean preview) {
        isPreview = preview;
    }

    /**
     * Compares only some fields: tags, model, patrocinio, block data, sport id and the premium,
     * special and preview flags are ignored. hashCode uses a few of the compared fields.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof CMSItem))
            return false;



        CMSItem oCMSItem = (CMSItem) obj;

        // TextUtils.equals treats two nulls as equal; firmas and multimedia are compared element
        // by element with their own equals.
        return (
                TextUtils.equals(this.id, oCMSItem.id) &&
                        this.isRedireccion == oCMSItem.isRedireccion &&
                        this.isTipoWeb == oCMSItem.isTipoWeb &&
                        this.liteVersion == oCMSItem.liteVersion &&
                        TextUtils.equals(this.type, oCMSItem.type) &&
                        TextUtils.equals(this.accessType, oCMSItem.accessType) &&
                        TextUtils.equals(this.titulo, oCMSItem.titulo) &&
                        TextUtils.equals(this.link, oCMSItem.link) &&
                        TextUtils.equals(this.linkRedireccion, oCMSItem.linkRedireccion) &&
                        TextUtils.equals(this.cintillo, oCMSItem.cintillo) &&
                        TextUtils.equals(this.entradilla, oCMSItem.entradilla) &&
                        TextUtils.equals(this.publishedAt, oCMSItem.publishedAt) &&
                        TextUtils.equals(this.firstPublishedAt, oCMSItem.firstPublishedAt) &&
                        TextUtils.equals(this.sectionId, oCMSItem.sectionId) &&
                        TextUtils.equals(this.sectionName, oCMSItem.sectionName) &&
                        TextUtils.equals(this.thumbnail, oCMSItem.thumbnail) &&
                        this.firmas.equals(oCMSItem.firmas) &&
                        this.multimedia.equals(oCMSItem.multimedia)
        );
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, type, titulo, link);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.titulo);
        dest.writeString(this.type);
        dest.writeString(this.accessType);
        dest.writeString(this.cintillo);
        dest.writeString(this.entradilla);
        dest.writeString(this.publishedAt);
        dest.writeString(this.firstPublishedAt);
        dest.writeString(this.sectionId);
        dest.writeString(this.sectionName);
        dest.writeString(this.idApiSportEvent);
        dest.writeString(this.assignedBlock);
        dest.writeString(this.typeBlock);
        dest.writeString(this.patrocinio);
        dest.writeString(this.model);

        // Tags and firmas go as typed lists, rebuilt on read with the Tag and FirmaItem creators.
        dest.writeTypedList(this.tags);
        // Booleans travel as one byte, 1 for true and 0 for false; any non-zero byte reads back as
        // true.
        dest.writeByte(this.isRedireccion ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTipoWeb ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.firmas);
        dest.writeByte(this.liteVersion ? (byte) 1 : (byte) 0);
        dest.writeString(this.link);
        dest.writeString(this.linkRedireccion);
        // The map is written as its size followed by key and value pairs in iteration order; with
        // two entries the layout is 2, key, value, key, value.
        dest.writeInt(this.multimedia.size());
        for (Map.Entry<String, Multimedia> entry : this.multimedia.entrySet()) {
            dest.writeString(entry.getKey());
            // writeParcelable records the value's class name, so a Multimedia subclass is rebuilt
            // as that subclass.
            dest.writeParcelable(entry.getValue(), flags);
        }
        dest.writeString(this.thumbnail);

        dest.writeInt(this.isPremium ? 1 : 0);
        dest.writeInt(this.isSpecial ? 1 : 0);
        dest.writeInt(this.isPreview ? 1 : 0);
    }

    /**
     * Reads the layout produced by writeToParcel; it is protected so subclasses can call it first
     * and then read their appended fields.
     */
    protected CMSItem(Parcel in) {
        this.id = in.readString();
        this.titulo = in.readString();
        this.type = in.readString();
        this.accessType = in.readString();
        this.cintillo = in.readString();
        this.entradilla = in.readString();
        this.publishedAt = in.readString();
        this.firstPublishedAt = in.readString();
        this.sectionId = in.readString();
        this.sectionName = in.readString();
        this.idApiSportEvent = in.readString();
        this.assignedBlock = in.readString();
        this.typeBlock = in.readString();
        this.patrocinio = in.readString();
        this.model = in.readString();

        this.tags = in.createTypedArrayList(Tag.CREATOR);
        this.isRedireccion = in.readByte() != 0;
        this.isTipoWeb = in.readByte() != 0;
        this.firmas = in.createTypedArrayList(FirmaItem.CREATOR);
        this.liteVersion = in.readByte() != 0;
        this.link = in.readString();
        this.linkRedireccion = in.readString();
        // Count written ahead of the pairs; it bounds the loop and sizes the new map.
        int multimediaSize = in.readInt();
        // A LinkedHashMap, as the original, so the entries keep their order after a round trip.
        this.multimedia = new LinkedHashMap<>(multimediaSize);
        for (int i = 0; i < multimediaSize; i++) {
            String key = in.readString();
            // Multimedia's class loader is used to find the concrete class whose name
            // writeParcelable recorded.
            Multimedia multimedia = in.readParcelable(Multimedia.class.getClassLoader());
            this.multimedia.put(key, multimedia);
        }
        // Thumbnail key comes after the map, matching the write order.
        this.thumbnail = in.readString();

        this.isPremium = in.readByte() != 0;
        this.isSpecial = in.readByte() != 0;
        this.isPreview = in.readByte() != 0;
    }

    /**
     * Creator for plain CMSItem; subclasses declare their own CREATOR so readParcelable rebuilds
     * them as the subclass.
     */
    public static final Parcelable.Creator<CMSItem> CREATOR = new Parcelable.Creator<CMSItem>() {
        public CMSItem createFromParcel(Parcel in) {
            return new CMSItem(in);
        }

        public CMSItem[] newArray(int size) {
            return new CMSItem[size];
        }
    };

}
