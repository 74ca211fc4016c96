package es.telvaro.gazzanet.holders.noticias;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementWebView;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.WebViewCellViewHolder;

import es.telvaro.gazzanet.R;

/**
 * Web embed (cWebView) of an article whose HTML is loaded against a base URL, so that the
 * embed's relative addresses (styles, scripts, images, links) resolve on the site.
 */
public class WebViewWithBaseURLViewHolder extends WebViewCellViewHolder {

    private WebViewWithBaseURLViewHolder(View itemView) {
        super(itemView);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderWebViewCell(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_webview, parent, false);
        return new WebViewWithBaseURLViewHolder(view);
    }

    /**
     * @param cell    the ElementWebView to render: its URL is loaded, or else its HTML against
     *                baseUrl; with neither the WebView is hidden
     * @param baseUrl the address the HTML is loaded as coming from
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void onBindViewHolderWebViewCell(CMSCell cell, String baseUrl) {
        // Throws ClassCastException for any other cell type.
        ElementWebView elementWebView = (ElementWebView) cell;

        WebSettings settings = mWebView.getSettings();
        // Set on every bind, because the framework holder may have bound this WebView with other
        // settings.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With a WebViewClient set, links tapped inside the embed load in this WebView instead of
        // opening another app.
        mWebView.setWebViewClient(new WebViewClient());

        // A URL wins over HTML when the element carries both; baseUrl is then unused.
        if (!TextUtils.isEmpty(elementWebView.getContentUrl())) {
            mWebView.setVisibility(View.VISIBLE);
            mWebView.loadUrl(elementWebView.getContentUrl());
        } else if (!TextUtils.isEmpty(elementWebView.getContentHtml())) {
            mWebView.setVisibility(View.VISIBLE);
            // The null history URL makes back navigation show "about:blank" for this page.
            mWebView.loadDataWithBaseURL(baseUrl, elementWebView.getContentHtml(), "text/html", "utf-8", null);
        } else {
            mWebView.setVisibility(View.GONE);
        }
    }
}
