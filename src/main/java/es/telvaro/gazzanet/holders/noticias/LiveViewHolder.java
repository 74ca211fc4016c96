package es.telvaro.gazzanet.holders.noticias;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementLive;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;

import es.telvaro.gazzanet.R;

/**
 * Live cell of an article (a "gazzanet-live" block): the live page at the element's URL, in a
 * WebView that keeps its navigation inside the cell.
 */
public class LiveViewHolder extends UEViewHolder {

    private final WebView mWebView;

    private LiveViewHolder(View itemView) {
        super(itemView);
        mWebView = itemView.findViewById(R.id.noticia_detail_live_webview);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderLive(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.noticia_detail_live, parent, false);
        return new LiveViewHolder(view);
    }

    @Override
    public void recycleHolder() {
        // Stopping and blanking keeps a recycled cell from loading or showing the previous live.
        mWebView.stopLoading();
        mWebView.loadUrl("about:blank");
    }

    /**
     * @param element the live to show; without a URL the cell is hidden
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void onBindViewHolderLive(ElementLive element) {
        if (TextUtils.isEmpty(element.getLiveUrl())) {
            // Visibility is set both ways, since a recycled holder may have been hidden by an
            // earlier bind.
            itemView.setVisibility(View.GONE);
            return;
        }
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient makes links open inside this WebView rather than in an outside
        // browser.
        mWebView.setWebViewClient(new WebViewClient());
        itemView.setVisibility(View.VISIBLE);
        mWebView.loadUrl(element.getLiveUrl());
    }
}
