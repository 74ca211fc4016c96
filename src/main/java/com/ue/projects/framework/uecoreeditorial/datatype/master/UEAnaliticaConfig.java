/*
 * Holds two nullable Boolean switches, one for each analytics destination named by the fields, and
 * passes them between Android components as a Parcelable.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master;

import android.os.Parcel;
import android.os.Parcelable;

public class UEAnaliticaConfig implements Parcelable {
    /**
     * Boxed Booleans, so an unset value (null) stays distinct from false, including through
     * parcelling.
     */
    private Boolean mSendGoogle;
    private Boolean mSendOmniture;

    public UEAnaliticaConfig() {}

    public UEAnaliticaConfig(Boolean sendGoogle, Boolean sendOmniture) {
        this.mSendGoogle = sendGoogle;
        this.mSendOmniture = sendOmniture;
    }

    public Boolean getSendGoogle() {
        return mSendGoogle;
    }

    public Boolean getSendOmniture() {
        return mSendOmniture;
    }

    public void setSendGoogle(Boolean sendGoogle) {
        this.mSendGoogle = sendGoogle;
    }

    public void setSendOmniture(Boolean sendOmniture) {
        this.mSendOmniture = sendOmniture;
    }

    @Override
    public String toString() {
        // Each value is shown in quotes; an unset value prints as null.
        return "UEAnaliticaConfig{" +
                "mSendGoogle='" + mSendGoogle + '\'' +
                ", mSendOmniture='" + mSendOmniture + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written Omniture first, then Google, the reverse of the constructor's argument order;
        // the reader follows this same order. writeValue stores a type tag, so null survives the
        // round trip.
        dest.writeValue(this.mSendOmniture);
        dest.writeValue(this.mSendGoogle);
    }

    protected UEAnaliticaConfig(Parcel in) {
        // Reads back in the written order: the first value is the Omniture flag.
        this.mSendOmniture = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mSendGoogle = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<UEAnaliticaConfig> CREATOR = new Creator<UEAnaliticaConfig>() {
        @Override
        public UEAnaliticaConfig createFromParcel(Parcel source) {
            return new UEAnaliticaConfig(source);
        }

        @Override
        public UEAnaliticaConfig[] newArray(int size) {
            return new UEAnaliticaConfig[size];
        }
    };
}
