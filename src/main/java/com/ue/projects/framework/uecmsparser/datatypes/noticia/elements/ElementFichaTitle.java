/*
 * Holds the heading of a fact-sheet block as a body element, with the title given to the
 * constructor and never changed. It parcels the parent's fields and then the title, and CREATOR
 * restores it from that same layout.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Title shown above a fact-sheet block (ElementFicha).
 */
public class ElementFichaTitle extends ParrafoElement implements Parcelable {

    private String mTitle;

    public ElementFichaTitle(String title) {
        mTitle = title;
    }

    /**
     * Reads the parent's fields first, then this element's, in the order writeToParcel writes
     * them.
     */
    protected ElementFichaTitle(Parcel in) {
        super(in);
        mTitle = in.readString();
    }

    /**
     * The parent's fields must come first, since the Parcel constructor calls super(in) before
     * reading the title.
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
     * The parent's equality must hold as well; a null title equals only another null title.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ElementFichaTitle)) return false;
        ElementFichaTitle element = (ElementFichaTitle) other;
        return super.equals(other)
                && TextUtils.equals(mTitle, element.mTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ElementFichaTitle> CREATOR = new Creator<ElementFichaTitle>() {
        @Override
        public ElementFichaTitle createFromParcel(Parcel in) {
            return new ElementFichaTitle(in);
        }

        @Override
        public ElementFichaTitle[] newArray(int size) {
            return new ElementFichaTitle[size];
        }
    };
}
