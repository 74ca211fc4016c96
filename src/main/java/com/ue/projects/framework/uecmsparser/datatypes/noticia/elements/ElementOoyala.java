/*
 * Holds a name and a video id for a video paragraph element, both set through setters after the
 * no-argument constructor. Its Parcel form holds only these two strings, name then videoId, with
 * no parent fields, so writeToParcel and the Parcel constructor must stay symmetric on their own.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;

public class ElementOoyala extends ParrafoElement implements Parcelable{

    private String name;
    private String videoId;

    public ElementOoyala(){
        super();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.videoId);
    }

    /**
     * Reads name then videoId, the same order writeToParcel writes them.
     */
    protected ElementOoyala(Parcel in) {
        this.name = in.readString();
        this.videoId = in.readString();
    }

    public static final Parcelable.Creator<ElementOoyala> CREATOR = new Parcelable.Creator<ElementOoyala>() {
        @Override
        public ElementOoyala createFromParcel(Parcel source) {
            return new ElementOoyala(source);
        }

        @Override
        public ElementOoyala[] newArray(int size) {
            return new ElementOoyala[size];
        }
    };
}
