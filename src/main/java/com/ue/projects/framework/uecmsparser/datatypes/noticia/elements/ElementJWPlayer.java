/*
 * Pairs a video's player media id with the title of the graphic it sits in. Both are set after
 * construction through setters and are null until then. Parceling writes the parent's fields, then
 * the id, then the title, and CREATOR reads them back in that order.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * JW Player video embedded in a graphic: the player's media id and the graphic's title.
 */
public class ElementJWPlayer extends ParrafoElement implements Parcelable {

    private String mVideoId;
    private String mTitle;

    public ElementJWPlayer() {
    }

    /**
     * Reads the parent's fields first, then this element's, in the order writeToParcel writes
     * them.
     */
    protected ElementJWPlayer(Parcel in) {
        super(in);
        mVideoId = in.readString();
        mTitle = in.readString();
    }

    /**
     * The id is written before the title. Both are strings, so a mismatched order in the Parcel
     * constructor would not fail but would swap them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mVideoId);
        dest.writeString(mTitle);
    }

    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * The parent's fields, the media id and the title must all match, with each null matching only
     * null.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ElementJWPlayer)) return false;
        ElementJWPlayer element = (ElementJWPlayer) other;
        return super.equals(other)
                && TextUtils.equals(mVideoId, element.mVideoId)
                && TextUtils.equals(mTitle, element.mTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ElementJWPlayer> CREATOR = new Creator<ElementJWPlayer>() {
        @Override
        public ElementJWPlayer createFromParcel(Parcel in) {
            return new ElementJWPlayer(in);
        }

        @Override
        public ElementJWPlayer[] newArray(int size) {
            return new ElementJWPlayer[size];
        }
    };
}
