/*
 * Holds four public strings and passes them between Android components as a Parcelable, writing
 * and reading them in declaration order.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master;

import android.os.Parcel;
import android.os.Parcelable;

public class UESuccessMessage implements Parcelable {

    /**
     * Android rebuilds instances through the protected Parcel constructor and sizes typed arrays
     * with this creator.
     */
    public static final Creator<UESuccessMessage> CREATOR = new Creator<UESuccessMessage>() {
        @Override
        public UESuccessMessage createFromParcel(Parcel in) {
            return new UESuccessMessage(in);
        }

        @Override
        public UESuccessMessage[] newArray(int size) {
            return new UESuccessMessage[size];
        }
    };
    public String icon;
    public String iconDark;
    public String textLogged;
    public String textNotLogged;

    public UESuccessMessage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these four strings back in this same order; reordering only
        // one side would swap values after a round trip.
        dest.writeString(this.icon);
        dest.writeString(this.iconDark);
        dest.writeString(this.textLogged);
        dest.writeString(this.textNotLogged);
    }

    protected UESuccessMessage(Parcel in) {
        this.icon = in.readString();
        this.iconDark = in.readString();
        this.textLogged = in.readString();
        this.textNotLogged = in.readString();
    }
}
