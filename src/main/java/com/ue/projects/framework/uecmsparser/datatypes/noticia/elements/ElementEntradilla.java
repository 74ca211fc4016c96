/*
 * Wraps the lead paragraph text of an article as a single string, passed through a Parcel after
 * the parent's fields.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;

public class ElementEntradilla extends ParrafoElement {


    private String entradilla;

    /**
     * Stores the text unchanged. Null is allowed and is parcelled as null.
     */
    public ElementEntradilla(String entradilla) {
        this.entradilla = entradilla;
    }

    public String getEntradilla() {
        return entradilla;
    }

    public void setEntradilla(String entradilla) {
        this.entradilla = entradilla;
    }

    /**
     * Reads the parent data first, then the lead text, matching writeToParcel.
     */
    protected ElementEntradilla(Parcel in) {
        super(in);
        entradilla = in.readString();
    }

    public static final Parcelable.Creator<ElementEntradilla> CREATOR = new Parcelable.Creator<ElementEntradilla>() {
        @Override
        public ElementEntradilla createFromParcel(Parcel in) {
            return new ElementEntradilla(in);
        }

        @Override
        public ElementEntradilla[] newArray(int size) {
            return new ElementEntradilla[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(entradilla);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
