/*
 * Concrete ordered-list variant of ElementList that adds no state: li parsing, parceling and
 * equality all come from the parent, and CREATOR rebuilds it through the Parcel constructor.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;

/**
 * ElementOList
 */

public class ElementOList extends ElementList {

    public ElementOList(String texto) {
        super(texto);
    }

    protected ElementOList(Parcel in) {
        super(in);
    }

    public ElementOList() {
        super();
    }

    public static final Creator<ElementOList> CREATOR = new Creator<ElementOList>() {
        @Override
        public ElementOList createFromParcel(Parcel in) {
            return new ElementOList(in);
        }

        @Override
        public ElementOList[] newArray(int size) {
            return new ElementOList[size];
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
