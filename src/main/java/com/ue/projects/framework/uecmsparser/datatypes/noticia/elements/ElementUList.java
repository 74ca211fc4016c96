/*
 * Concrete unordered-list variant of ElementList with no extra state: li parsing, parceling and
 * equality are inherited, and CREATOR rebuilds it through the Parcel constructor.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;

/**
 * ElementUList
 */

public class ElementUList extends ElementList {

    public ElementUList(String texto) {
        super(texto);
    }

    protected ElementUList(Parcel in) {
        super(in);
    }

    public ElementUList() {
        super();
    }

    public static final Creator<ElementUList> CREATOR = new Creator<ElementUList>() {
        @Override
        public ElementUList createFromParcel(Parcel in) {
            return new ElementUList(in);
        }

        @Override
        public ElementUList[] newArray(int size) {
            return new ElementUList[size];
        }
    };

    /**
     * Delegates entirely to ElementList's ordered comparison of item texts.
     */
    @Override
    public boolean equals(Object other) {
        return super.equals(other);
    }


}
