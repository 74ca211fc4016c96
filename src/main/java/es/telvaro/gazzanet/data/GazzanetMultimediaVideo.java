/*
 * Adds four nullable strings to the framework's video item and carries them through equals and
 * Parcel; the article's video cell uses them to choose between a tappable preview and an embed.
 * CREATOR rebuilds instances through the protected Parcel constructor.
 */
package es.telvaro.gazzanet.data;

import android.os.Parcel;
import android.text.TextUtils;

import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo;

/**
 * Video of a Gazzanet article: the file to play, its preview image and, for the cover video of a
 * video post, the embed content with the base URL it is shown against. Parcelled after the
 * MultimediaVideo part, in the same field order on both sides.
 */
public class GazzanetMultimediaVideo extends MultimediaVideo {

    private String videoUrl;
    private String imageUrl;
    private String htmlContent;
    private String baseUrl;

    public GazzanetMultimediaVideo() {
        super();
    }

    protected GazzanetMultimediaVideo(Parcel in) {
        super(in);
        // super(in) must run first because writeToParcel writes the MultimediaVideo data before
        // these strings; a string added, dropped or moved on one side only shifts every later read
        // onto the wrong field.
        videoUrl = in.readString();
        imageUrl = in.readString();
        htmlContent = in.readString();
        baseUrl = in.readString();
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public boolean equals(Object o) {
        // Returns false for null and for any object that is not this subclass, including a plain
        // MultimediaVideo.
        if (!(o instanceof GazzanetMultimediaVideo)) {
            return false;
        }

        GazzanetMultimediaVideo video = (GazzanetMultimediaVideo) o;
        // TextUtils.equals treats two nulls as equal, so two videos with no embed and otherwise
        // equal data match.
        return super.equals(o)
                && TextUtils.equals(videoUrl, video.videoUrl)
                && TextUtils.equals(imageUrl, video.imageUrl)
                && TextUtils.equals(htmlContent, video.htmlContent)
                && TextUtils.equals(baseUrl, video.baseUrl);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(videoUrl);
        dest.writeString(imageUrl);
        dest.writeString(htmlContent);
        dest.writeString(baseUrl);
    }

    /**
     * Android uses this to rebuild the video from a Parcel; newArray only allocates a null-filled
     * array of the given size.
     */
    public static final Creator<GazzanetMultimediaVideo> CREATOR = new Creator<GazzanetMultimediaVideo>() {
        @Override
        public GazzanetMultimediaVideo createFromParcel(Parcel in) {
            return new GazzanetMultimediaVideo(in);
        }

        @Override
        public GazzanetMultimediaVideo[] newArray(int size) {
            return new GazzanetMultimediaVideo[size];
        }
    };
}
