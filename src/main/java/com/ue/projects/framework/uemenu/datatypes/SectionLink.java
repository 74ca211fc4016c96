/*
 * SectionLink holds one section link: its text, an image URL with sizes for both light and dark
 * variants, a parent id, a navigation id, a web view URL and an event id. Values are set one by
 * one through setters after the empty constructor. It is also rebuilt from a Parcel, with the
 * superclass's part read before this class's fields.
 */
package com.ue.projects.framework.uemenu.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * MenuItem stores a list of these and parcels them with writeTypedList and createTypedArrayList
 * through CREATOR.
 */
public class SectionLink extends CustomView implements Parcelable{

    private String text;
    private String imageUrl;
    private int imageHeight;
    private int imageWidth;
    private String imageUrlDark;
    private int imageHeightDark;
    private int imageWidthDark;
    private String idParent;
    private String idNav;
    private String url_webview;
    private String idEvent;

    /**
     * Every field starts null or 0 until its setter is called.
     */
    public SectionLink(){}

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public String getImageUrlDark() {
        return imageUrlDark;
    }

    public void setImageUrlDark(String imageUrlDark) {
        this.imageUrlDark = imageUrlDark;
    }

    public int getImageHeightDark() {
        return imageHeightDark;
    }

    public void setImageHeightDark(int imageHeightDark) {
        this.imageHeightDark = imageHeightDark;
    }

    public int getImageWidthDark() {
        return imageWidthDark;
    }

    public void setImageWidthDark(int imageWidthDark) {
        this.imageWidthDark = imageWidthDark;
    }

    public String getIdParent() {
        return idParent;
    }

    public void setIdParent(String  idParent) {
        this.idParent = idParent;
    }

    public String getIdNav() {
        return idNav;
    }

    public void setIdNav(String  idNav) {
        this.idNav = idNav;
    }

    public String getUrlWebview() {
        return url_webview;
    }

    public void setUrlWebview(String urlWebview) {
        this.url_webview = urlWebview;
    }

    public String getIdEvent() {
        return idEvent;
    }

    public void setIdEvent(String idEvent) {
        this.idEvent = idEvent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes its part first, and the Parcel constructor calls super(in) first,
        // so both sides read and write in the same order.
        super.writeToParcel(dest, flags);
        // Each field below is written in the order the Parcel constructor reads it. Moving one
        // shifts every later value.
        dest.writeString(this.text);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.imageHeight);
        dest.writeInt(this.imageWidth);
        dest.writeString(this.idParent);
        dest.writeString(this.idNav);
        dest.writeString(this.url_webview);
        dest.writeString(this.idEvent);
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them. Every field it does not read
     * keeps its default of null or 0.
     */
    protected SectionLink(Parcel in) {
        super(in);
        this.text = in.readString();
        this.imageUrl = in.readString();
        this.imageHeight = in.readInt();
        this.imageWidth = in.readInt();
        this.idParent = in.readString();
        this.idNav = in.readString();
        this.url_webview = in.readString();
        this.idEvent = in.readString();
    }

    /**
     * Used by createTypedArrayList in MenuItem's Parcel constructor.
     */
    public static final Creator<SectionLink> CREATOR = new Creator<SectionLink>() {
        @Override
        public SectionLink createFromParcel(Parcel source) {
            return new SectionLink(source);
        }

        @Override
        public SectionLink[] newArray(int size) {
            return new SectionLink[size];
        }
    };
}
