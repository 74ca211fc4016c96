/*
 * Abstract base for list paragraph elements that keeps the text of each li item in document order.
 * Texts come from parsing an HTML string, from setTexts, or from setText adding one at a time.
 * They are parceled after the parent's fields and compared as an ordered list in equals.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ElementList
 */

public abstract class ElementList extends ParrafoElement implements Parcelable {

    private List<String> mTexts;

    public ElementList(String texto) {
        mTexts = new ArrayList<>();

        parseTexto(texto);
    }

    public ElementList() {
        mTexts = new ArrayList<>();
    }

    protected ElementList(Parcel in) {
        super(in);
        mTexts = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(mTexts);
    }

    /**
     * Collects the inner text of every li pair, lazily so adjacent items stay apart:
     * "<li>a</li><li>b</li>" yields ["a", "b"]. With no li tags the list stays empty, and texto
     * must be non-null.
     */
    private void parseTexto(String texto) {
        Pattern p = Pattern.compile("<li>(.*?)</li>");
        Matcher m = p.matcher(texto);

        while (m.find()) {
            mTexts.add(m.group(1));
        }
    }

    public List<String> getTexts() {
        return mTexts;
    }

    public void setTexts(List<String> texts) {
        this.mTexts = texts;
    }

    /**
     * Appends to the current list rather than replacing it.
     */
    public void setText(String text) {
        mTexts.add(text);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ElementList && super.equals(other) && mTexts.equals(((ElementList)other).mTexts);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
