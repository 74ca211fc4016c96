/*
 * Paragraph element holding a single live-stream URL string. The URL is written to a Parcel after
 * the parent's fields and read back in the same order by the Parcel constructor that CREATOR uses.
 * The no-argument constructor leaves the URL null until setLiveUrl is called.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ElementLive Data type that stores url for live streaming.
 */

public class ElementLive extends ParrafoElement implements Parcelable {

    private String liveUrl;

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public ElementLive(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.liveUrl);
    }

    public ElementLive() {
    }

    /**
     * Must read the parent's fields before the URL, mirroring writeToParcel.
     */
    protected ElementLive(Parcel in) {
        super(in);
        this.liveUrl = in.readString();
    }

    public static final Parcelable.Creator<ElementLive> CREATOR = new Parcelable.Creator<ElementLive>() {
        @Override
        public ElementLive createFromParcel(Parcel source) {
            return new ElementLive(source);
        }

        @Override
        public ElementLive[] newArray(int size) {
            return new ElementLive[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
