/*
 * Models a video element that adds frame id, type, graphic, URL, category, tags, provider,
 * duration, an advertising flag and a publish timestamp to the shared multimedia fields. Only the
 * advertising flag, duration, frame id and timestamp are written to and read from the Parcel, in
 * that order, after the base fields; the other fields of this class come back from a parcel at
 * their Java defaults. equals chains to the parent and then compares those same four parcelled
 * fields.
 */
package com.ue.projects.framework.uecmsparser.datatypes.multimedia;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * <p>
 * Basic multimedia mediaPro data-class.
 */
public class MultimediaMediaPro extends Multimedia {

    private String idFrame;
    private String type;
    private String[] videoData;
    private String graphic;
    private String url;
    private String categoria;
    private String videoTags;
    private String provider;
    private String duration;
    /**
     * Defaults to true, so an object built with the no-arg constructor counts as having
     * advertising until it is set otherwise.
     */
    private boolean publicidad = true;
    private long publishedAtTimestamp;

    public static final Parcelable.Creator<MultimediaMediaPro> CREATOR = new Parcelable.Creator<MultimediaMediaPro>() {
        @Override
        public MultimediaMediaPro createFromParcel(Parcel in) {
            return new MultimediaMediaPro(in);
        }

        @Override
        public MultimediaMediaPro[] newArray(int size) {
            return new MultimediaMediaPro[size];
        }
    };


    public MultimediaMediaPro() {
        super();
    }

    protected MultimediaMediaPro(Parcel in) {
        super(in);
        // The flag travels as one byte: true is written as 1, and any non-zero byte reads back as
        // true, so only 0 gives false.
        publicidad = in.readByte() != 0;
        duration = in.readString();
        idFrame = in.readString();
        publishedAtTimestamp = in.readLong();
    }

    /**
     * isPublicidad and hasPublicidad both return this same field, and setPublicidad and
     * setHasPublicidad both write it.
     */
    public boolean isPublicidad() {
        return publicidad;
    }

    public void setPublicidad(boolean publicidad) {
        this.publicidad = publicidad;
    }

    public long getPublishedAtTimestamp() {
        return publishedAtTimestamp;
    }

    public void setPublishedAtTimestamp(long publishedAtTimestamp) {
        this.publishedAtTimestamp = publishedAtTimestamp;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public boolean hasPublicidad() {
        return publicidad;
    }

    public void setHasPublicidad(boolean publicidad) {
        this.publicidad = publicidad;
    }

    public String getIdFrame() {
        return idFrame;
    }

    public void setIdFrame(String idFrame) {
        this.idFrame = idFrame;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String[] getVideoData() {
        return videoData;
    }

    public void setVideoData(String[] videoData) {
        this.videoData = videoData;
    }

    public String getGraphic() {
        return graphic;
    }

    public void setGraphic(String graphic) {
        this.graphic = graphic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCategoria() {
        return categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public String getVideoTags() {
        return videoTags;
    }

    public void setVideoTags(String videoTags) {
        this.videoTags = videoTags;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The order here (flag byte, duration, frame id, timestamp) must match the Parcel
        // constructor exactly; url, provider, type and the other fields are not written.
        dest.writeByte((byte) (publicidad ? 1 : 0));
        dest.writeString(duration);
        dest.writeString(idFrame);
        dest.writeLong(publishedAtTimestamp);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MultimediaMediaPro)) {
            return false;
        }

        MultimediaMediaPro multimediaMediaPro = (MultimediaMediaPro) o;
        // Compares the flag and timestamp by value, and duration and idFrame with the
        // null-tolerant TextUtils.equals; fields that are not parcelled play no part.
        return super.equals(o)
                && publicidad == multimediaMediaPro.publicidad
                && publishedAtTimestamp == multimediaMediaPro.publishedAtTimestamp
                && TextUtils.equals(duration, multimediaMediaPro.duration)
                && TextUtils.equals(idFrame, multimediaMediaPro.idFrame);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
