/*
 * Holds a pair of strings, a before value and an after value, and carries them through Android
 * Parcels so the pair can travel inside a UEConfig. The Parcel constructor, reached through
 * CREATOR, rebuilds an instance by reading the fields in the same order that writeToParcel writes
 * them.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master;

import android.os.Parcel;
import android.os.Parcelable;

public class UECMPConfig implements Parcelable {

    private String mBeforeCMP;
    private String mAfterCMP;

    /**
     * Both values stay null until the setters are called.
     */
    public UECMPConfig() {
    }

    public UECMPConfig(String beforeCMP, String afterCMP) {
        this.mBeforeCMP = beforeCMP;
        this.mAfterCMP = afterCMP;
    }

    public String getBeforeCMP() {
        return mBeforeCMP;
    }

    public String getAfterCMP() {
        return mAfterCMP;
    }

    public void setBeforeCMP(String beforeCMP) {
        this.mBeforeCMP = beforeCMP;
    }

    public void setAfterCMP(String afterCMP) {
        this.mAfterCMP = afterCMP;
    }

    @Override
    public String toString() {
        return "UECMPConfig{" +
                "mBeforeCMP='" + mBeforeCMP + '\'' +
                ", mAfterCMP='" + mAfterCMP + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The after value is written first, which is not the field declaration order, so the
        // Parcel constructor reads after-then-before too and both methods must change together.
        dest.writeString(this.mAfterCMP);
        dest.writeString(this.mBeforeCMP);
    }

    protected UECMPConfig(Parcel in) {
        this.mAfterCMP = in.readString();
        this.mBeforeCMP = in.readString();
    }

    public static final Creator<UECMPConfig> CREATOR = new Creator<UECMPConfig>() {
        @Override
        public UECMPConfig createFromParcel(Parcel source) {
            return new UECMPConfig(source);
        }

        @Override
        public UECMPConfig[] newArray(int size) {
            return new UECMPConfig[size];
        }
    };
}
