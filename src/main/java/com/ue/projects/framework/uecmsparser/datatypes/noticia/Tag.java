/*
 * Holds a CMS tag's four text fields, each optional and null until its setter is called, and
 * carries them between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor use the same field order, CREATOR rebuilds instances through that constructor, and
 * equals compares the four fields as text.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Tag of a CMS item: its name, relevance, autocover url and id.
 */
public class Tag implements Parcelable {

    private String nameTag;
    private String relevance;
    private String autocoverUrl;
    private String idTag;

    public Tag() {
    }

    public void setNameTag(String nameTag) {
        this.nameTag = nameTag;
    }

    public void setRelevance(String relevance) {
        this.relevance = relevance;
    }

    public void setAutocoverUrl(String autocoverUrl) {
        this.autocoverUrl = autocoverUrl;
    }

    public String getIdTag() {
        return idTag;
    }

    public void setIdTag(String idTag) {
        this.idTag = idTag;
    }

    /**
     * Equal only when all four fields match. TextUtils.equals treats two nulls as equal, so two
     * freshly built tags compare equal. A null argument fails the instanceof check and gives
     * false.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Tag)) {
            return false;
        }
        Tag that = (Tag) o;
        return TextUtils.equals(nameTag, that.nameTag)
                && TextUtils.equals(relevance, that.relevance)
                && TextUtils.equals(autocoverUrl, that.autocoverUrl)
                && TextUtils.equals(idTag, that.idTag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new field must be written here and read in the Parcel constructor at the same position, or
     * every later field reads the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nameTag);
        dest.writeString(relevance);
        dest.writeString(autocoverUrl);
        dest.writeString(idTag);
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Tag(Parcel in) {
        nameTag = in.readString();
        relevance = in.readString();
        autocoverUrl = in.readString();
        idTag = in.readString();
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel in) {
            return new Tag(in);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
}
