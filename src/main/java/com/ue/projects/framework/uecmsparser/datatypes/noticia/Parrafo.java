package com.ue.projects.framework.uecmsparser.datatypes.noticia;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ParrafoElement;

import java.util.ArrayList;
import java.util.List;

/**
 * One paragraph of a noticia's body: its source text (HTML) and the elements shown for it. Ads
 * and sumarios are placed between paragraphs.
 */
public class Parrafo implements Parcelable {

    private String texto;
    private int numParrafo;
    private List<ParrafoElement> elements;

    /**
     * Empty paragraph: no text and an empty element list, to be filled with setElements.
     */
    public Parrafo(int numParrafo) {
        // Text starts as "" rather than null.
        this.texto = "";
        this.numParrafo = numParrafo;
        this.elements = new ArrayList<>();
    }

    /**
     * Paragraph keeping its paragraph tags, see {@link #Parrafo(String, int, boolean)}.
     */
    public Parrafo(String texto, int numParrafo) {
        this(texto, numParrafo, true);
    }

    /**
     * Paragraph made from one piece of the text: the piece becomes its single element, chosen by
     * ParrafoElement.newInstance from its leading tag.
     *
     * @param texto              Paragraph HTML
     * @param numParrafo         Paragraph number
     * @param keepParagraphTags  false to remove the p tags from the text (the web view text wraps
     *                           every paragraph in its own p)
     */
    public Parrafo(String texto, int numParrafo, boolean keepParagraphTags) {
        // Removes opening and closing p tags, with or without attributes and in either case: "<p
        // class="a">Hola</p>" becomes "Hola". Tags like <pre> are kept because p must be followed
        // by a space or ">". texto must not be null when tags are removed.
        this.texto = keepParagraphTags ? texto : texto.replaceAll("</?[pP](\\s[^>]*)?>", "");
        this.numParrafo = numParrafo;
        this.elements = new ArrayList<>();
        // The element is built from the stripped text, not the text as passed in.
        this.elements.add(ParrafoElement.newInstance(this.texto, numParrafo));
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    public List<ParrafoElement> getElements() {
        return elements;
    }

    public void setElements(List<ParrafoElement> elements) {
        this.elements = elements;
    }

    public int getElementsCount() {
        // Elements may be null after setElements(null); the count is then 0.
        return elements != null ? elements.size() : 0;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Parrafo)) {
            return false;
        }
        Parrafo that = (Parrafo) o;
        // Element lists are compared with List.equals, so each element's own equals decides.
        return numParrafo == that.numParrafo
                && TextUtils.equals(texto, that.texto)
                && (elements == null ? that.elements == null : elements.equals(that.elements));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The elements are written with writeList, so each one is read back through its own class's
     * CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(texto);
        dest.writeInt(numParrafo);
        dest.writeList(elements);
    }

    protected Parrafo(Parcel in) {
        texto = in.readString();
        numParrafo = in.readInt();
        // Reads into a new list, so a restored paragraph never has null elements.
        elements = new ArrayList<>();
        in.readList(elements, ParrafoElement.class.getClassLoader());
    }

    public static final Creator<Parrafo> CREATOR = new Creator<Parrafo>() {
        @Override
        public Parrafo createFromParcel(Parcel in) {
            return new Parrafo(in);
        }

        @Override
        public Parrafo[] newArray(int size) {
            return new Parrafo[size];
        }
    };
}
