/*
 * Paragraph element carrying one text, taken from the inner content of the first h2 or h3 heading
 * found in an HTML string, or set directly through setTexto. It is parcelable, with the parent's
 * fields first and then the text. toString returns the text, which is null when nothing was parsed
 * and nothing was set.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ElementLadillo
 */

public class ElementLadillo extends ParrafoElement {

    private String mTexto;

    public ElementLadillo() {}

    public ElementLadillo(String texto) {
        parseTexto(texto);
    }

    public String getTexto() {
        return mTexto;
    }

    public void setTexto(String texto) {
        mTexto = texto;
    }

    /**
     * Restores the parent's state before the text, mirroring writeToParcel.
     */
    public ElementLadillo(Parcel in) {
        super(in);
        mTexto = in.readString();
    }

    /**
     * The pattern needs a space after the tag name, so an opening tag with attributes matches but
     * a bare h2 tag does not. Matching is lazy, so only the first heading's content is captured,
     * and dot does not cross line breaks. For example, "<h2 class=\"t\">Intro</h2>" gives "Intro".
     * With no match, mTexto keeps its prior value, which is null from the constructor.
     */
    private void parseTexto(String texto) {
        Pattern p = Pattern.compile("<h[2,3] .*?>(.*?)</h[2,3]>");
        Matcher m = p.matcher(texto);

        if (m.find()) mTexto = m.group(1);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mTexto);
    }

    @Override
    public String toString() {
        return mTexto;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ElementLadillo && super.equals(other) && TextUtils.equals(mTexto, ((ElementLadillo)other).mTexto);

    }

    public static final Creator<ElementLadillo> CREATOR = new Creator<ElementLadillo>() {
        @Override
        public ElementLadillo createFromParcel(Parcel in) {
            return new ElementLadillo(in);
        }

        @Override
        public ElementLadillo[] newArray(int size) {
            return new ElementLadillo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
