/*
 * A signature value of two nullable strings, name and location, set through setters. equals
 * compares both null-safely, and parcelling writes the name before the location.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Signature of a noticia or album: the author's name and location (or social handle).
 */
public class FirmaItem implements Parcelable {

    private String name;
    private String location;

    public FirmaItem() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FirmaItem)) {
            return false;
        }
        FirmaItem that = (FirmaItem) o;
        // Both fields must match; null equals null, but null and "" differ under TextUtils.equals.
        return TextUtils.equals(name, that.name)
                && TextUtils.equals(location, that.location);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order name, then location, is shared with the parcel constructor; reordering either
        // side swaps the two values on read.
        dest.writeString(name);
        dest.writeString(location);
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected FirmaItem(Parcel in) {
        name = in.readString();
        location = in.readString();
    }

    /**
     * Parcel uses this creator to rebuild firmas, and newArray supplies the typed arrays.
     */
    public static final Creator<FirmaItem> CREATOR = new Creator<FirmaItem>() {
        @Override
        public FirmaItem createFromParcel(Parcel in) {
            return new FirmaItem(in);
        }

        @Override
        public FirmaItem[] newArray(int size) {
            return new FirmaItem[size];
        }
    };
}
