/*
 * Holds an embed id and two display flags for a PlayBuzz paragraph element, and supplies an HTML
 * template that renders it. The id and flags are parceled after the parent's fields, and the
 * Parcel constructor reads them back in that order. getHtmlStatic returns only the unfilled
 * template, so the caller supplies the values.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;

public class ElementPlayBuzz extends ParrafoElement implements Parcelable {
    private String playBuzzId;
    private boolean showShare;
    private boolean showInfo;

    public ElementPlayBuzz() {
    }

    public ElementPlayBuzz(String playBuzzId) {
        this.playBuzzId = playBuzzId;
    }

    public String getPlayBuzzId() {
        return playBuzzId;
    }

    public void setPlayBuzzId(String playBuzzId) {
        this.playBuzzId = playBuzzId;
    }

    public boolean isShowShare() {
        return showShare;
    }

    public void setShowShare(boolean showShare) {
        this.showShare = showShare;
    }

    public boolean isShowInfo() {
        return showInfo;
    }

    public void setShowInfo(boolean showInfo) {
        this.showInfo = showInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.playBuzzId);
        // Each boolean travels as one byte, 1 for true and 0 for false; reading treats any nonzero
        // byte as true.
        dest.writeByte(this.showShare ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showInfo ? (byte) 1 : (byte) 0);
    }

    protected ElementPlayBuzz(Parcel in) {
        super(in);
        this.playBuzzId = in.readString();
        this.showShare = in.readByte() != 0;
        this.showInfo = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ElementPlayBuzz> CREATOR = new Parcelable.Creator<ElementPlayBuzz>() {
        @Override
        public ElementPlayBuzz createFromParcel(Parcel source) {
            return new ElementPlayBuzz(source);
        }

        @Override
        public ElementPlayBuzz[] newArray(int size) {
            return new ElementPlayBuzz[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The script adds the embed SDK script tag once, skipping it when an element with id
     * playbuzz-sdk already exists. A div with three %s placeholders follows, meant for
     * String.format with the id, showShare and showInfo in that order; booleans format as "true"
     * or "false".
     */
    public String getHtmlStatic() {
        return "<script>(function(d,s,id){var js,fjs=d.getElementsByTagName(s)[0];if(d.getElementById(id))return;js=d.createElement(s);js.id=id;js.src='https://embed.playbuzz.com/sdk.js';fjs.parentNode.insertBefore(js,fjs);}(document,'script','playbuzz-sdk'));</script>" +
                "<div class=\"playbuzz\" data-id=\"%s\" data-show-share=\"%s\" data-show-info=\"%s\"></div>";
    }
}
