/*
 * Holds one title string as a paragraph element that can be sent through an Android Parcel and
 * compared by value. The parent's state is written and read first, then the title, so the Parcel
 * constructor and writeToParcel must keep the same order. equals needs both the parent comparison
 * and the title comparison to pass.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * ElementGlosarioTitle
 *
 */

public class ElementGlosarioTitle extends ParrafoElement implements Parcelable {

    private String mTitle;

    public ElementGlosarioTitle(String title) {
        mTitle = title;
    }

    /**
     * Reads in the exact order writeToParcel wrote: the parent's fields first, then the title.
     */
    protected ElementGlosarioTitle(Parcel in) {
        super(in);
        mTitle = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mTitle);
    }


    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ElementGlosarioTitle)) return false;

        ElementGlosarioTitle element = (ElementGlosarioTitle) other;
        // TextUtils.equals treats two null titles as equal, so untitled elements can still match.
        return super.equals(other) && TextUtils.equals(mTitle, element.mTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ElementGlosarioTitle> CREATOR = new Creator<ElementGlosarioTitle>() {
        @Override
        public ElementGlosarioTitle createFromParcel(Parcel in) {
            return new ElementGlosarioTitle(in);
        }

        @Override
        public ElementGlosarioTitle[] newArray(int size) {
            return new ElementGlosarioTitle[size];
        }
    };
}
