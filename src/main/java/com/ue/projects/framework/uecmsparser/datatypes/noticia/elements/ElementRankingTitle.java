/*
 * Carries the title of a ranking as a body element, with the title fixed by the constructor. It
 * parcels the parent's fields and then the title, and CREATOR rebuilds it through the Parcel
 * constructor.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Title of a ranking with no items.
 */
public class ElementRankingTitle extends ParrafoElement implements Parcelable {

    private String mTitle;

    public ElementRankingTitle(String title) {
        mTitle = title;
    }

    /**
     * Reads the parent's fields first, then this element's, in the order writeToParcel writes
     * them.
     */
    protected ElementRankingTitle(Parcel in) {
        super(in);
        mTitle = in.readString();
    }

    /**
     * The title goes last, after super.writeToParcel, which is the order the Parcel constructor
     * reads.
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
     * False for null and for any object that is not this class or a subclass; two null titles
     * compare equal.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ElementRankingTitle)) return false;
        ElementRankingTitle element = (ElementRankingTitle) other;
        return super.equals(other)
                && TextUtils.equals(mTitle, element.mTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ElementRankingTitle> CREATOR = new Creator<ElementRankingTitle>() {
        @Override
        public ElementRankingTitle createFromParcel(Parcel in) {
            return new ElementRankingTitle(in);
        }

        @Override
        public ElementRankingTitle[] newArray(int size) {
            return new ElementRankingTitle[size];
        }
    };
}
