/*
 * Holds an app id and a client token as two strings and moves them through Android Parcels, for
 * example as the Facebook slot of UEConfig. writeToParcel writes the id and then the token, and
 * the Parcel constructor reads them back in that same order.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master;

import android.os.Parcel;
import android.os.Parcelable;

public class UEFacebookConfig implements Parcelable {

    private String mAppId;
    private String mClientToken;

    /**
     * Both values stay null until they are set, and writeString and readString carry a null
     * through a Parcel as null.
     */
    public UEFacebookConfig() {
    }

    public UEFacebookConfig(String appId, String clientToken) {
        this.mAppId = appId;
        this.mClientToken = clientToken;
    }

    public String getmAppId() {
        return mAppId;
    }

    public void setmAppId(String appId) {
        this.mAppId = appId;
    }

    public String getmClientToken() {
        return mClientToken;
    }

    public void setmClientToken(String clientToken) {
        this.mClientToken = clientToken;
    }

    @Override
    public String toString() {
        return "UEFacebookConfig{" +
                "mAppId='" + mAppId + '\'' +
                ", mClientToken='" + mClientToken + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Swapping these two writes without swapping the reads in the Parcel constructor would
        // load the token into mAppId and the id into mClientToken.
        dest.writeString(this.mAppId);
        dest.writeString(this.mClientToken);
    }

    protected UEFacebookConfig(Parcel in) {
        this.mAppId = in.readString();
        this.mClientToken = in.readString();
    }

    public static final Creator<UEFacebookConfig> CREATOR = new Creator<UEFacebookConfig>() {
        @Override
        public UEFacebookConfig createFromParcel(Parcel source) {
            return new UEFacebookConfig(source);
        }

        @Override
        public UEFacebookConfig[] newArray(int size) {
            return new UEFacebookConfig[size];
        }
    };
}
