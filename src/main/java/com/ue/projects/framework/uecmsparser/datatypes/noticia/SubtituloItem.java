/*
 * A subtitle value of three nullable strings (cintillo, title and link), set and read through
 * accessors. Equality compares all three, and parcelling writes the cintillo first and the link
 * last.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Subtitle of a noticia: a cintillo, a title and a link.
 */
public class SubtituloItem implements Parcelable {

    private String cintillo;
    private String titulo;
    private String link;

    public SubtituloItem() {
    }

    public String getCintillo() {
        return cintillo;
    }

    public void setCintillo(String cintillo) {
        this.cintillo = cintillo;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SubtituloItem)) {
            return false;
        }
        SubtituloItem that = (SubtituloItem) o;
        // Each field is compared null-safely: two items with every field null are equal, while
        // null and an empty string are not.
        return TextUtils.equals(cintillo, that.cintillo)
                && TextUtils.equals(titulo, that.titulo)
                && TextUtils.equals(link, that.link);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field must be written and read at the same position in both methods, or the
        // fields after it are read into the wrong slots.
        dest.writeString(cintillo);
        dest.writeString(titulo);
        dest.writeString(link);
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected SubtituloItem(Parcel in) {
        cintillo = in.readString();
        titulo = in.readString();
        link = in.readString();
    }

    /**
     * Parcel uses this creator to rebuild subtitles; newArray returns an array of nulls of the
     * requested length.
     */
    public static final Creator<SubtituloItem> CREATOR = new Creator<SubtituloItem>() {
        @Override
        public SubtituloItem createFromParcel(Parcel in) {
            return new SubtituloItem(in);
        }

        @Override
        public SubtituloItem[] newArray(int size) {
            return new SubtituloItem[size];
        }
    };
}
