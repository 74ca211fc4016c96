/*
 * Paragraph element storing a tweet identifier string, parceled after the parent's fields and read
 * back in that order. getId does more than read: it also normalizes the stored value.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * ElementTwitterTweet
 */

public class ElementTwitterTweet extends ParrafoElement implements Parcelable{

    private String mId;

    public ElementTwitterTweet() {}

    public ElementTwitterTweet(String id) {
        mId = id;
    }

    protected ElementTwitterTweet(Parcel in) {
        super(in);
        mId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mId);
    }

    public String getId() {
        // Keeps only the part before the first "?" and stores it back, so "123456?s=20" becomes
        // "123456". If that part is empty, as for "?x", the value is left unchanged. mId must be
        // non-null here. equals reads mId directly, so it sees the trimmed form only after getId
        // has run.
        if (!TextUtils.isEmpty(mId.split("\\?")[0])) mId = mId.split("\\?")[0];
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ElementTwitterTweet)) return false;

        ElementTwitterTweet tweet = (ElementTwitterTweet) other;
        return super.equals(other) && TextUtils.equals(mId, tweet.mId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ElementTwitterTweet> CREATOR = new Creator<ElementTwitterTweet>() {
        @Override
        public ElementTwitterTweet createFromParcel(Parcel in) {
            return new ElementTwitterTweet(in);
        }

        @Override
        public ElementTwitterTweet[] newArray(int size) {
            return new ElementTwitterTweet[size];
        }
    };
}
