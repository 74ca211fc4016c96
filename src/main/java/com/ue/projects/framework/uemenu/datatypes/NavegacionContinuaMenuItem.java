/*
 * Holds one continuous navigation entry, filled by setters and read through its getters. It has no
 * base class state, so its parcel holds only id, text, url and element count, in that order.
 */
package com.ue.projects.framework.uemenu.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One "navegacion_continua" entry of a menu item: id, text, url and number of elements.
 */
public class NavegacionContinuaMenuItem implements Parcelable {

    private String id;
    private String texto;
    private String url;
    /**
     * Zero until set; travels as an int, unlike the other fields.
     */
    private int numElementos;

    public NavegacionContinuaMenuItem() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTexto() {
        return texto;
    }

    public String getUrl() {
        return url;
    }

    public int getNumElementos() {
        return numElementos;
    }

    public void setNumElementos(int numElementos) {
        this.numElementos = numElementos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.texto);
        dest.writeString(this.url);
        dest.writeInt(this.numElementos);
    }

    /**
     * Reads in the exact order writeToParcel writes. Any shift would put the wrong string in each
     * field and read the count from the wrong place.
     */
    protected NavegacionContinuaMenuItem(Parcel in) {
        this.id = in.readString();
        this.texto = in.readString();
        this.url = in.readString();
        this.numElementos = in.readInt();
    }

    /**
     * Android uses this to rebuild entries from a parcel and to allocate arrays of them.
     */
    public static final Parcelable.Creator<NavegacionContinuaMenuItem> CREATOR = new Parcelable.Creator<NavegacionContinuaMenuItem>() {
        @Override
        public NavegacionContinuaMenuItem createFromParcel(Parcel source) {
            return new NavegacionContinuaMenuItem(source);
        }

        @Override
        public NavegacionContinuaMenuItem[] newArray(int size) {
            return new NavegacionContinuaMenuItem[size];
        }
    };
}
