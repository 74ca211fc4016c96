/*
 * Holds one configuration record, a boxed on/off flag and six strings, and lets Android pass it
 * between components as a Parcelable. Values are set through the full constructor or the setters
 * and read through the getters and toString. writeToParcel and the protected Parcel constructor
 * handle the fields in declaration order, one call per field, and must stay in step. If one side
 * changes alone, every later string is read into the wrong field.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master;

import android.os.Parcel;
import android.os.Parcelable;

public class UETaboolaConfig implements Parcelable {

    /**
     * Android rebuilds instances through the protected Parcel constructor and allocates typed
     * arrays with this creator.
     */
    public static final Creator<UETaboolaConfig> CREATOR = new Creator<UETaboolaConfig>() {
        @Override
        public UETaboolaConfig createFromParcel(Parcel in) {
            return new UETaboolaConfig(in);
        }

        @Override
        public UETaboolaConfig[] newArray(int size) {
            return new UETaboolaConfig[size];
        }
    };

    /**
     * Boxed so that an unset value (null) stays distinct from false, both in memory and across a
     * parcel.
     */
    private Boolean mUsaTaboola;
    private String mMode;
    private String mPublisher;
    private String mPageType;
    private String mPlacement;
    private String mModeSubscriptor;
    private String mPlacementSuscriptor;

    public UETaboolaConfig() {

    }

    /**
     * Arguments follow field order one to one, which is also the order writeToParcel uses.
     */
    public UETaboolaConfig(Boolean usaTaboola, String mode, String publisher, String pageType, String placement, String modeSubscriptor, String placementSuscriptor) {

        this.mUsaTaboola = usaTaboola;
        this.mMode = mode;
        this.mPublisher = publisher;
        this.mPageType = pageType;
        this.mPlacement = placement;
        this.mModeSubscriptor = modeSubscriptor;
        this.mPlacementSuscriptor = placementSuscriptor;
    }

    public Boolean getUsaTaboola() {
        return mUsaTaboola;
    }

    public void setUsaTaboola(Boolean usaTaboola) {
        this.mUsaTaboola = usaTaboola;
    }

    public String getMode() {
        return mMode;
    }

    public void setMode(String mode) {
        mMode = mode;
    }

    public String getPublisher() {
        return mPublisher;
    }

    public void setPublisher(String publisher) {
        this.mPublisher = publisher;
    }

    public String getPageType() {
        return mPageType;
    }

    public void setPageType(String pageType) {
        this.mPageType = pageType;
    }

    public String getPlacement() {
        return mPlacement;
    }

    public void setPlacement(String placement) {
        this.mPlacement = placement;
    }

    public String getModeSubscriptor() {
        return mModeSubscriptor;
    }

    public void setModeSubscriptor(String modeSubscriptor) {
        mModeSubscriptor = modeSubscriptor;
    }

    public String getPlacementSuscriptor() {
        return mPlacementSuscriptor;
    }

    public void setPlacementSuscriptor(String placementSuscriptor) {
        mPlacementSuscriptor = placementSuscriptor;
    }

    @Override
    public String toString() {
        return "UETaboolaConfig{" +
                "mUsaTaboola=" + mUsaTaboola +
                ", mMode='" + mMode + '\'' +
                ", mPublisher='" + mPublisher + '\'' +
                ", mPageType='" + mPageType + '\'' +
                ", mPlacement='" + mPlacement + '\'' +
                ", mModeSubscriptor='" + mModeSubscriptor + '\'' +
                ", mPlacementSuscriptor='" + mPlacementSuscriptor + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used instead of an int or byte write because it can carry null; readValue
        // on the reading side returns that null unchanged.
        dest.writeValue(this.mUsaTaboola);
        dest.writeString(this.mMode);
        dest.writeString(this.mPublisher);
        dest.writeString(this.mPageType);
        dest.writeString(this.mPlacement);
        dest.writeString(this.mModeSubscriptor);
        dest.writeString(this.mPlacementSuscriptor);
    }

    /**
     * Reads each field with the call that wrote it and in the same order: the flag through
     * readValue first, then the six strings.
     */
    protected UETaboolaConfig(Parcel in) {
        this.mUsaTaboola = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mMode = in.readString();
        this.mPublisher = in.readString();
        this.mPageType = in.readString();
        this.mPlacement = in.readString();
        this.mModeSubscriptor = in.readString();
        this.mPlacementSuscriptor = in.readString();
    }
}
