/*
 * Keeps an Además link as two nullable strings set through setters. Equality compares both with
 * the null-safe TextUtils.equals, and parcelling writes the title and then the link.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * "Además" link of a noticia: a title and the link it opens.
 */
public class AdemasItem implements Parcelable {

    private String titulo;
    private String enlace;

    public AdemasItem() {
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public void setEnlace(String enlace) {
        this.enlace = enlace;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AdemasItem)) {
            return false;
        }
        AdemasItem that = (AdemasItem) o;
        // Two items whose titles are both null and whose links match are equal.
        return TextUtils.equals(titulo, that.titulo)
                && TextUtils.equals(enlace, that.enlace);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings survive the round trip, because writeString accepts null and readString
        // returns it.
        dest.writeString(titulo);
        dest.writeString(enlace);
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected AdemasItem(Parcel in) {
        titulo = in.readString();
        enlace = in.readString();
    }

    /**
     * Parcel rebuilds items through this creator; newArray gives an array of nulls of the
     * requested length.
     */
    public static final Creator<AdemasItem> CREATOR = new Creator<AdemasItem>() {
        @Override
        public AdemasItem createFromParcel(Parcel in) {
            return new AdemasItem(in);
        }

        @Override
        public AdemasItem[] newArray(int size) {
            return new AdemasItem[size];
        }
    };
}
