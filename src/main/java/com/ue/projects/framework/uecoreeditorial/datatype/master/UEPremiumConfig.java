/*
 * Holds the premium configuration and carries it through a Parcel. writeToParcel writes the
 * subscription list first and the special offer second, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable premium config: the web subscription options and an optional special offer.
 */
public class UEPremiumConfig implements Parcelable {

    private List<SubscriptionWeb> mSubscriptionWebList;
    private SpecialOffer mSpecialOffer;

    public UEPremiumConfig(List<SubscriptionWeb> subscriptionWebList, SpecialOffer specialOffer) {
        this.mSubscriptionWebList = subscriptionWebList;
        this.mSpecialOffer = specialOffer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each subscription is written with its own writeToParcel. A null list is written as a
        // marker, and createTypedArrayList reads that marker back as null.
        dest.writeTypedList(this.mSubscriptionWebList);
        dest.writeParcelable(this.mSpecialOffer, flags);
    }

    protected UEPremiumConfig(Parcel in) {
        this.mSubscriptionWebList = in.createTypedArrayList(SubscriptionWeb.CREATOR);
        // Passing SpecialOffer's class loader lets the Parcel create the offer's class. An offer
        // written as null comes back as null.
        this.mSpecialOffer = in.readParcelable(SpecialOffer.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild the object on the receiving side.
     */
    public static final Creator<UEPremiumConfig> CREATOR = new Creator<UEPremiumConfig>() {
        @Override
        public UEPremiumConfig createFromParcel(Parcel source) {
            return new UEPremiumConfig(source);
        }

        @Override
        public UEPremiumConfig[] newArray(int size) {
            return new UEPremiumConfig[size];
        }
    };
}
