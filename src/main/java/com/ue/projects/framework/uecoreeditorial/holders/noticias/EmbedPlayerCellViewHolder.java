package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.clients.UEWebChromeClient;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

/**
 * A video site's embed player (YouTube, Dailymotion) in the R.layout.ue_cell_embed_player layout:
 * a WebView playing it in place, as wide as the screen and as tall as the element's proportions
 * (16:9 when it has none). Any page the player opens is reported instead of loading in the cell.
 */
public abstract class EmbedPlayerCellViewHolder extends UEViewHolder {

    /** Told about a page the player opens. */
    protected interface OnPageOpened {
        void onPageOpened(String url);
    }

    protected WebView mWebView;

    protected EmbedPlayerCellViewHolder(View view) {
        super(view);
        mWebView = view.findViewById(R.id.ue_cell_embed_player_webview);
    }

    protected static View inflate(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_embed_player, parent, false);
    }

    @Override
    public void recycleHolder() {
        mWebView.stopLoading();
        mWebView.loadUrl("about:blank");
    }

    /**
     * Plays the iframe URL, or the embed URL built from the video id; with neither the cell is
     * hidden.
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void bindPlayer(String url, String videoId, String embedUrlPrefix, String baseUrl,
                              int videoWidth, int videoHeight, final OnPageOpened onPageOpened) {
        String embedUrl = url;
        // The video id is used only when url is null or empty. For example, the prefix followed by
        // id ABC gives prefix + "ABC".
        if (TextUtils.isEmpty(embedUrl) && !TextUtils.isEmpty(videoId)) {
            embedUrl = embedUrlPrefix + videoId;
        }
        if (TextUtils.isEmpty(embedUrl)) {
            itemView.setVisibility(View.GONE);
            return;
        }
        // Protocol-relative URLs get an explicit https scheme, so the iframe does not depend on
        // the base URL's scheme.
        if (embedUrl.startsWith("//")) {
            embedUrl = "https:" + embedUrl;
        }
        itemView.setVisibility(View.VISIBLE);

        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        // Both sizes must be positive, which also keeps the division off zero. For example, 1080
        // px wide with a 640x360 video gives 1080 * 360 / 640 = 607.
        if (videoWidth > 0 && videoHeight > 0) {
            Utils.setHeightImagen(mWebView, width * videoHeight / videoWidth);
        } else {
            Utils.setHeightImagen(mWebView, width * 9 / 16);
        }

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if (getContext() instanceof Activity) {
            // Only an Activity context gets the chrome client.
            mWebView.setWebChromeClient(new UEWebChromeClient((Activity) getContext(), null));
        }
        // Set again on every bind, so the callback of the cell now bound is the one told.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The page itself is loaded as data, so every navigation of the main frame comes
                // from the player.
                if (onPageOpened != null) {
                    onPageOpened.onPageOpened(url);
                    return true;
                }
                // With no callback, returning false lets the WebView load the page itself.
                return false;
            }
        });
        // The page is data whose origin is the site's base URL; the embed URL goes in its iframe.
        mWebView.loadDataWithBaseURL(baseUrl, "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">"
                + "<style>html,body{margin:0;padding:0;height:100%;background:#000}"
                + "iframe{border:0;width:100%;height:100%}</style></head>"
                + "<body><iframe src=\"" + embedUrl + "\" allow=\"autoplay; encrypted-media; fullscreen\" allowfullscreen></iframe>"
                + "</body></html>", "text/html", "utf-8", null);
    }
}
