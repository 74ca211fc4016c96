/*
 * Web content element extended with a subtitle, an author and a main-position flag. The parent's
 * parcel layout comes first, then subtitle, author and flag, and the Parcel constructor mirrors
 * that order. The fields are protected, so further subclasses can use them directly. The
 * two-argument constructor leaves subtitle and author null. Under both public constructors the
 * flag stays false until setPosicionPrincipal is called.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;

public class ElementWebViewGraph extends ElementWebView implements Parcelable {

    protected String subtitle;
    protected String autor;
    protected boolean posicionPrincipal;

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getAutor() {
        return autor;
    }

    public void setAutor(String autor) {
        this.autor = autor;
    }

    public boolean isPosicionPrincipal() {
        return posicionPrincipal;
    }

    public void setPosicionPrincipal(boolean posicionPrincipal) {
        this.posicionPrincipal = posicionPrincipal;
    }


    public ElementWebViewGraph(String contentUrl, String contentHtml) {
        super(contentUrl, contentHtml);
    }

    public ElementWebViewGraph(String contentUrl, String contentHtml, String subtitle, String autor) {
        super(contentUrl, contentHtml);
        this.subtitle = subtitle;
        this.autor = autor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.subtitle);
        dest.writeString(this.autor);
        // The flag travels as an int with 1 for true; on reading, only exactly 1 counts as true.
        dest.writeInt(this.posicionPrincipal ? 1 : 0);
    }

    protected ElementWebViewGraph(Parcel in) {
        super(in);
        this.subtitle = in.readString();
        this.autor = in.readString();
        this.posicionPrincipal = in.readInt() == 1;
    }

    public static final Creator<ElementWebViewGraph> CREATOR = new Creator<ElementWebViewGraph>() {
        @Override
        public ElementWebViewGraph createFromParcel(Parcel source) {
            return new ElementWebViewGraph(source);
        }

        @Override
        public ElementWebViewGraph[] newArray(int size) {
            return new ElementWebViewGraph[size];
        }
    };
}
