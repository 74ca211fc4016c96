/*
 * Holds the heading of an interview's question and answer section as a body element, with the
 * title set once through the constructor and no setter. The parent's fields are parcelled first
 * and the title last, and CREATOR rebuilds instances from that layout.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Title shown above the question and answer pairs of an interview.
 */
public class ElementEntrevistaTitle extends ParrafoElement implements Parcelable {

    private String mTitle;

    public ElementEntrevistaTitle(String title) {
        mTitle = title;
    }

    /**
     * Reads the parent's fields first, then this element's, in the order writeToParcel writes
     * them.
     */
    protected ElementEntrevistaTitle(Parcel in) {
        super(in);
        mTitle = in.readString();
    }

    /**
     * The title goes after the parent's fields, where the Parcel constructor reads it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mTitle);
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Also false for null or for any other element kind; two null titles compare equal.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ElementEntrevistaTitle)) return false;
        ElementEntrevistaTitle element = (ElementEntrevistaTitle) other;
        return super.equals(other)
                && TextUtils.equals(mTitle, element.mTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ElementEntrevistaTitle> CREATOR = new Creator<ElementEntrevistaTitle>() {
        @Override
        public ElementEntrevistaTitle createFromParcel(Parcel in) {
            return new ElementEntrevistaTitle(in);
        }

        @Override
        public ElementEntrevistaTitle[] newArray(int size) {
            return new ElementEntrevistaTitle[size];
        }
    };
}
