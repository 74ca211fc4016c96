/*
 * Holds the fields shared by every multimedia element (title, author, position, id, icon marker
 * and video provider) on top of the paragraph element it extends, and moves them through an
 * Android Parcel. Subclasses call the Parcel constructor and writeToParcel through super first, so
 * these six fields sit right after the parent's data and before any subclass field, and both sides
 * must keep the same order. equals chains to the parent's equals before comparing the six fields
 * here.
 */
package com.ue.projects.framework.uecmsparser.datatypes.multimedia;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ParrafoElement;

/**
 * <p>
 * Basic multimedia data-class.
 */
public class Multimedia extends ParrafoElement implements Parcelable {

    public static String DEFAULT_HASICON_NONE = "ninguno";
    /**
     * Starts as the none marker for a new object, but a copy rebuilt from a parcel takes whatever
     * string was written, null included.
     */
    private String hasIcon = DEFAULT_HASICON_NONE;
    public static String DEFAULT_PRINCIPAL_POSITION = "Principal";
    public static String DEFAULT_VERTICAL_POSITION = "Vertical";

    private String titulo;
    private String autor;
    private String position;

    private String id;

    // Extra Attributes
    private String videoProvider;

    protected Multimedia() {
        super();
    }

    /**
     * Reads the six fields in exactly the order writeToParcel writes them, after super(in) has
     * consumed the parent's data; swapping any two reads would shift every later value.
     */
    protected Multimedia(Parcel in) {
        super(in);
        titulo = in.readString();
        autor = in.readString();
        position = in.readString();
        id = in.readString();
        hasIcon = in.readString();
        videoProvider = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getAutor() {
        return autor;
    }

    public void setAutor(String autor) {
        this.autor = autor;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Exact, case-sensitive match against the constant: a position of "principal" returns false,
     * and a null position returns false without throwing.
     */
    public boolean isPrincipal() {
        return position != null && position.equals(DEFAULT_PRINCIPAL_POSITION);
    }

    public boolean isVertical() {
        return position != null && position.equals(DEFAULT_VERTICAL_POSITION);
    }

    /**
     * True for any non-empty text, including positions that match neither constant, such as a
     * single space.
     */
    public boolean hasPosition() {
        return position != null && !position.isEmpty();
    }

    public String getHasIcon() {
        return hasIcon;
    }

    public void setHasIcon(String hasIcon) {
        this.hasIcon = hasIcon;
    }

    public String getVideoProvider() {
        return videoProvider;
    }

    public void setVideoProvider(String videoProvider) {
        this.videoProvider = videoProvider;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Multimedia)) {
            return false;
        }

        Multimedia multimedia = (Multimedia) o;
        // TextUtils.equals counts two nulls as equal, so objects whose fields are all unset still
        // compare equal here.
        return super.equals(o)
                && TextUtils.equals(titulo, multimedia.titulo)
                && TextUtils.equals(autor, multimedia.autor)
                && TextUtils.equals(position, multimedia.position)
                && TextUtils.equals(id, multimedia.id)
                && TextUtils.equals(hasIcon, multimedia.hasIcon)
                && TextUtils.equals(videoProvider, multimedia.videoProvider);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(titulo);
        dest.writeString(autor);
        dest.writeString(position);
        dest.writeString(id);
        dest.writeString(hasIcon);
        dest.writeString(videoProvider);
    }
}
