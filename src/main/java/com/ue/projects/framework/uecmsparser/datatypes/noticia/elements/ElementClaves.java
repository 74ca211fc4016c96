/*
 * Collects a keys block as parallel lists of subtitles and texts, where index i of one list
 * belongs to index i of the other. Text starting with "<section" is read as dt/dd pairs. Any other
 * text is read as li items with a strong lead. Either way, each match appends one subtitle and one
 * text. The lists travel through a Parcel after the parent's fields, read back in the order they
 * are written.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ElementClaves extends ParrafoElement implements Parcelable {

    private String mTitle;
    private List<String> mSubtitles;
    private List<String> mTexts;


    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public ElementClaves() {
        this.mSubtitles = new ArrayList<>();
        this.mTexts = new ArrayList<>();
    }

    /**
     * The lists must exist before parseTexto appends to them. A null text throws
     * NullPointerException at startsWith.
     */
    public ElementClaves(String texto) {
        this.mSubtitles = new ArrayList<>();
        this.mTexts = new ArrayList<>();
        this.parseTexto(texto);
    }

    protected ElementClaves(Parcel in) {
        super(in);
        mSubtitles = in.createStringArrayList();
        mTexts = in.createStringArrayList();
    }

    public static final Creator<ElementClaves> CREATOR = new Creator<ElementClaves>() {
        @Override
        public ElementClaves createFromParcel(Parcel in) {
            return new ElementClaves(in);
        }

        @Override
        public ElementClaves[] newArray(int size) {
            return new ElementClaves[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(mSubtitles);
        dest.writeStringList(mTexts);
    }

    /**
     * Appends rather than replaces, so calls must pair with setSubtitle to keep the indexes
     * aligned.
     */
    public void setText(String text) {
        this.mTexts.add(text);
    }

    public void setSubtitle(String subtitle) {
        this.mSubtitles.add(subtitle);
    }

    private void parseTexto(String texto) {

        if (texto.startsWith("<section")) {
            this.parseSection(texto);
        } else{
            this.parseSnippet(texto);
        }
    }

    private void parseSection(String texto) {
        // The patterns match backslash-escaped closing tags such as <\/dt>, as found in
        // JSON-escaped HTML.
        Pattern regexA = Pattern.compile("<dt>(.*?)<\\\\/dt>");
        Matcher mA = regexA.matcher(texto);
        Pattern regexB = Pattern.compile("<dd>(.*?)<\\\\/dd>");
        Matcher mB = regexB.matcher(texto);
        // The two matchers advance independently and the loop stops when either runs out. So three
        // dt and two dd yield two pairs, matched by order rather than by nesting.
        while (mA.find() && mB.find()) {
            this.setSubtitle(mA.group(1));
            this.setText(mB.group(1));
        }
    }

    private void parseSnippet(String texto) {
        // For <li><strong>Term</strong> rest</li>, the subtitle is "Term" and the text is " rest",
        // with the leading space kept.
        Pattern regex = Pattern.compile("<li><strong>(.*?)</strong>(.*?)</li>");
        Matcher m = regex.matcher(texto);
        while (m.find()) {
            this.setSubtitle(m.group(1));
            this.setText(m.group(2));
        }
    }

    public List<String> getSubtitles() {
        return mSubtitles;
    }

    public void setSubtitles(List<String> subtitles) {
        mSubtitles = subtitles;
    }

    public List<String> getTexts() {
        return mTexts;
    }

    public void setTexts(List<String> texts) {
        mTexts = texts;
    }


    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ElementClaves)) return false;
        ElementClaves that = (ElementClaves) o;
        // Both lists compare element by element, in order.
        return super.equals(o) &&
                this.mSubtitles.equals(that.mSubtitles) &&
                this.mTexts.equals(that.mTexts);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
