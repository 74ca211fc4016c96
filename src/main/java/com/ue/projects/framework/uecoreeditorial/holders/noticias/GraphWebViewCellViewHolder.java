/*
 * Shows a CMS web-graph cell in a recycled list row: a web view that loads either a remote URL or
 * inline HTML, plus an optional subtitle and author underneath. The constructor finds the views
 * and records the subtitle's layout text size. Binding reconfigures the shared web view on every
 * call, installs a fresh client that hides the progress view once loading begins, and then picks
 * one load path. Inline HTML that carries the player tag is replaced by generated player markup;
 * any other HTML has its fixed widths rewritten first.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementWebViewGraph;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.clients.UEWebChromeClient;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

/**
 * A recyclable {@link RecyclerView.ViewHolder} for WebViewGraph CMS cell types.
 */
public class GraphWebViewCellViewHolder extends WebViewCellViewHolder {

    /**
     * The initial subtitle text font size. The final font size will be the result of this value and the textSizeMod
     */
    protected static float initialTextFontSize;

    /**
     * Progress indicator made visible at the start of each bind and hidden by the web view client
     * callbacks.
     */
    private View mRefreshView;
    private ViewGroup mContainer;
    private TextView mSubtitleTextView;
    private TextView mAuthorTextView;

    public GraphWebViewCellViewHolder(View itemView) {
        super(itemView);
        mSubtitleTextView = itemView.findViewById(R.id.ue_cms_item_detail_webview_subtitle);
        mAuthorTextView = itemView.findViewById(R.id.ue_cms_item_detail_webview_author);
        mRefreshView = itemView.findViewById(R.id.progressBar);
        mContainer = itemView.findViewById(R.id.graph_container);
        if(mSubtitleTextView != null){
            mSubtitleTextView.setMovementMethod(LinkMovementMethod.getInstance());
            // Static, so every newly built holder overwrites it; binding always adds the size
            // modifier to this base, so resizes never accumulate across binds.
            initialTextFontSize = mSubtitleTextView.getTextSize();
        }
    }

    /**
     * Inflate and return the {@link RecyclerView.ViewHolder} for this viewType
     *
     * @param parent the parent {@link ViewGroup}
     * @return the created {@link RecyclerView.ViewHolder}
     */
    public static RecyclerView.ViewHolder onCreateViewHolderWebViewCell(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new GraphWebViewCellViewHolder(inflater.inflate(R.layout.ue_cell_webview_graph, parent, false));
    }

    @Override
    public void recycleHolder() {
        //Removes all the views of the webview's container
        ((ViewGroup)mWebView.getParent()).removeAllViews();
    }

    /**
     * Expects an ElementWebViewGraph; any other cell type fails at the cast.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onBindViewHolderWebViewCell(CMSCell cell) {
        final ElementWebViewGraph elementWebView = (ElementWebViewGraph) cell;

        // Settings are applied on every bind because a recycled holder keeps the same WebView from
        // its previous cell.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.getSettings().getPluginState();
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setScrollbarFadingEnabled(false);

        final WebSettings webSettings = mWebView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // The safe-browsing setter exists only from API 26, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        CookieManager.setAcceptFileSchemeCookies(true);
        // Mixed-content mode and third-party cookie acceptance exist only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }

        if(mRefreshView != null) {
            mRefreshView.setVisibility(View.VISIBLE);
        }

        // A new client per bind replaces the previous one, so the callbacks always act on this
        // holder's progress view.
        mWebView.setWebViewClient (
            new WebViewClient() {

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                    // Injects a viewport meta tag at page start so the page lays out at device
                    // width with zoom locked.
                    mWebView.loadUrl("javascript:var meta = document.createElement('meta');" +
                            " meta.setAttribute('name', 'viewport');" +
                            " meta.setAttribute('content', 'width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no');" +
                            "  document.getElementsByTagName('head')[0].appendChild(meta);");
                }

                // The request-based overload is only called from API 24; both overloads keep the
                // default handling.
                @TargetApi(Build.VERSION_CODES.N)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    request.getUrl().toString();
                    return super.shouldOverrideUrlLoading(view, request);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return super.shouldOverrideUrlLoading(view, url);
                }

                // Hides the progress view on the first resource load, which can come before the
                // page finishes; onPageFinished hides it again.
                @Override
                public void onLoadResource(WebView view, String url) {
                    super.onLoadResource(view, url);
                    if(mRefreshView != null) {
                        mRefreshView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if(mRefreshView != null) {
                        mRefreshView.setVisibility(View.GONE);
                    }
                }
            });

        // The content URL wins; inline HTML is read only when the URL is empty, and when both are
        // empty nothing new is loaded.
        if (!TextUtils.isEmpty(elementWebView.getContentUrl())) {
            mWebView.loadUrl(elementWebView.getContentUrl());
            if (elementWebView.isPosicionPrincipal() && mWebView.getParent() instanceof FrameLayout) {
                mWebView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 603));
            }
        } else if(!TextUtils.isEmpty(elementWebView.getContentHtml())) {
            String html = elementWebView.getContentHtml();
            String tag = "twitchPlayer_";
            // idHtml runs from the tag up to, not including, the next double quote; for example
            // id="twitchPlayer_ab" yields twitchPlayer_ab.
            int index = html.indexOf(tag);
            String idHtml;
            if (index > -1) {
                idHtml = html.substring(index);
                idHtml = idHtml.substring(0, idHtml.indexOf("\""));
                mWebView.setVisibility(View.VISIBLE);
                mWebView.getSettings().setJavaScriptEnabled(true);
                mWebView.getSettings().setDomStorageEnabled(true);
                mWebView.getSettings().setAppCacheEnabled(true);
                mWebView.getSettings().setBuiltInZoomControls(false);
                mWebView.getSettings().setSaveFormData(true);

                // The full-screen client needs the activity's window.
                if (getContext() instanceof Activity) {
                    UEWebChromeClient webChromeClient = new UEWebChromeClient((Activity) getContext(), null);
                    mWebView.setWebChromeClient(webChromeClient);
                }

                tag = "video: \"";
                // The video id is the text after video: " up to the following double quote.
                String videoId = html.substring(html.indexOf(tag) + tag.length());
                videoId = videoId.substring(0, videoId.indexOf("\""));
                int screenWidth = 0;
                if(getContext() instanceof Activity) {
                    Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    screenWidth = size.x;
                } else {
                    // With a non-Activity context the display cannot be queried, so 1080 px is
                    // assumed as the width.
                    screenWidth = 1080;
                }

                // Integer division happens before the multiply: 1080 / 16 = 67, times 9 = 603, so
                // the remainder is dropped and the height is a 16:9 box from the screen width.
                int webViewHeight = ((screenWidth / 16) * 9);
                if (mWebView.getParent() instanceof FrameLayout) {
                    mWebView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, webViewHeight));
                }
                // Player width is in dp, 16 less than the screen width; if pxToDp returns 360, the
                // width is 344 and the script's height is 344 * 9 / 16 = 193 after integer
                // division.
                int playerWidth = Utils.pxToDp(getContext(), screenWidth) - 16;

                String htmlPlayTwitch = "<script src=\"https://player.twitch.tv/js/embed/v1.js\"></script>" +
                        " <div id=\"" + idHtml + "\"></div>" +
                        " <script type=\"text/javascript\">" +
                        " var twitchPlayerHeight = " + ((playerWidth * 9) / 16) + "; var twitchPlayerOptions = {width: " + playerWidth + ",height: twitchPlayerHeight,video: \"" + videoId + "\",autoplay: false};" +
                        " var twitchPlayer = new Twitch.Player(\"" + idHtml + "\",twitchPlayerOptions);twitchPlayer.setVolume(0.5); </script>";

                // The generated page replaces the cell's HTML entirely; only the extracted id and
                // video id are carried over.
                mWebView.loadData(htmlPlayTwitch, "text/html", "utf-8");
            } else {
                // Only widths written with no space, such as width:640px; or width:50%;, become
                // width:100%;. A form like width: 640px; is left as it is.
                html = html.replaceAll("width:[0-9]+(px|%);", "width:100%;");
                // Stores the rewritten markup on the element; a later bind runs the same
                // replacement again, which leaves it unchanged.
                elementWebView.setContentHtml(html);
                // Loaded with a base URL so that '%' and '#' in the markup are read as text.
                mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            }
        }

        // Subtitle and author are hidden first and shown together only when the subtitle is
        // non-empty; the author is shown even when its own text is empty.
        if(mSubtitleTextView != null) {
            mSubtitleTextView.setVisibility(View.GONE);
            mAuthorTextView.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(elementWebView.getSubtitle())) {
                mSubtitleTextView.setVisibility(View.VISIBLE);
                mAuthorTextView.setVisibility(View.VISIBLE);
                mSubtitleTextView.setText(Html.fromHtml(elementWebView.getSubtitle()));
                mAuthorTextView.setText(Html.fromHtml(elementWebView.getAutor()));
                if(hasToResizeTextSize()) {
                    // Both views take the subtitle's recorded base size; for example a 42 px base
                    // with a 2 sp modifier at density 3 gives 42 + 6 = 48 px.
                    mSubtitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialTextFontSize + Utils.spToPx(mSubtitleTextView.getContext(), UEViewHolder.getTextSizeMod()));
                    mAuthorTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialTextFontSize + Utils.spToPx(mSubtitleTextView.getContext(), UEViewHolder.getTextSizeMod()));
                }
            }
        }
    }
}
