/*
 * Holds the premium module's texts and icon, set through setters and passed on as a Parcelable.
 * writeToParcel and the Parcel constructor agree on one layout: base state, then title,
 * description and icon url.
 */
package com.ue.projects.framework.uemenu.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Premium module widget of a menu item ("modulo_premium_anual"): title, description and icon url,
 * parcelled after the CustomView base state.
 */
public class ModuloPremiumWidget extends CustomView {

    private String title;
    private String description;
    private String iconUrl;

    public ModuloPremiumWidget() {
        super();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.iconUrl);
    }

    protected ModuloPremiumWidget(Parcel in) {
        // The base state must be read first, then the three strings in write order; swapping any
        // two would silently exchange their values.
        super(in);
        this.title = in.readString();
        this.description = in.readString();
        this.iconUrl = in.readString();
    }

    public static final Parcelable.Creator<ModuloPremiumWidget> CREATOR = new Parcelable.Creator<ModuloPremiumWidget>() {
        @Override
        public ModuloPremiumWidget createFromParcel(Parcel source) {
            return new ModuloPremiumWidget(source);
        }

        @Override
        public ModuloPremiumWidget[] newArray(int size) {
            return new ModuloPremiumWidget[size];
        }
    };
}
