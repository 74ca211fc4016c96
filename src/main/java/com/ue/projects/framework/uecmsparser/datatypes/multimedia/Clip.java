/*
 * Holds one resized image copy as a parcelable value. Each of the two constructors sets its own
 * group of fields. Equality compares all five fields, and parcelling writes them in a fixed order
 * that the parcel constructor reads back.
 */
package com.ue.projects.framework.uecmsparser.datatypes.multimedia;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One resized copy of an image: either a size and url (from "clipUrls") or a name, url, width and
 * height (from "clips"). The size is null for named clips.
 */
public class Clip implements Parcelable {

    /**
     * Boxed so that a named clip can leave it null; equals and the parcel code both handle that
     * null.
     */
    private Integer size;
    private String name;
    private String url;
    private int w;
    private int h;

    /**
     * A size clip keeps its name null and its width and height at zero.
     */
    public Clip(int size, String url) {
        this.size = size;
        this.url = url;
    }

    public Clip(String name, String url, int width, int height) {
        this.name = name;
        this.url = url;
        this.w = width;
        this.h = height;
    }

    public Integer getSize() {
        return size;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getW() {
        return w;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Clip)) {
            return false;
        }
        Clip clip = (Clip) o;
        // Null-safe comparison of the boxed size: two named clips with null sizes match on this
        // field, while a null size and a non-null size never match.
        return (size == null ? clip.size == null : size.equals(clip.size))
                && TextUtils.equals(name, clip.name)
                && TextUtils.equals(url, clip.url)
                && w == clip.w
                && h == clip.h;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The size goes through writeValue so a null size comes back null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(size);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeInt(w);
        dest.writeInt(h);
    }

    /**
     * Reading with the Integer class loader lets readValue rebuild either an Integer or null.
     */
    protected Clip(Parcel in) {
        size = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        url = in.readString();
        w = in.readInt();
        h = in.readInt();
    }

    public static final Creator<Clip> CREATOR = new Creator<Clip>() {
        @Override
        public Clip createFromParcel(Parcel in) {
            return new Clip(in);
        }

        @Override
        public Clip[] newArray(int size) {
            return new Clip[size];
        }
    };
}
