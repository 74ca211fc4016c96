/*
 * Extends the base Multimedia value with two nullable strings. Both strings join the equality
 * check, and they are parcelled after the base fields.
 */
package com.ue.projects.framework.uecmsparser.datatypes.multimedia;

import android.os.Parcel;
import android.text.TextUtils;

/**
 * Graphic multimedia: embed markup (the graphic) and the url of the image or iframe found in it.
 */
public class MultimediaGraphic extends Multimedia {

    private String graphic;
    private String url;

    public MultimediaGraphic() {
        super();
    }

    public String getGraphic() {
        return graphic;
    }

    public void setGraphic(String graphic) {
        this.graphic = graphic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MultimediaGraphic)) {
            return false;
        }
        MultimediaGraphic multimediaGraphic = (MultimediaGraphic) o;
        // The base class's own comparison is combined with the two string checks, and
        // TextUtils.equals treats two nulls as equal.
        return super.equals(o)
                && TextUtils.equals(graphic, multimediaGraphic.graphic)
                && TextUtils.equals(url, multimediaGraphic.url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field here needs the matching read at the same position in the parcel
        // constructor, or every later value shifts.
        super.writeToParcel(dest, flags);
        dest.writeString(graphic);
        dest.writeString(url);
    }

    /**
     * Reads in the same order as writeToParcel: Multimedia fields, graphic, url.
     */
    protected MultimediaGraphic(Parcel in) {
        super(in);
        graphic = in.readString();
        url = in.readString();
    }

    /**
     * Parcel uses this creator to rebuild the object as this subclass rather than as a plain
     * Multimedia.
     */
    public static final Creator<MultimediaGraphic> CREATOR = new Creator<MultimediaGraphic>() {
        @Override
        public MultimediaGraphic createFromParcel(Parcel in) {
            return new MultimediaGraphic(in);
        }

        @Override
        public MultimediaGraphic[] newArray(int size) {
            return new MultimediaGraphic[size];
        }
    };
}
