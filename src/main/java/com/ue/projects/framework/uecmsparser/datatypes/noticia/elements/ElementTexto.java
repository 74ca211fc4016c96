/*
 * Paragraph element wrapping one plain text string, set by a constructor or setter and returned by
 * toString. It parcels the parent's fields and then the text. equals combines the parent
 * comparison with a null-tolerant text comparison.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.text.TextUtils;

/**
 * ElementTexto
 */

public class ElementTexto extends ParrafoElement {

    private String mTexto;

    public ElementTexto() {}

    public ElementTexto(String texto) {
        mTexto = texto;
    }

    public String getTexto() {
        return mTexto;
    }

    public void setTexto(String texto) {
        mTexto = texto;
    }

    /**
     * Reads the parent's state and then the text, in write order.
     */
    public ElementTexto(Parcel in) {
        super(in);
        mTexto = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mTexto);
    }

    @Override
    public String toString() {
        return mTexto;
    }

    @Override
    public boolean equals(Object other) {
        return super.equals(other) && TextUtils.equals(getTexto(), ((ElementTexto)other).getTexto());

    }

    public static final Creator<ElementTexto> CREATOR = new Creator<ElementTexto>() {
        @Override
        public ElementTexto createFromParcel(Parcel in) {
            return new ElementTexto(in);
        }

        @Override
        public ElementTexto[] newArray(int size) {
            return new ElementTexto[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


}
