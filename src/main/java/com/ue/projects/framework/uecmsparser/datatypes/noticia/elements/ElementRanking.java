/*
 * Ranking paragraph element holding an optional title, ordered item texts, images and subheading
 * elements. Texts come from li items in an HTML string given to the constructor, or from setters.
 * Images and subheadings are added only through setters. All four parts are parceled after the
 * parent's fields and read back in the same order. equals compares only the parent state and the
 * texts.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ElementRanking
 */

public class ElementRanking extends ParrafoElement implements Parcelable{

    private String mTitle;

    private List<String> mTexts;
    private List<MultimediaImagen> mMultimediaImages;
    private List<ElementLadillo> mLadillos;


    public ElementRanking(String texto) {
        mTexts = new ArrayList<>();
        mMultimediaImages = new ArrayList<>();
        mLadillos = new ArrayList<>();

        parseTexto(texto);
    }

    public ElementRanking() {
        mTexts = new ArrayList<>();
        mMultimediaImages = new ArrayList<>();
        mLadillos = new ArrayList<>();
    }

    /**
     * Chooses by prefix: input starting with "<section" goes to parseSection and anything else to
     * parseSnippet. Both extract li texts the same way, so
     * "<section><ul><li>1</li></ul></section>" and "<ul><li>1</li></ul>" each yield ["1"]. texto
     * must be non-null.
     */
    private void parseTexto(String texto) {
        if (texto.startsWith("<section")) parseSection(texto);
        else parseSnippet(texto);
    }

    private void parseSection(String snippet) {
        Pattern p = Pattern.compile("<li>(.*?)</li>");
        Matcher m = p.matcher(snippet);

        while (m.find()) {
            mTexts.add(m.group(1));
        }
    }

    private void parseSnippet(String texto) {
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
     * Appends one item; setMultimediaImage and setLadillo below likewise add to their lists
     * instead of replacing them.
     */
    public void setText(String text) {
        mTexts.add(text);
    }

    public List<MultimediaImagen> getmMultimediaImages() {
        return mMultimediaImages;
    }

    public void setMultimediaImages(List<MultimediaImagen> multimediaImages) {
        mMultimediaImages = multimediaImages;
    }

    public void setMultimediaImage(MultimediaImagen image) {
        mMultimediaImages.add(image);
    }

    public List<ElementLadillo> getLadillos() {
        return mLadillos;
    }

    public void setLadillos(List<ElementLadillo> ladillos) {
        mLadillos = ladillos;
    }

    public void setLadillo(ElementLadillo ladillo) {
        mLadillos.add(ladillo);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ElementRanking)) return false;

        ElementRanking element = (ElementRanking) other;

        return super.equals(other) && mTexts.equals(element.mTexts);
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // This order is the wire format: texts, title, images, subheadings. The Parcel constructor
        // must read in exactly this sequence.
        dest.writeStringList(mTexts);
        dest.writeString(mTitle);
        dest.writeTypedList(mMultimediaImages);
        dest.writeTypedList(mLadillos);
    }

    protected ElementRanking(Parcel in) {
        super(in);

        mTexts = in.createStringArrayList();
        mTitle = in.readString();
        // createTypedArrayList rebuilds each entry through the element type's CREATOR, which
        // matches the writeTypedList calls used when writing.
        mMultimediaImages = in.createTypedArrayList(MultimediaImagen.CREATOR);
        mLadillos = in.createTypedArrayList(ElementLadillo.CREATOR);
    }

    public static final Creator<ElementRanking> CREATOR = new Creator<ElementRanking>() {
        @Override
        public ElementRanking createFromParcel(Parcel in) {
            return new ElementRanking(in);
        }

        @Override
        public ElementRanking[] newArray(int size) {
            return new ElementRanking[size];
        }
    };


}
