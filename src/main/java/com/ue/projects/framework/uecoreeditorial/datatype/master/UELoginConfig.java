/*
 * Holds login settings, an on/off flag and three integers, and carries them through Android
 * Parcels as the login slot of UEConfig. The flag is a boxed Boolean, so it can be null, while the
 * integers default to 0. writeToParcel and the Parcel constructor must keep the same
 * flag-then-three-ints order.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master;

import android.os.Parcel;
import android.os.Parcelable;

public class UELoginConfig implements Parcelable {

    private Boolean mActivateLogin;
    private int mUniverse;
    private int mControl;
    private int mMinTime;

    /**
     * Only the no-argument constructor sets the flag to false; the full constructor stores
     * whatever Boolean it receives, null included.
     */
    public UELoginConfig() {
        mActivateLogin = false;
    }

    public UELoginConfig(Boolean activateLogin, int universe, int control, int minTime) {
        this.mActivateLogin = activateLogin;
        this.mUniverse = universe;
        this.mControl = control;
        this.mMinTime = minTime;
    }

    /**
     * This can return null if the object was built or set with a null flag, so check it before
     * unboxing.
     */
    public Boolean getmActivateLogin() {
        return mActivateLogin;
    }

    public void setmActivateLogin(Boolean activateLogin) {
        this.mActivateLogin = activateLogin;
    }

    public int getmUniverse() {
        return mUniverse;
    }

    public void setmUniverse(int universe) {
        this.mUniverse = universe;
    }

    public int getmControl() {
        return mControl;
    }

    public void setmControl(int control) {
        this.mControl = control;
    }

    public int getmMinTime() {
        return mMinTime;
    }

    public void setmMinTime(int minTime) {
        this.mMinTime = minTime;
    }

    @Override
    public String toString() {
        return "UELoginConfig{" +
                "mActivateLogin =" + mActivateLogin +
                ", mUniverse ='" + mUniverse + '\'' +
                ", mControl ='" + mControl + '\'' +
                ", mMinTime = '" + mMinTime + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the flag instead of a primitive write so that a null flag
        // survives the trip; readValue in the Parcel constructor gives it back as a Boolean or as
        // null.
        dest.writeValue(this.mActivateLogin);
        dest.writeInt(this.mUniverse);
        dest.writeInt(this.mControl);
        dest.writeInt(this.mMinTime);
    }

    protected UELoginConfig(Parcel in) {
        this.mActivateLogin = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mUniverse = in.readInt();
        this.mControl = in.readInt();
        this.mMinTime = in.readInt();
    }

    public static final Creator<UELoginConfig> CREATOR = new Creator<UELoginConfig>() {
        @Override
        public UELoginConfig createFromParcel(Parcel source) {
            return new UELoginConfig(source);
        }

        @Override
        public UELoginConfig[] newArray(int size) {
            return new UELoginConfig[size];
        }
    };
}
