/*
 * Models a video embed taken from an iframe HTML string. The one-argument constructor runs
 * parseTexto, which pulls width, height and src out of the markup with regular expressions and
 * then pulls a video id out of the src URL. The full constructor and the setters fill the same
 * four fields directly. The parcel constructor and writeToParcel carry these fields after the
 * paragraph number written by ParrafoElement, in one fixed order, and equals adds them to the
 * parent's paragraph-number comparison.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Elemento vídeo de Youtube.
 */
public class ElementYoutube extends ParrafoElement implements Parcelable {

    /**
     * Url del iframe.
     */
    private String mUrl;
    /**
     * Video id.
     */
    private String mVideoId;
    /**
     * Ancho del video.
     */
    private int mWidth;
    /**
     * Alto del video.
     */
    private int mHeight;

    /**
     * Constructor
     *
     * @param url html del iframe.
     */
    public ElementYoutube(String url) {
        // Fields the markup lacks keep their defaults: 0 for width and height, and null for the
        // URL and the video id.
        parseTexto(url);
    }

    /**
     * Constructor completo
     */
    public ElementYoutube(String url, String videoId, int width, int height) {
        mWidth = width;
        mHeight = height;
        mUrl = url;
        mVideoId = videoId;
    }

    public ElementYoutube() {}

    protected ElementYoutube(Parcel in) {
        // The parent's paragraph number is read first because writeToParcel writes it first; the
        // four reads below must keep the write order url, width, height, videoId.
        super(in);
        mUrl = in.readString();
        mWidth = in.readInt();
        mHeight = in.readInt();
        mVideoId = in.readString();
    }

    public static final Creator<ElementYoutube> CREATOR = new Creator<ElementYoutube>() {
        @Override
        public ElementYoutube createFromParcel(Parcel in) {
            return new ElementYoutube(in);
        }

        @Override
        public ElementYoutube[] newArray(int size) {
            return new ElementYoutube[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mUrl);
        dest.writeInt(mWidth);
        dest.writeInt(mHeight);
        dest.writeString(mVideoId);
    }

    //========================================================================
    // Métodos privados
    //========================================================================

    /**
     * Realiza el parsing del html
     *
     * @param text Texto html de entrada
     */
    private void parseTexto(String text) {
        // Only the first match of each pattern is used. \w+ accepts letters, digits and
        // underscore, so width="640" yields 640, while a value with a percent sign does not match
        // at all and leaves the field untouched.
        Matcher matcherWidth = Pattern.compile("width=\"(\\w+)\"").matcher(text);
        Matcher matcherHeight = Pattern.compile("height=\"(\\w+)\"").matcher(text);
        Matcher matcherUrl = Pattern.compile("src=\"(.*?)\"").matcher(text);
        // Width
        if (matcherWidth.find()) {
            try {
                mWidth = Integer.parseInt(matcherWidth.group(1));
            } catch (Exception e) {
                // A word value that is not an integer, such as "auto", matches the pattern but
                // fails parseInt, so the width is reset to 0.
                mWidth = 0;
            }
        }
        // Height
        if (matcherHeight.find()) {
            try {
                mHeight = Integer.parseInt(matcherHeight.group(1));
            } catch (Exception e) {
                mHeight = 0;
            }
        }
        // Url
        if (matcherUrl.find()) {
            // The lazy group stops at the first closing quote, so only the first src value in the
            // HTML is kept.
            mUrl = matcherUrl.group(1);
            // Id
            Matcher matcherVideoId = Pattern.compile("^https?://.*(?:youtu.be/|v/|u/\\w/|embed/|watch?v=)([^#&?]*).*$",
                    Pattern.CASE_INSENSITIVE).matcher(mUrl);
            if(matcherVideoId.matches()) {
                mVideoId = matcherVideoId.group(1);
            }
        }
    }

    //========================================================================
    // Getters y setters
    //========================================================================

    /**
     * Obtiene la url
     *
     * @return la url
     */
    public String getUrl() {
        return mUrl;
    }

    /**
     * Especifica la url
     *
     * @param url La url
     */
    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * Obtiene el ancho
     *
     * @return El ancho
     */
    public int getWidth() {
        return mWidth;
    }

    /**
     * Especifica el ancho
     *
     * @param width El ancho
     */
    public void setWidth(int width) {
        mWidth = width;
    }

    /**
     * Obtiene el alto
     *
     * @return El alto
     */
    public int getHeight() {
        return mHeight;
    }

    /**
     * Especifica el alto
     *
     * @param height El alto
     */
    public void setHeight(int height) {
        mHeight = height;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }

    //========================================================================
    // Overridden Methods
    //========================================================================

    @Override
    public boolean equals(Object o) {

        if (!(o instanceof ElementYoutube)) {
            return false;
        }

        ElementYoutube entrada = (ElementYoutube) o;

        // TextUtils.equals treats two nulls as equal, so elements whose URL or id was never found
        // still compare equal on those fields.
        return super.equals(o)
                && mHeight == entrada.mHeight
                && mWidth == entrada.mWidth
                && TextUtils.equals(mUrl, entrada.mUrl)
                && TextUtils.equals(mVideoId, entrada.mVideoId);
    }
}
