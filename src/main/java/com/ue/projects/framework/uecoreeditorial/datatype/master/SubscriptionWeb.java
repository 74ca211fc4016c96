/*
 * Describes one subscription option: a web id and an app id, display texts, recommended and
 * paywall flags, and an optional success message. It travels between Android components as a
 * Parcelable. Two sets of accessors exist for the ids, with and without the "m" prefix, and both
 * sets read and write the same fields. writeToParcel and the Parcel constructor must keep the same
 * field order, because nothing in the stream labels the values.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master;

import android.os.Parcel;
import android.os.Parcelable;

public class SubscriptionWeb implements Parcelable {
    private String mIdWeb;
    private String mIdApp;
    private String mTitle;
    private String mSubtitle;
    private String mDescription;
    private String mTitleButton;
    private boolean mRecommended;
    private boolean mPaywall;
    /**
     * No constructor sets this; it is only filled through its setter or when read from a Parcel.
     */
    private UESuccessMessage mSuccessMessage;

    public String getIdWeb() {
        return mIdWeb;
    }

    public void setIdWeb(String idWeb) {
        this.mIdWeb = idWeb;
    }

    public String getIdApp() {
        return mIdApp;
    }

    public void setIdApp(String idApp) {
        this.mIdApp = idApp;
    }

    /**
     * Same field as getIdWeb, so a value set through either name is seen through both.
     */
    public String getmIdWeb() {
        return mIdWeb;
    }

    public void setmIdWeb(String mIdWeb) {
        this.mIdWeb = mIdWeb;
    }

    /**
     * Same field as getIdApp.
     */
    public String getmIdApp() {
        return mIdApp;
    }

    public void setmIdApp(String mIdApp) {
        this.mIdApp = mIdApp;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmSubtitle() {
        return mSubtitle;
    }

    public void setmSubtitle(String mSubtitle) {
        this.mSubtitle = mSubtitle;
    }

    public String getmDescription() {
        return mDescription;
    }

    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getmTitleButton() {
        return mTitleButton;
    }

    public void setmTitleButton(String mTitleButton) {
        this.mTitleButton = mTitleButton;
    }

    public boolean ismRecommended() {
        return mRecommended;
    }

    public void setmRecommended(boolean mRecommended) {
        this.mRecommended = mRecommended;
    }

    public boolean isPaywall() {
        return mPaywall;
    }

    public void setPaywall(boolean paywall) {
        this.mPaywall = paywall;
    }

    public UESuccessMessage getSuccessMessage() {
        return mSuccessMessage;
    }

    public void setSuccessMessage(UESuccessMessage successMessage) {
        this.mSuccessMessage = successMessage;
    }

    public SubscriptionWeb() {
    }

    /**
     * Sets only the two ids; every text stays null and both flags stay false.
     */
    public SubscriptionWeb(String mIdWeb, String mIdApp) {
        this.mIdWeb = mIdWeb;
        this.mIdApp = mIdApp;
    }

    /**
     * Sets every field except the success message, which stays null.
     */
    public SubscriptionWeb(String idWeb, String idApp, String title, String subtitle, String description,
                           String titleButton, boolean recommended, boolean paywall) {
        this.mIdWeb = idWeb;
        this.mIdApp = idApp;
        this.mTitle = title;
        this.mSubtitle = subtitle;
        this.mDescription = description;
        this.mTitleButton = titleButton;
        this.mRecommended = recommended;
        this.mPaywall = paywall;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: six strings, then the recommended and paywall bytes, then the success message.
        // The constructor below must follow it.
        dest.writeString(this.mIdWeb);
        dest.writeString(this.mIdApp);
        dest.writeString(this.mTitle);
        dest.writeString(this.mSubtitle);
        dest.writeString(this.mDescription);
        dest.writeString(this.mTitleButton);
        dest.writeByte(this.mRecommended ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mPaywall ? (byte) 1 : (byte) 0);
        // Written last and may be null; writeParcelable records the null so the reader gets null
        // back.
        dest.writeParcelable(this.mSuccessMessage, flags);
    }

    /**
     * Mirrors the order of writeToParcel. A nonzero byte is read as true for each flag.
     */
    protected SubscriptionWeb(Parcel in) {
        this.mIdWeb = in.readString();
        this.mIdApp = in.readString();
        this.mTitle = in.readString();
        this.mSubtitle = in.readString();
        this.mDescription = in.readString();
        this.mTitleButton = in.readString();
        this.mRecommended = in.readByte() != 0;
        this.mPaywall = in.readByte() != 0;
        this.mSuccessMessage = in.readParcelable(UESuccessMessage.class.getClassLoader());
    }

    public static final Creator<SubscriptionWeb> CREATOR = new Creator<SubscriptionWeb>() {
        @Override
        public SubscriptionWeb createFromParcel(Parcel source) {
            return new SubscriptionWeb(source);
        }

        @Override
        public SubscriptionWeb[] newArray(int size) {
            return new SubscriptionWeb[size];
        }
    };
}
