package com.ue.projects.framework.uecoreeditorial.datatype.noticias;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data of an Instagram post for its cell, read from the embed (oEmbed) JSON response: the caption
 * as title, the author name and the thumbnail image URL, plus the URL of the post itself. An error
 * cell carries only a message, shown as its title.
 */
public class InstagramCell {

    private String title;
    /**
     * Starts empty, so an error cell or an unreadable response still gives a non-null author.
     */
    private String author = "";
    private String urlImage;
    private String originalUrl;

    /**
     * @param response    JSON body of the embed request
     * @param url         URL of that request
     * @param originalUrl URL of the Instagram post
     */
    public InstagramCell(String response, String url, String originalUrl) {
        this.originalUrl = originalUrl;
        try {
            JSONObject json = new JSONObject(response);
            // optString gives an empty string for a missing key, so a partial response leaves
            // these fields empty rather than null.
            title = json.optString("title");
            author = json.optString("author_name");
            urlImage = json.optString("thumbnail_url");
        } catch (JSONException e) {
            // An unreadable body leaves an empty cell that still opens the post.
            e.printStackTrace();
        }
    }

    /**
     * Error cell: the message is the title, and there is no image or author.
     */
    public InstagramCell(String errorMessage) {
        // originalUrl stays null here unless setOriginalUrl is called later.
        this.title = errorMessage;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }
}
