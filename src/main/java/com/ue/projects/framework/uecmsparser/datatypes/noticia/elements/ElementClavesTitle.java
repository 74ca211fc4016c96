/*
 * Wraps the title text of a key-points block as a body element, adding one string to the fields
 * ParrafoElement already carries and parcels. The title is set after construction with setTitle,
 * and CREATOR rebuilds the element from a Parcel.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Title shown above a key-points block (ElementClaves).
 */
public class ElementClavesTitle extends ParrafoElement implements Parcelable {

    private String mTitle;

    public ElementClavesTitle() {
    }

    /**
     * Reads the parent's fields first, then this element's, in the order writeToParcel writes
     * them.
     */
    protected ElementClavesTitle(Parcel in) {
        super(in);
        mTitle = in.readString();
    }

    /**
     * The parent writes first, because the Parcel constructor calls super(in) before reading the
     * title; writing the title earlier would shift everything read back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mTitle);
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Equal when the parent's comparison holds and the titles match as text, with two null titles
     * counting as equal.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ElementClavesTitle)) return false;
        ElementClavesTitle element = (ElementClavesTitle) other;
        return super.equals(other)
                && TextUtils.equals(mTitle, element.mTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ElementClavesTitle> CREATOR = new Creator<ElementClavesTitle>() {
        @Override
        public ElementClavesTitle createFromParcel(Parcel in) {
            return new ElementClavesTitle(in);
        }

        @Override
        public ElementClavesTitle[] newArray(int size) {
            return new ElementClavesTitle[size];
        }
    };
}
