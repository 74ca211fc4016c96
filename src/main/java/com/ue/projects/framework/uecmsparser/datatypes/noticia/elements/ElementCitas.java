/*
 * Holds a quoted passage and its author, taken from an HTML fragment by one regular expression or
 * set through setters. Both are carried through an Android Parcel after the parent's fields. The
 * reading constructor must read the parent data first, then text and author, in the order
 * writeToParcel writes them.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ElementCitas extends ParrafoElement {



    private String mTexto;
    private String mAutor;


    /**
     * Parses at construction. If the fragment does not match, text and author stay null.
     */
    public ElementCitas(String texto){
        this.parseTexto(texto);
    }
    public ElementCitas(){

    }
    public String getTexto() {
        return mTexto;
    }

    public void setTexto(String texto) {
        mTexto = texto;
    }

    public String getAutor() {
        return mAutor;
    }

    public void setAutor(String autor) {
        mAutor = autor;
    }


    public ElementCitas(Parcel in) {
        super(in);
        mTexto = in.readString();
        mAutor = in.readString();
    }

    public static final Parcelable.Creator<ElementCitas> CREATOR = new Parcelable.Creator<ElementCitas>() {
        @Override
        public ElementCitas createFromParcel(Parcel in) {
            return new ElementCitas(in);
        }

        @Override
        public ElementCitas[] newArray(int size) {
            return new ElementCitas[size];
        }
    };

    private void parseTexto(String texto){

        // Quote text and author come from the "summary-cite" and "cite-author" elements
        Pattern regex = Pattern.compile("<([^><]*?) class=\"summary-cite\">(.*?)</\\1>.*?<([^><]*?) class=\"cite-author\">(.*?)</\\3>");
        // The closing tags must repeat group 1 exactly, so an opening tag with other attributes
        // before class does not match. Without DOTALL, the quote, the author and everything
        // between them must sit on one line. For <p class="summary-cite">Q</p><span
        // class="cite-author">A</span>, group 2 is Q and group 4 is A.
        Matcher m = regex.matcher(texto);
        if(m.find()){
            this.setTexto(m.group(2));
            this.setAutor(m.group(4));
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mTexto);
        dest.writeString(mAutor);
    }

    @Override
    public String toString(){
        // Returns null when no quote was parsed.
        return mTexto;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ElementCitas)) return false;
        ElementCitas that = (ElementCitas) o;
        // TextUtils.equals counts two null strings as equal.
        return super.equals(o) &&
                TextUtils.equals(mTexto, that.mTexto) &&
                TextUtils.equals(mAutor, that.mAutor);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
