/*
 * Holds a data sheet: parallel lists of subtitles and texts, a title and an optional image. These
 * are filled only through setters, since no parsing constructor exists. Subtitle i belongs with
 * text i, and the two appenders must be called in step to keep that. Lists, title and image are
 * parcelled after the parent's data, in the order the reading constructor expects.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;

import java.util.ArrayList;
import java.util.List;

public class ElementFicha extends ParrafoElement implements Parcelable {


    private List<String> mSubtitles;
    private List<String> mTexts;
    private String mTitle;


    /**
     * May be null; writeParcelable and readParcelable carry a null through unchanged.
     */
    private MultimediaImagen multimediaImagen;


    /**
     * Starts with empty lists so the appenders can add without a null check.
     */
    public ElementFicha() {
        this.mSubtitles = new ArrayList<>();
        this.mTexts = new ArrayList<>();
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

    /**
     * Appends to the text list; pair it with setmSubtitle to keep the indexes aligned.
     */
    public void setText(String text) {
        this.mTexts.add(text);
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Appends to the subtitle list despite the set prefix.
     */
    public void setmSubtitle(String subtitle) {
        this.mSubtitles.add(subtitle);
    }

    public MultimediaImagen getMultimediaImagen() {
        return multimediaImagen;
    }

    public void setMultimediaImagen(MultimediaImagen multimediaImagen) {
        this.multimediaImagen = multimediaImagen;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ElementFicha)) return false;
        ElementFicha that = (ElementFicha) o;
        // The title and the image take no part in equality; the lists compare element by element.
        return super.equals(o) &&
                this.mSubtitles.equals(that.mSubtitles) &&
                this.mTexts.equals(that.mTexts);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(mSubtitles);
        dest.writeStringList(mTexts);
        dest.writeString(mTitle);
        dest.writeParcelable(multimediaImagen, flags);
    }

    /**
     * Reads parent data, both lists, the title and the image in the exact order writeToParcel
     * wrote them.
     */
    protected ElementFicha(Parcel in) {
        super(in);
        mSubtitles = in.createStringArrayList();
        mTexts = in.createStringArrayList();
        mTitle = in.readString();
        // The image is read with its own class's loader so that its class can be resolved.
        multimediaImagen = in.readParcelable(MultimediaImagen.class.getClassLoader());
    }

    public static final Creator<ElementFicha> CREATOR = new Creator<ElementFicha>() {
        @Override
        public ElementFicha createFromParcel(Parcel in) {
            return new ElementFicha(in);
        }

        @Override
        public ElementFicha[] newArray(int size) {
            return new ElementFicha[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
