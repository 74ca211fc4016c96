/*
 * Describes an image element with a source URL, pixel width and height, an optional description
 * and a list of clips, added on top of the shared multimedia fields and carried through an Android
 * Parcel. CREATOR rebuilds instances through the Parcel constructor, which must read the fields in
 * the same order writeToParcel writes them.
 */
package com.ue.projects.framework.uecmsparser.datatypes.multimedia;

import android.os.Parcel;
import android.text.TextUtils;

import java.util.List;

/**
 * <p/>
 * Basic multimedia image data-class.
 */
public class MultimediaImagen extends Multimedia {

    public static final Creator<MultimediaImagen> CREATOR = new Creator<MultimediaImagen>() {
        @Override
        public MultimediaImagen createFromParcel(Parcel in) {
            return new MultimediaImagen(in);
        }

        @Override
        public MultimediaImagen[] newArray(int size) {
            return new MultimediaImagen[size];
        }
    };

    private String description;
    private String url;
    private int width;
    private int height;
    private List<Clip> clipUrls;


    public MultimediaImagen(String url) {
        super();
        this.url = url;
    }

    public MultimediaImagen() {
        super();
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public List<Clip> getClipUrls() {
        return clipUrls;
    }

    public void setClipUrls(List<Clip> clipUrls) {
        this.clipUrls = clipUrls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MultimediaImagen)) {
            return false;
        }

        MultimediaImagen multimediaImagen = (MultimediaImagen) o;
        // Compares the inherited fields plus width, height and url; description and clipUrls take
        // no part, so two images that differ only in those are equal.
        return super.equals(o)
                && width == multimediaImagen.width
                && height == multimediaImagen.height
                && TextUtils.equals(url, multimediaImagen.url);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(url);
        // writeTypedList writes a null list as a -1 length marker, which createTypedArrayList
        // turns back into null rather than an empty list.
        dest.writeTypedList(clipUrls);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(description);
    }

    /**
     * Reads url, clips, width, height and description in the write order, with Clip.CREATOR
     * building each element of the list.
     */
    protected MultimediaImagen(Parcel in) {
        super(in);
        url = in.readString();
        clipUrls = in.createTypedArrayList(Clip.CREATOR);
        width = in.readInt();
        height = in.readInt();
        description = in.readString();
    }
}
