/*
 * Represents an embedded Instagram post by its url, which is set after construction with setUrl
 * and is null until then. The url follows the parent's fields in the Parcel, and equality compares
 * the parent's fields and the url as text.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Instagram post embedded in the body, by its post url.
 */
public class ElementInstagram extends ParrafoElement implements Parcelable {

    private String mUrl;

    public ElementInstagram() {
    }

    /**
     * Reads the parent's fields first, then this element's, in the order writeToParcel writes
     * them.
     */
    protected ElementInstagram(Parcel in) {
        super(in);
        mUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mUrl);
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * The url is stored as given, with no trimming or checking.
     */
    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * Two posts with the same url but different parent fields are not equal, since super.equals
     * must also hold.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ElementInstagram)) return false;
        ElementInstagram element = (ElementInstagram) other;
        return super.equals(other)
                && TextUtils.equals(mUrl, element.mUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ElementInstagram> CREATOR = new Creator<ElementInstagram>() {
        @Override
        public ElementInstagram createFromParcel(Parcel in) {
            return new ElementInstagram(in);
        }

        @Override
        public ElementInstagram[] newArray(int size) {
            return new ElementInstagram[size];
        }
    };
}
