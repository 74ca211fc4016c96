package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementWebView;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;

/**
 * Holder for a web embed (cWebView), configured in the R.layout.ue_cell_webview layout: a WebView
 * that loads the element's URL, or its HTML when it has no URL. The WebView
 * (R.id.ue_cms_item_detail_webview) sits alone inside a FrameLayout, which subclasses rely on.
 */
public class WebViewCellViewHolder extends UEViewHolder {

    protected WebView mWebView;

    public WebViewCellViewHolder(View itemView) {
        super(itemView);
        mWebView = itemView.findViewById(R.id.ue_cms_item_detail_webview);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderWebViewCell(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new WebViewCellViewHolder(inflater.inflate(R.layout.ue_cell_webview, parent, false));
    }

    @Override
    public void recycleHolder() {
        // Stopping first and then loading a blank page means a recycled holder neither keeps
        // loading the old embed nor shows it when it is rebound.
        mWebView.stopLoading();
        mWebView.loadUrl("about:blank");
    }

    /**
     * @param cell the {@link ElementWebView} to render; with neither URL nor HTML the WebView is
     *             hidden
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void onBindViewHolderWebViewCell(CMSCell cell) {
        ElementWebView elementWebView = (ElementWebView) cell;

        // The settings and the client are set again on every bind, so the WebView behaves the same
        // whichever cell it showed before.
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With a client set, the pages the embed navigates to stay inside the cell.
        mWebView.setWebViewClient(new WebViewClient());

        // When the element has both, the URL is used and the HTML is ignored.
        if (!TextUtils.isEmpty(elementWebView.getContentUrl())) {
            mWebView.setVisibility(View.VISIBLE);
            mWebView.loadUrl(elementWebView.getContentUrl());
        } else if (!TextUtils.isEmpty(elementWebView.getContentHtml())) {
            mWebView.setVisibility(View.VISIBLE);
            // With a null base URL the page's base is about:blank, so relative links in the HTML
            // have nothing to resolve against.
            mWebView.loadDataWithBaseURL(null, elementWebView.getContentHtml(), "text/html", "utf-8", null);
        } else {
            // GONE rather than INVISIBLE, so an empty element takes no space in the list.
            mWebView.setVisibility(View.GONE);
        }
    }
}
