/*
 * Models a video element with tags, duration, frame id, category, provider, origin, two extra
 * source URLs, player width and height, an external link and image, an advertising flag and a
 * publish timestamp, on top of the shared multimedia fields. All fourteen of its own fields travel
 * through an Android Parcel after the base fields. CREATOR rebuilds an object through the
 * protected Parcel constructor, which reads them back in the same order writeToParcel writes them.
 * equals chains to the parent and then checks only the flag, timestamp, duration and frame id.
 */
package com.ue.projects.framework.uecmsparser.datatypes.multimedia;

import android.os.Parcel;
import android.text.TextUtils;

/**
 * <p>
 * Basic multimedia video data-class.
 */
public class MultimediaVideo extends Multimedia {

    private String videoTags;
    private String duration;
    private String idFrame;
    private String categoria;
    private String provider;
    private String origin;
    private String urlMediaPro;
    private String urlDazn;
    private int widthMP;
    private int heightMP;
    private String externalUrl;
    private String externalImg;
    /**
     * Starts true, so a new object reports advertising until setPublicidad or setHasPublicidad,
     * which both write this same field, clears it.
     */
    private boolean publicidad = true;
    private long publishedAtTimestamp;


    public MultimediaVideo() {
        super();
    }


    /**
     * The read order (flag, duration, timestamp, frame id, category, tags, provider, origin, first
     * URL, width, height, second URL, external URL, external image) mirrors writeToParcel; ints
     * sit between strings, so any misordering misreads every later field.
     */
    protected MultimediaVideo(Parcel in) {
        super(in);
        // A byte of 1 gives true and 0 gives false; any other non-zero value also reads as true.
        publicidad = in.readByte() != 0;
        duration = in.readString();
        publishedAtTimestamp = in.readLong();
        idFrame = in.readString();
        categoria = in.readString();
        videoTags = in.readString();
        provider = in.readString();
        origin = in.readString();
        urlMediaPro = in.readString();
        widthMP = in.readInt();
        heightMP = in.readInt();
        urlDazn = in.readString();
        externalUrl = in.readString();
        externalImg = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }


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

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getUrlMediaPro() {
        return urlMediaPro;
    }

    public void setUrlMediaPro(String urlMediaPro) {
        this.urlMediaPro = urlMediaPro;
    }

    public String getUrlDazn() {
        return urlDazn;
    }

    public void setUrlDazn(String urlDazn) {
        this.urlDazn = urlDazn;
    }

    public int getWidthMP() {
        return widthMP;
    }

    public void setWidthMP(int widthMP) {
        this.widthMP = widthMP;
    }

    public int getHeightMP() {
        return heightMP;
    }

    public void setHeightMP(int heightMP) {
        this.heightMP = heightMP;
    }

    public String getExternalUrl() {
        return externalUrl;
    }

    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    public String getExternalImg() {
        return externalImg;
    }

    public void setExternalImg(String externalImg) {
        this.externalImg = externalImg;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MultimediaVideo)) {
            return false;
        }

        MultimediaVideo multimediaVideo = (MultimediaVideo) o;
        // Two videos with the same inherited fields, flag, timestamp, duration and frame id are
        // equal even if their URLs, sizes or provider differ; nulls match nulls through
        // TextUtils.equals.
        return super.equals(o)
                && publicidad == multimediaVideo.publicidad
                && publishedAtTimestamp == multimediaVideo.publishedAtTimestamp
                && TextUtils.equals(duration, multimediaVideo.duration)
                && TextUtils.equals(idFrame, multimediaVideo.idFrame);
    }


    public static final Creator<MultimediaVideo> CREATOR = new Creator<MultimediaVideo>() {
        @Override
        public MultimediaVideo createFromParcel(Parcel in) {
            return new MultimediaVideo(in);
        }

        @Override
        public MultimediaVideo[] newArray(int size) {
            return new MultimediaVideo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // True becomes 1 and false 0, which the Parcel constructor turns back with a != 0 test.
        dest.writeByte((byte) (publicidad ? 1 : 0));
        dest.writeString(duration);
        dest.writeLong(publishedAtTimestamp);
        dest.writeString(idFrame);
        dest.writeString(categoria);
        dest.writeString(videoTags);
        dest.writeString(provider);
        dest.writeString(origin);
        dest.writeString(urlMediaPro);
        // widthMP and heightMP are raw ints, so a size that was never set travels as 0 and reads
        // back as 0.
        dest.writeInt(widthMP);
        dest.writeInt(heightMP);
        dest.writeString(urlDazn);
        dest.writeString(externalUrl);
        dest.writeString(externalImg);
    }
}
