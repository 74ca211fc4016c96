/*
 * A mutable value of three nullable strings, filled by setters and read by getters. Equality and
 * parcelling both cover all three fields, in the order title, link, description.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Support item of a noticia: a title, a link and a description.
 */
public class ApoyoItem implements Parcelable {

    private String titulo;
    private String enlace;
    private String descripcion;

    public ApoyoItem() {
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getEnlace() {
        return enlace;
    }

    public void setEnlace(String enlace) {
        this.enlace = enlace;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ApoyoItem)) {
            return false;
        }
        ApoyoItem that = (ApoyoItem) o;
        // Each field is compared with TextUtils.equals, so null matches null but not an empty
        // string: an item with a null description differs from one whose description is "".
        return TextUtils.equals(titulo, that.titulo)
                && TextUtils.equals(enlace, that.enlace)
                && TextUtils.equals(descripcion, that.descripcion);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nulls round-trip, because writeString stores a null marker and readString gives null
        // back.
        dest.writeString(titulo);
        dest.writeString(enlace);
        dest.writeString(descripcion);
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected ApoyoItem(Parcel in) {
        titulo = in.readString();
        enlace = in.readString();
        descripcion = in.readString();
    }

    /**
     * Parcel rebuilds items through this creator; newArray returns an array of nulls of the given
     * length.
     */
    public static final Creator<ApoyoItem> CREATOR = new Creator<ApoyoItem>() {
        @Override
        public ApoyoItem createFromParcel(Parcel in) {
            return new ApoyoItem(in);
        }

        @Override
        public ApoyoItem[] newArray(int size) {
            return new ApoyoItem[size];
        }
    };
}
