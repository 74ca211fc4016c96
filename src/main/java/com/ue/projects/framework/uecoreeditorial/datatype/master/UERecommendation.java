/*
 * Filled field by field through its setters, then sent between components as a Parcel.
 * writeToParcel writes the five strings and then the two ints in a fixed order. The Parcel
 * constructor reads them back in exactly that order, so the two methods have to change together.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable config of an edition's recommendations module: partner key, widget ids and sponsored
 * ids for phone and tablet, and the positions where they go.
 */
public class UERecommendation implements Parcelable {

    private String mPartnerKey;
    private String mIdPhone;
    private String mSponsoredPhone;
    private String mIdTablet;
    private String mSponsoredTablet;
    private int mIndex;
    private int mSponsoredIndex;

    /**
     * Until the setters run, every string stays null and both indexes stay 0.
     */
    public UERecommendation() {
    }

    public void setPartnerKey(String partnerKey) {
        this.mPartnerKey = partnerKey;
    }

    public void setIdPhone(String idPhone) {
        this.mIdPhone = idPhone;
    }

    public void setSponsoredPhone(String sponsoredPhone) {
        this.mSponsoredPhone = sponsoredPhone;
    }

    public void setIdTablet(String idTablet) {
        this.mIdTablet = idTablet;
    }

    public void setSponsoredTablet(String sponsoredTablet) {
        this.mSponsoredTablet = sponsoredTablet;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public void setSponsoredIndex(int sponsoredIndex) {
        this.mSponsoredIndex = sponsoredIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores values without names, so this order must match the Parcel constructor
        // field for field. Swapping two writeString calls here would swap those values on the
        // reading side without any error.
        dest.writeString(this.mPartnerKey);
        dest.writeString(this.mIdPhone);
        dest.writeString(this.mSponsoredPhone);
        dest.writeString(this.mIdTablet);
        dest.writeString(this.mSponsoredTablet);
        // The ints follow the five strings. A new field has to go at the same place in both this
        // method and the constructor.
        dest.writeInt(this.mIndex);
        dest.writeInt(this.mSponsoredIndex);
    }

    /**
     * Reads in the write order: partner key, phone id, phone sponsored id, tablet id, tablet
     * sponsored id, index, sponsored index.
     */
    protected UERecommendation(Parcel in) {
        this.mPartnerKey = in.readString();
        this.mIdPhone = in.readString();
        this.mSponsoredPhone = in.readString();
        this.mIdTablet = in.readString();
        this.mSponsoredTablet = in.readString();
        this.mIndex = in.readInt();
        this.mSponsoredIndex = in.readInt();
    }

    public static final Creator<UERecommendation> CREATOR = new Creator<UERecommendation>() {
        @Override
        public UERecommendation createFromParcel(Parcel source) {
            return new UERecommendation(source);
        }

        @Override
        public UERecommendation[] newArray(int size) {
            return new UERecommendation[size];
        }
    };
}
