package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementMediaPro;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.clients.UEWebChromeClient;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSItemDetailFragment;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

/**
 * Holder for a MediaPro video (cMediaPro), configured in the R.layout.ue_cell_mediapro layout: a
 * 16:9 WebView with the MediaPro player. In a premium noticia (isProForAds) the player is not
 * loaded until the user taps the cover laid over it; that tap is also reported to the listener.
 */
public class MediaProCellViewHolder extends UEViewHolder {

    protected WebView mWebView;
    protected View mCover;

    /**
     * Set when the holder is created: the noticia is premium, so the player waits for a tap.
     */
    protected final boolean mIsProForAds;

    public MediaProCellViewHolder(View view, boolean isProForAds) {
        super(view);
        mWebView = view.findViewById(R.id.ue_cell_mediapro_webview);
        mCover = view.findViewById(R.id.ue_cell_mediapro_cover);
        mIsProForAds = isProForAds;
    }

    public static RecyclerView.ViewHolder onCreateViewHolderMediaProCell(ViewGroup parent, boolean isProForAds) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_mediapro, parent, false);
        return new MediaProCellViewHolder(view, isProForAds);
    }

    @Override
    public void recycleHolder() {
        // Stopping and loading a blank page ends any player still running when the holder is
        // reused.
        mWebView.stopLoading();
        mWebView.loadUrl("about:blank");
    }

    /**
     * @param mediaPro the video; without a player URL the cell is hidden
     * @param listener told when the user starts a premium video
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void onBindViewHolderMediaProCell(final ElementMediaPro mediaPro, final UECMSItemDetailFragment.OnCMSHolderActionListener listener) {
        final String url = mediaPro.getUrl();
        // The cell is hidden without a URL and shown again otherwise, because holders are reused.
        if (TextUtils.isEmpty(url)) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);

        // 16:9 of the screen width in whole pixels. For example, 1080 px wide gives 607.
        Utils.setHeightImagen(mWebView, getContext().getResources().getDisplayMetrics().widthPixels * 9 / 16);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps navigations inside this WebView.
        mWebView.setWebViewClient(new WebViewClient());
        if (getContext() instanceof Activity) {
            mWebView.setWebChromeClient(new UEWebChromeClient((Activity) getContext(), null));
        }

        // Without a cover in the layout, the player loads at once even in a premium noticia, and
        // the listener is not told.
        if (mIsProForAds && mCover != null) {
            // Clears a player left from an earlier bind, so nothing plays behind the cover.
            mWebView.loadUrl("about:blank");
            mCover.setVisibility(View.VISIBLE);
            // The listener captures this bind's url and element; a later bind sets a new one.
            mCover.setOnClickListener(v -> {
                Utils.preventMultiClick(v);
                mCover.setVisibility(View.GONE);
                loadMediaProUrl(getContext(), url, mWebView);
                // The listener is told only on this tap path, after loading has started.
                // Non-premium loads are never reported.
                if (listener != null) {
                    listener.onMultimediaMPVideoClick(mediaPro);
                }
            });
        } else {
            if (mCover != null) {
                mCover.setVisibility(View.GONE);
            }
            loadMediaProUrl(getContext(), url, mWebView);
        }
    }

    /**
     * Loads the MediaPro player at url in the WebView, inside a page that sizes it to the screen
     * width at 16:9 (the size the callers give the WebView).
     */
    public static void loadMediaProUrl(Context context, String url, WebView webView) {
        // The width is in dp, the CSS pixel unit under the device-width viewport. For example, if
        // pxToDp turns 1080 px into 360, the height is 360 * 9 / 16 = 202. The iframe then matches
        // the WebView's 16:9 size.
        int width = Utils.pxToDp(context, context.getResources().getDisplayMetrics().widthPixels);
        int height = width * 9 / 16;
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">"
                + "<style>html,body{margin:0;padding:0;background:#000;overflow:hidden}iframe{border:0}</style></head>"
                + "<body><iframe src=\"" + url + "\" width=\"" + width + "\" height=\"" + height + "\""
                + " scrolling=\"no\" allow=\"autoplay; fullscreen\" allowfullscreen></iframe>"
                + "</body></html>";
        // The player URL is also the base URL, so relative references in the page resolve against
        // it.
        webView.loadDataWithBaseURL(url, html, "text/html", "utf-8", null);
    }
}
