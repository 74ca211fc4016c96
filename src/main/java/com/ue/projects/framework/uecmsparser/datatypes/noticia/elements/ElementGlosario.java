/*
 * Builds a glossary as parallel lists: subtitles taken from dt elements and texts from dd
 * elements, index i of one list belonging to index i of the other. The branch on "<section" picks
 * parseSection or parseSnippet, which use the same patterns. Each matched pair appends one entry
 * to each list. Both lists travel through the Parcel after the parent's fields. The title is set
 * only through setTitle.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ElementGlosario extends ParrafoElement implements Parcelable {

    private String mTitle;
    private ArrayList<String> mSubtitles;
    private ArrayList<String> mTexts;


    /**
     * The lists must exist before parseTexto appends to them. A null text throws
     * NullPointerException at startsWith.
     */
    public ElementGlosario(String texto) {
        mSubtitles = new ArrayList<>();
        mTexts = new ArrayList<>();
        parseTexto(texto);
    }

    public ElementGlosario() {
        this.mSubtitles = new ArrayList<>();
        this.mTexts = new ArrayList<>();
    }

    /**
     * Reads the two lists in the order writeToParcel writes them, after the parent data.
     */
    protected ElementGlosario(Parcel in) {
        super(in);
        this.mSubtitles = in.createStringArrayList();
        this.mTexts = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(mSubtitles);
        dest.writeStringList(mTexts);
    }

    private void parseTexto(String texto) {

        if (texto.startsWith("<section")) {
            this.parseSection(texto);
        } else {
            this.parseSnippet(texto);
        }
    }

    private void parseSection(String texto) {
        Pattern regexA = Pattern.compile("<dt>(.*?)</dt>");
        Matcher mA = regexA.matcher(texto);
        Pattern regexB = Pattern.compile("<dd>(.*?)</dd>");
        Matcher mB = regexB.matcher(texto);
        // The matchers advance independently: with three dt and two dd, two pairs are added and
        // the third dt is dropped. Without DOTALL, an entry spanning a line break is not matched.
        while (mA.find() && mB.find()) {
            this.addSubtitle(mA.group(1));
            this.addText(mB.group(1));
        }
    }

    private void parseSnippet(String texto) {
        // Uses the same patterns as parseSection, so both kinds of text give the same result.
        Pattern regexA = Pattern.compile("<dt>(.*?)</dt>");
        Matcher mA = regexA.matcher(texto);
        Pattern regexB = Pattern.compile("<dd>(.*?)</dd>");
        Matcher mB = regexB.matcher(texto);
        while (mA.find() && mB.find()) {
            this.addSubtitle(mA.group(1));
            this.addText(mB.group(1));
        }
    }

    public static final Creator<ElementGlosario> CREATOR = new Creator<ElementGlosario>() {
        @Override
        public ElementGlosario createFromParcel(Parcel in) {
            return new ElementGlosario(in);
        }

        @Override
        public ElementGlosario[] newArray(int size) {
            return new ElementGlosario[size];
        }
    };

    public ArrayList<String> getSubtitles() {
        return mSubtitles;
    }

    public void setSubtitles(ArrayList<String> subtitles) {
        mSubtitles = subtitles;
    }

    public ArrayList<String> getTexts() {
        return mTexts;
    }

    public void setTexts(ArrayList<String> texts) {
        mTexts = texts;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    /**
     * Appends; call it together with addText to keep the indexes aligned.
     */
    public void addSubtitle(String subtitle) {
        this.mSubtitles.add(subtitle);
    }

    public void addText(String text) {
        this.mTexts.add(text);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ElementGlosario)) return false;
        ElementGlosario that = (ElementGlosario) o;
        // The title is not compared; the lists compare element by element, in order.
        return super.equals(o) &&
                mSubtitles.equals(that.mSubtitles) &&
                mTexts.equals(that.mTexts);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
