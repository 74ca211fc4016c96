/*
 * Describes an embedded video player by reading width, height and src out of an iframe fragment,
 * then derives the video id from src. Values missing from the fragment keep their defaults: 0 for
 * the sizes and null for the URL and id. All four fields are written to the Parcel after the
 * parent's data. The reading constructor depends on reading them back in the same order.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Elemento que representa el reproductor de vídeo de Dailymotion
 *
 */
public class ElementDailymotion extends ParrafoElement implements Parcelable {

    private String mUrl;
    private int mWidth;
    private int mHeight;
    private String mVideoId;


    public ElementDailymotion(String texto) {
        // Fields not found in the text keep their defaults.
        this.parseTexto(texto);
    }

    /**
     * Reads parent data, URL, width, height and video id in the exact order writeToParcel writes
     * them.
     */
    protected ElementDailymotion(Parcel in) {
        super(in);
        mUrl = in.readString();
        mWidth = in.readInt();
        mHeight = in.readInt();
        mVideoId = in.readString();
    }

    public ElementDailymotion() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mUrl);
        dest.writeInt(mWidth);
        dest.writeInt(mHeight);
        dest.writeString(mVideoId);
    }


    public static final Creator<ElementDailymotion> CREATOR = new Creator<ElementDailymotion>() {
        @Override
        public ElementDailymotion createFromParcel(Parcel in) {
            return new ElementDailymotion(in);
        }

        @Override
        public ElementDailymotion[] newArray(int size) {
            return new ElementDailymotion[size];
        }
    };


    private void parseTexto(String texto) {
        // Reads width, height and src from the embedded iframe; the video id is the last path segment of src

        Pattern regex = Pattern.compile("width=\"(\\w+)\"");
        // Only word characters are captured, so width="100%" does not match at all. A value such
        // as width="auto" does match, and the NumberFormatException from parseInt is caught so
        // construction still completes. Only the first width attribute in the text is used.
        Matcher m = regex.matcher(texto);
        if (m.find()) {
            try {
                this.mWidth = Integer.parseInt(m.group(1));
            } catch (Exception e) {
                this.mHeight = 0;
            }
        }

        regex = Pattern.compile("height=\"(\\w+)\"");
        m = regex.matcher(texto);
        // Only the first height attribute in the text counts; a non-numeric value ends up as 0.
        if (m.find()) {
            try {
                this.mHeight = Integer.parseInt(m.group(1));
            } catch (Exception e) {
                this.mHeight = 0;
            }
        }

        regex = Pattern.compile("src=\"(.*?)\"");
        // The first src attribute anywhere in the text is taken, whatever tag it belongs to.
        m = regex.matcher(texto);
        if (m.find()) {
            this.mUrl = m.group(1);
            // For a src ending in /video/abc the id is "abc". Without a slash, lastIndexOf gives
            // -1, so the whole src becomes the id. A trailing slash gives "", and a query string
            // stays in the id.
            this.mVideoId = this.mUrl.substring(this.mUrl.lastIndexOf("/") + 1);
        }

    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }


    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ElementDailymotion)) return false;
        ElementDailymotion that = (ElementDailymotion) o;
        // Sizes compare as ints. URL and id compare with TextUtils.equals, so two nulls count as
        // equal.
        return super.equals(o) &&
                this.mHeight == that.mHeight &&
                this.mWidth == that.mWidth &&
                TextUtils.equals(this.mUrl, that.mUrl) &&
                TextUtils.equals(this.mVideoId, that.mVideoId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
