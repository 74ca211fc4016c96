/*
 * Describes a MediaPro video by its id and player url, both filled in through setters after
 * construction. The url can be read back with getUrl, while the id has no getter here. Both
 * strings follow the parent's fields in the Parcel, id first, and equality compares them along
 * with the parent's fields.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * MediaPro video player: the video id and the player url.
 */
public class ElementMediaPro extends ParrafoElement implements Parcelable {

    private String mVideoId;
    private String mUrl;

    public ElementMediaPro() {
    }

    /**
     * Reads the parent's fields first, then this element's, in the order writeToParcel writes
     * them.
     */
    protected ElementMediaPro(Parcel in) {
        super(in);
        mVideoId = in.readString();
        mUrl = in.readString();
    }

    /**
     * A new field must be written here and read in the Parcel constructor at the same position,
     * after the url.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mVideoId);
        dest.writeString(mUrl);
    }

    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * Equal only when the parent's fields, the id and the url all match, with null equal to null.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ElementMediaPro)) return false;
        ElementMediaPro element = (ElementMediaPro) other;
        return super.equals(other)
                && TextUtils.equals(mVideoId, element.mVideoId)
                && TextUtils.equals(mUrl, element.mUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ElementMediaPro> CREATOR = new Creator<ElementMediaPro>() {
        @Override
        public ElementMediaPro createFromParcel(Parcel in) {
            return new ElementMediaPro(in);
        }

        @Override
        public ElementMediaPro[] newArray(int size) {
            return new ElementMediaPro[size];
        }
    };
}
