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

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementYoutube;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.clients.UEWebChromeClient;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSItemDetailFragment;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

/**
 * Holder for a YouTube video (cYoutube), configured in the R.layout.ue_cell_youtube
 * layout: a WebView playing the site's embed player in place, as wide as the screen and as tall as
 * the element's proportions (16:9 when it has none). Any page the player opens (the video on the
 * site, the channel...) is reported to the listener instead of loading in the cell.
 */
public class YoutubeCellViewHolder extends UEViewHolder {

    protected static final String EMBED_URL = "https://www.youtube.com/embed/";
    protected static final String BASE_URL = "https://www.youtube.com";

    protected WebView mWebView;

    public YoutubeCellViewHolder(View view) {
        super(view);
        mWebView = (WebView) view.findViewById(R.id.ue_cell_youtube_webview);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderYoutubeCell(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_youtube, parent, false);
        return new YoutubeCellViewHolder(view);
    }

    @Override
    public void recycleHolder() {
        mWebView.stopLoading();
        mWebView.loadUrl("about:blank");
    }

    /**
     * @param youtube  the video; its iframe URL is used, or the embed URL built from its id. With
     *                 neither the cell is hidden
     * @param listener told about the pages the player opens
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void onBindViewHolderYoutubeCell(ElementYoutube youtube, final UECMSItemDetailFragment.OnCMSHolderActionListener listener) {
        String embedUrl = youtube.getUrl();
        if (TextUtils.isEmpty(embedUrl) && !TextUtils.isEmpty(youtube.getVideoId())) {
            embedUrl = EMBED_URL + youtube.getVideoId();
        }
        if (TextUtils.isEmpty(embedUrl)) {
            itemView.setVisibility(View.GONE);
            return;
        }
        if (embedUrl.startsWith("//")) {
            embedUrl = "https:" + embedUrl;
        }
        itemView.setVisibility(View.VISIBLE);

        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        if (youtube.getWidth() > 0 && youtube.getHeight() > 0) {
            Utils.setHeightImagen(mWebView, width * youtube.getHeight() / youtube.getWidth());
        } else {
            Utils.setHeightImagen(mWebView, width * 9 / 16);
        }

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if (getContext() instanceof Activity) {
            mWebView.setWebChromeClient(new UEWebChromeClient((Activity) getContext(), null));
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The page itself is loaded as data, so every navigation of the main frame comes
                // from the player.
                if (listener != null) {
                    listener.onYoutubeVideoClick(url);
                    return true;
                }
                return false;
            }
        });
        mWebView.loadDataWithBaseURL(BASE_URL, getEmbedHtml(embedUrl), "text/html", "utf-8", null);
    }

    /**
     * A page holding only the player, filling the WebView.
     */
    private static String getEmbedHtml(String embedUrl) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">"
                + "<style>html,body{margin:0;padding:0;height:100%;background:#000}"
                + "iframe{border:0;width:100%;height:100%}</style></head>"
                + "<body><iframe src=\"" + embedUrl + "\" allow=\"autoplay; encrypted-media; fullscreen\" allowfullscreen></iframe>"
                + "</body></html>";
    }
}
