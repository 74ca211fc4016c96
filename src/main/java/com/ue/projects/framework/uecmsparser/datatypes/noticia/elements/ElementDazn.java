/*
 * Holds the URL, video id and player id of an embedded player. Only the URL can be given at
 * construction; the ids are set afterwards through setters. All three strings follow the parent's
 * data in the Parcel, written and read in the same order.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Elemento que representa el reproductor de vídeo de Dazn
 *
 */
public class ElementDazn extends ParrafoElement implements Parcelable {

    private String mUrl;
    private String mVideoId;
    private String mPlayerId;

    /**
     * Stores the URL as given. No parsing is done, so both ids stay null until set.
     */
    public ElementDazn(String url) {
        this.mUrl = url;
    }

    public ElementDazn() {
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }

    public String getPlayerId() {
        return mPlayerId;
    }

    public void setPlayerId(String playerId) {
        mPlayerId = playerId;
    }


    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ElementDazn)) return false;
        ElementDazn that = (ElementDazn) o;
        // Equality compares the parent fields, the URL and the video id. TextUtils.equals treats
        // two nulls as equal.
        return super.equals(o) &&
                TextUtils.equals(this.mUrl, that.mUrl) &&
                TextUtils.equals(this.mVideoId, that.mVideoId);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mUrl);
        dest.writeString(mVideoId);
        dest.writeString(mPlayerId);
    }

    /**
     * Reads in the exact order writeToParcel wrote: parent data, URL, video id, player id.
     */
    protected ElementDazn(Parcel in) {
        super(in);
        mUrl = in.readString();
        mVideoId = in.readString();
        mPlayerId = in.readString();
    }

    public static final Creator<ElementDazn> CREATOR = new Creator<ElementDazn>() {
        @Override
        public ElementDazn createFromParcel(Parcel in) {
            return new ElementDazn(in);
        }

        @Override
        public ElementDazn[] newArray(int size) {
            return new ElementDazn[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
