package com.ue.projects.framework.uecoreeditorial.interfaces;

import android.content.Context;

/**
 * Video services the editorial module asks of the app: thumbnail URLs for a video id and opening
 * a video of an external provider.
 */
public interface UEVideosInteractor {

    /**
     * URL of the thumbnail of a video at the given pixel size. The timestamp is the publication
     * time of the item that holds the video.
     */
    String generateImagenURLPXKaltura(String videoId, int width, int height, String timestamp);

    /**
     * URL of the landscape image of a video. The timestamp is the publication time of the item that
     * holds the video.
     */
    String generateImagenLandscapeURLKaltura(Context context, String videoId, String timestamp);

    /**
     * Same as the overload above, without the publication time of the item.
     */
    String generateImagenLandscapeURLKaltura(Context context, String videoId);

    /**
     * Opens the video at url, served by provider (e.g. "dailymotion", "ooyala").
     */
    void openExternalVideo(String url, String provider);
}
