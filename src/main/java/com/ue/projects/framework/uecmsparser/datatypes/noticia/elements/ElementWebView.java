/*
 * Paragraph element describing web content by a URL and an HTML string, either of which may be
 * null. Both are set by the two-argument constructor or by setters, and parceled after the
 * parent's fields, URL first and then HTML. ElementWebViewGraph adds its own fields after these,
 * so changing this order also shifts the subclass's reads.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;

public class ElementWebView extends ParrafoElement implements Parcelable {

    private String contentUrl;
    private String contentHtml;

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getContentHtml() {
        return contentHtml;
    }

    public void setContentHtml(String contentHtml) {
        this.contentHtml = contentHtml;
    }

    public ElementWebView(String contentUrl, String contentHtml) {
        this.contentUrl = contentUrl;
        this.contentHtml = contentHtml;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.contentUrl);
        dest.writeString(this.contentHtml);
    }

    /**
     * Reads in write order; subclasses call this before reading their own fields.
     */
    protected ElementWebView(Parcel in) {
        super(in);
        this.contentUrl = in.readString();
        this.contentHtml = in.readString();
    }

    public static final Creator<ElementWebView> CREATOR = new Creator<ElementWebView>() {
        @Override
        public ElementWebView createFromParcel(Parcel source) {
            return new ElementWebView(source);
        }

        @Override
        public ElementWebView[] newArray(int size) {
            return new ElementWebView[size];
        }
    };
}
