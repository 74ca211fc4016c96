/*
 * Widget with separate mobile and tablet URLs and heights, on top of CustomView's position and
 * flag. Parcelling appends these four fields after the parent's, and the Parcel constructor reads
 * them back in the same order.
 */
package com.ue.projects.framework.uemenu.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

public class HtmlWidget extends CustomView {

    private String urlMobile;
    private String urlTablet;
    private int heightMobile;
    private int heightTablet;

    public HtmlWidget() {
        super();
    }

    public String getUrlMobile() {
        return urlMobile;
    }

    public void setUrlMobile(String urlMobile) {
        this.urlMobile = urlMobile;
    }

    public String getUrlTablet() {
        return urlTablet;
    }

    public void setUrlTablet(String urlTablet) {
        this.urlTablet = urlTablet;
    }

    public int getHeightMobile() {
        return heightMobile;
    }

    public void setHeightMobile(int heightMobile) {
        this.heightMobile = heightMobile;
    }

    public int getHeightTablet() {
        return heightTablet;
    }

    public void setHeightTablet(int heightTablet) {
        this.heightTablet = heightTablet;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent fields are written first because the Parcel constructor calls super(in)
        // before reading these. Reordering either side would shift every later value.
        super.writeToParcel(dest, flags);
        // writeString accepts null, and readString returns it as null again.
        dest.writeString(this.urlMobile);
        dest.writeString(this.urlTablet);
        dest.writeInt(this.heightMobile);
        dest.writeInt(this.heightTablet);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected HtmlWidget(Parcel in) {
        super(in);
        // Reads must mirror writeToParcel exactly: urlMobile, urlTablet, heightMobile,
        // heightTablet.
        this.urlMobile = in.readString();
        this.urlTablet = in.readString();
        this.heightMobile = in.readInt();
        this.heightTablet = in.readInt();
    }

    public static final Parcelable.Creator<HtmlWidget> CREATOR = new Parcelable.Creator<HtmlWidget>() {
        @Override
        public HtmlWidget createFromParcel(Parcel source) {
            return new HtmlWidget(source);
        }

        @Override
        public HtmlWidget[] newArray(int size) {
            return new HtmlWidget[size];
        }
    };
}
