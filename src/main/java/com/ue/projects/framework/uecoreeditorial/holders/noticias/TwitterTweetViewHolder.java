package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementTwitterTweet;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;

/**
 * Holder for an embedded tweet (cTwitterTweet), configured in the R.layout.ue_cell_twitter_tweet
 * layout: a WebView showing the tweet through the embed markup and script of the tweet's site. The
 * WebView has no client, so links tapped in the tweet open outside the app.
 */
public class TwitterTweetViewHolder extends UEViewHolder {

    protected static final String TWEET_BASE_URL = "https://twitter.com";

    protected WebView mWebView;

    public TwitterTweetViewHolder(View view) {
        super(view);
        mWebView = view.findViewById(R.id.ue_cell_twitter_tweet_webview);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderTwitterTweetCell(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_twitter_tweet, parent, false);
        return new TwitterTweetViewHolder(view);
    }

    @Override
    public void recycleHolder() {
        // Loading a blank page drops the previous tweet before the holder is reused.
        mWebView.stopLoading();
        mWebView.loadUrl("about:blank");
    }

    /**
     * @param cell the {@link ElementTwitterTweet} to render; without an id the cell is hidden
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void onBindViewHolderTwitterTweetCell(int position, CMSCell cell) {
        ElementTwitterTweet tweet = (ElementTwitterTweet) cell;
        String id = tweet.getId();
        // The whole cell is hidden, not just the WebView.
        if (TextUtils.isEmpty(id)) {
            itemView.setVisibility(View.GONE);
            return;
        }
        // Restored because a reused holder may have been hidden by an earlier bind without an id.
        itemView.setVisibility(View.VISIBLE);

        // The embed script needs JavaScript to turn the blockquote into the tweet.
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        // The script reads the tweet from the link inside the blockquote; data-dnt asks the widget
        // not to track.
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"></head>"
                + "<body style=\"margin:0;padding:0\">"
                + "<blockquote class=\"twitter-tweet\" data-dnt=\"true\">"
                + "<a href=\"" + TWEET_BASE_URL + "/i/web/status/" + id + "\"></a></blockquote>"
                + "<script async src=\"https://platform.twitter.com/widgets.js\" charset=\"utf-8\"></script>"
                + "</body></html>";
        // The base URL gives the page the tweet site's origin instead of an empty one.
        mWebView.loadDataWithBaseURL(TWEET_BASE_URL, html, "text/html", "utf-8", null);
    }
}
