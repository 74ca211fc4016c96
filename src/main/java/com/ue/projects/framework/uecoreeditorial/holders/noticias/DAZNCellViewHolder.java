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

import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementDazn;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.clients.UEWebChromeClient;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.interfaces.UEVideoFullscreenListener;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

/**
 * Holder for a DAZN video (cDazn), configured in the R.layout.ue_cell_dazn layout: a 16:9 WebView
 * with the DAZN player of the element's URL, able to go full screen. In a premium noticia
 * (isProForAds) the player is not loaded until the user taps the cover laid over it.
 */
public class DAZNCellViewHolder extends UEViewHolder {

    /**
     * Base URL of the player page, so its relative resources resolve against the player host.
     */
    protected static final String DAZN_BASE_URL = "http://player.daznservices.com";

    protected WebView mWebView;
    protected View mCover;

    /**
     * Set when the holder is created: the noticia is premium, so the player waits for a tap.
     */
    protected final boolean mIsProForAds;

    public DAZNCellViewHolder(View view, boolean isProForAds) {
        super(view);
        mWebView = view.findViewById(R.id.ue_cell_dazn_webview);
        mCover = view.findViewById(R.id.ue_cell_dazn_cover);
        mIsProForAds = isProForAds;
    }

    public static RecyclerView.ViewHolder onCreateViewHolderDAZNCell(ViewGroup parent, boolean isProForAds) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_dazn, parent, false);
        return new DAZNCellViewHolder(view, isProForAds);
    }

    @Override
    public void recycleHolder() {
        // Stopping and loading a blank page ends any player still running when the holder is
        // reused.
        mWebView.stopLoading();
        mWebView.loadUrl("about:blank");
    }

    /**
     * @param dazn     the video; without a player URL the cell is hidden
     * @param listener told when the player enters or leaves full screen
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void onBindViewHolderDAZNCell(ElementDazn dazn, UEVideoFullscreenListener listener) {
        final String url = dazn.getUrl();
        // The cell is hidden without a URL and shown again otherwise, because holders are reused.
        if (TextUtils.isEmpty(url)) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);

        // 16:9 of the screen width in whole pixels. For example, 1080 px wide gives 1080 * 9 / 16
        // = 607.
        Utils.setHeightImagen(mWebView, getContext().getResources().getDisplayMetrics().widthPixels * 9 / 16);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps navigations inside this WebView rather than handing them to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        // The chrome client is set only for an Activity context, so only then is the fullscreen
        // listener reached.
        if (getContext() instanceof Activity) {
            mWebView.setWebChromeClient(new UEWebChromeClient((Activity) getContext(), listener));
        }

        // Without a cover in the layout, the player loads at once even in a premium noticia.
        if (mIsProForAds && mCover != null) {
            // Clears a player left from an earlier bind, so nothing plays behind the cover.
            mWebView.loadUrl("about:blank");
            mCover.setVisibility(View.VISIBLE);
            // The listener captures this bind's url. A later bind sets a new listener, so a tap
            // always loads the current video.
            mCover.setOnClickListener(v -> {
                Utils.preventMultiClick(v);
                mCover.setVisibility(View.GONE);
                mWebView.loadDataWithBaseURL(DAZN_BASE_URL, getDaznContentFromUrl(url), "text/html", "utf-8", null);
            });
        } else {
            if (mCover != null) {
                mCover.setVisibility(View.GONE);
            }
            mWebView.loadDataWithBaseURL(DAZN_BASE_URL, getDaznContentFromUrl(url), "text/html", "utf-8", null);
        }
    }

    /**
     * The page that plays the DAZN player at url: the player fills the whole WebView.
     */
    public static String getDaznContentFromUrl(String url) {
        // The iframe fills 100% of the WebView, so the 16:9 height set on bind decides the
        // player's size.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">"
                + "<style>html,body{margin:0;padding:0;height:100%;background:#000;overflow:hidden}"
                + "iframe{border:0;width:100%;height:100%}</style></head>"
                + "<body><iframe src=\"" + url + "\" scrolling=\"no\" allow=\"autoplay; fullscreen\" allowfullscreen></iframe>"
                + "</body></html>";
    }
}
