/*
 * StoriesWidget holds a stories widget's settings: API key, account and bar ids, bar and scene end
 * points, a domain, and two integer times for scenes and ad scenes. Values are set through setters
 * after the empty constructor. The object can be written to and read back from a Parcel,
 * superclass part first.
 */
package com.ue.projects.framework.uemenu.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A MenuItem holds at most one of these and parcels it with writeParcelable and readParcelable.
 */
public class StoriesWidget extends CustomView {

    private String apiKey;
    private String idAccount;
    private String idBar;
    private String endPointBar;
    private String endPointScene;
    private String domain;
    private int timeScene;
    private int timeSceneAd;

    /**
     * All Strings start null and both times start at 0 until set.
     */
    public StoriesWidget() {}

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getIdAccount() {
        return idAccount;
    }

    public void setIdAccount(String idAccount) {
        this.idAccount = idAccount;
    }

    public String getIdBar() {
        return idBar;
    }

    public void setIdBar(String idBar) {
        this.idBar = idBar;
    }

    public String getEndPointBar() {
        return endPointBar;
    }

    public void setEndPointBar(String endPointBar) {
        this.endPointBar = endPointBar;
    }

    public String getEndPointScene() {
        return endPointScene;
    }

    public void setEndPointScene(String endPointScene) {
        this.endPointScene = endPointScene;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public int getTimeScene() {
        return timeScene;
    }

    public void setTimeScene(int timeScene) {
        this.timeScene = timeScene;
    }

    public int getTimeSceneAd() {
        return timeSceneAd;
    }

    public void setTimeSceneAd(int timeSceneAd) {
        this.timeSceneAd = timeSceneAd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Called first so the superclass part comes before these fields, matching the super(in)
        // call at the start of the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.apiKey);
        dest.writeString(this.idAccount);
        dest.writeString(this.idBar);
        dest.writeString(this.endPointBar);
        dest.writeString(this.endPointScene);
        dest.writeString(this.domain);
        // The two times are written last as ints, after the six strings, in the same order the
        // constructor reads them.
        dest.writeInt(this.timeScene);
        dest.writeInt(this.timeSceneAd);
    }

    /**
     * Reads each value back in the same order writeToParcel wrote it. A change to one order must
     * be made to the other as well.
     */
    protected StoriesWidget(Parcel in) {
        super(in);
        this.apiKey = in.readString();
        this.idAccount = in.readString();
        this.idBar = in.readString();
        this.endPointBar = in.readString();
        this.endPointScene = in.readString();
        this.domain = in.readString();
        this.timeScene = in.readInt();
        this.timeSceneAd = in.readInt();
    }

    /**
     * readParcelable needs this static field to create the object from its stored class name.
     */
    public static final Parcelable.Creator<StoriesWidget> CREATOR = new Parcelable.Creator<StoriesWidget>() {
        @Override
        public StoriesWidget createFromParcel(Parcel source) {
            return new StoriesWidget(source);
        }

        @Override
        public StoriesWidget[] newArray(int size) {
            return new StoriesWidget[size];
        }
    };
}
