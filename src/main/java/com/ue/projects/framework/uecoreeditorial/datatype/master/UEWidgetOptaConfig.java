/*
 * Holds the Opta widget settings and carries them through a Parcel. The fields are written in a
 * fixed order, the flag first and then the URL, and the constructor reads them back in that order.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable config of an edition's Opta widget: whether it is used and its URL.
 */
public class UEWidgetOptaConfig implements Parcelable {

    private boolean mEnabled;
    private String mUrl;

    /**
     * The widget starts disabled with a null URL until the setters run.
     */
    public UEWidgetOptaConfig() {
    }

    public void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag goes into the Parcel as a single byte, 1 or 0.
        dest.writeByte(this.mEnabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.mUrl);
    }

    protected UEWidgetOptaConfig(Parcel in) {
        // Any nonzero byte reads back as true, so the 1 written for true restores enabled.
        this.mEnabled = in.readByte() != 0;
        this.mUrl = in.readString();
    }

    public static final Creator<UEWidgetOptaConfig> CREATOR = new Creator<UEWidgetOptaConfig>() {
        @Override
        public UEWidgetOptaConfig createFromParcel(Parcel source) {
            return new UEWidgetOptaConfig(source);
        }

        @Override
        public UEWidgetOptaConfig[] newArray(int size) {
            return new UEWidgetOptaConfig[size];
        }
    };
}
