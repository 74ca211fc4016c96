package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Multimedia;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Sumario;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.clients.UEWebChromeClient;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.interfaces.UEVideoFullscreenListener;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSItemDetailFragment;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

/**
 * Holder for a sumario (summary highlight) of a noticia, configured in the R.layout.ue_cell_sumario
 * layout: its title (a tap on it reports the sumario's link), its body and the multimedia it names.
 * An image is shown and taps on it are reported; a video with a MediaPro or DAZN player plays in a
 * 16:9 WebView that can go full screen; any other video shows its image with a play mark and taps
 * on it are reported.
 */
public class SumarioCellViewHolder extends UEViewHolder {

    protected TextView mTitle;
    protected TextView mBody;
    protected ImageView mImage;
    protected View mPlayIcon;
    protected WebView mWebView;

    /**
     * Sizes of the layout, in pixels; the user's text size modifier is added to them on bind.
     */
    protected float initialTitleFontSize;
    protected float initialBodyFontSize;

    public SumarioCellViewHolder(View view) {
        super(view);
        mTitle = view.findViewById(R.id.ue_cell_sumario_title);
        mBody = view.findViewById(R.id.ue_cell_sumario_body);
        mImage = view.findViewById(R.id.ue_cell_sumario_image);
        mPlayIcon = view.findViewById(R.id.ue_cell_sumario_play);
        mWebView = view.findViewById(R.id.ue_cell_sumario_webview);
        if (mTitle != null) {
            // Both sizes are read once here, before any bind has resized them.
            initialTitleFontSize = mTitle.getTextSize();
        }
        if (mBody != null) {
            // Set once here; reused holders keep it across binds.
            mBody.setMovementMethod(LinkMovementMethod.getInstance());
            initialBodyFontSize = mBody.getTextSize();
        }
    }

    public static RecyclerView.ViewHolder onCreateViewHolderSumarioCell(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_sumario, parent, false);
        return new SumarioCellViewHolder(view);
    }

    @Override
    public void recycleHolder() {
        if (mTitle != null) {
            mTitle.setText(null);
        }
        if (mBody != null) {
            mBody.setText(null);
        }
        if (mImage != null) {
            mImage.setImageDrawable(null);
        }
        if (mWebView != null) {
            // Stopping and loading a blank page ends the previous player's page, so a video does
            // not keep playing after the holder leaves the screen.
            mWebView.stopLoading();
            mWebView.loadUrl("about:blank");
        }
    }

    /**
     * @param cell               the {@link Sumario} to render
     * @param multimedia         the multimedia the sumario names, or null
     * @param listener           told about taps on the title, the image and the video image
     * @param fullscreenListener told when a video played in the cell enters or leaves full screen
     */
    public void onBindViewHolderSumarioCell(CMSCell cell, Multimedia multimedia, final UECMSItemDetailFragment.OnCMSHolderActionListener listener, UEVideoFullscreenListener fullscreenListener) {
        final Sumario sumario = (Sumario) cell;

        if (mTitle != null) {
            if (!TextUtils.isEmpty(sumario.getTitle())) {
                mTitle.setText(Html.fromHtml(sumario.getTitle()));
                mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialTitleFontSize + Utils.spToPx(getContext(), getTextSizeMod()));
                mTitle.setVisibility(View.VISIBLE);
                // The listener is replaced or cleared on every bind so a reused title never
                // reports the previous sumario's link.
                if (!TextUtils.isEmpty(sumario.getLink()) && listener != null) {
                    mTitle.setOnClickListener(v -> {
                        Utils.preventMultiClick(v);
                        listener.onSumarioTitleClick(sumario.getLink());
                    });
                } else {
                    // Setting a null listener still makes the view clickable, so clickable is
                    // turned off as well.
                    mTitle.setOnClickListener(null);
                    mTitle.setClickable(false);
                }
            } else {
                mTitle.setVisibility(View.GONE);
            }
        }

        if (mBody != null) {
            if (!TextUtils.isEmpty(sumario.getBody())) {
                mBody.setText(Html.fromHtml(sumario.getBody()));
                mBody.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialBodyFontSize + Utils.spToPx(getContext(), getTextSizeMod()));
                mBody.setVisibility(View.VISIBLE);
            } else {
                mBody.setVisibility(View.GONE);
            }
        }

        // Everything of the multimedia starts hidden, so a reused holder keeps nothing of the
        // previous sumario.
        if (mImage != null) {
            mImage.setImageDrawable(null);
            mImage.setOnClickListener(null);
            mImage.setVisibility(View.GONE);
        }
        if (mPlayIcon != null) {
            mPlayIcon.setVisibility(View.GONE);
        }
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
        }

        // Null or any other multimedia type leaves the image, play mark and WebView hidden.
        if (multimedia instanceof MultimediaImagen) {
            bindImage((MultimediaImagen) multimedia, listener);
        } else if (multimedia instanceof MultimediaVideo) {
            MultimediaVideo video = (MultimediaVideo) multimedia;
            // Either URL is enough to use the in-cell player.
            if (!TextUtils.isEmpty(video.getUrlMediaPro()) || !TextUtils.isEmpty(video.getUrlDazn())) {
                bindPlayer(video, fullscreenListener);
            } else {
                bindVideoImage(video, listener);
            }
        }
    }

    private void bindImage(final MultimediaImagen imagen, final UECMSItemDetailFragment.OnCMSHolderActionListener listener) {
        // An image without URL stays hidden.
        if (mImage == null || TextUtils.isEmpty(imagen.getUrl())) {
            return;
        }
        mImage.setVisibility(View.VISIBLE);
        UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), Utils.getPhantomImage(getContext(), imagen, false), mImage);
        mImage.setOnClickListener(v -> {
            Utils.preventMultiClick(v);
            if (listener != null) {
                listener.onNoticiaImageClick(v, imagen);
            }
        });
    }

    private void bindVideoImage(final MultimediaVideo video, final UECMSItemDetailFragment.OnCMSHolderActionListener listener) {
        if (mImage == null) {
            return;
        }
        String imageUrl = MultimediaVideoCellViewHolder.getVideoImageUrl(getContext(), video);
        // The image is shown even without a URL, so the play mark can sit over an empty image.
        mImage.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(imageUrl)) {
            UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), imageUrl, mImage);
        }
        if (mPlayIcon != null) {
            mPlayIcon.setVisibility(View.VISIBLE);
        }
        // The click lambda holds this bind's video; with a null listener taps are taken but not
        // reported.
        mImage.setOnClickListener(v -> {
            Utils.preventMultiClick(v);
            if (listener != null) {
                listener.onMultimediaVideoClick(video);
            }
        });
    }

    /**
     * The MediaPro player wins when the video has both URLs, as in the noticia's header.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void bindPlayer(MultimediaVideo video, UEVideoFullscreenListener fullscreenListener) {
        if (mWebView == null) {
            return;
        }
        mWebView.setVisibility(View.VISIBLE);
        // Multiplying before dividing keeps precision: a 1080px wide screen gives 1080 * 9 / 16 =
        // 607px.
        Utils.setHeightImagen(mWebView, getContext().getResources().getDisplayMetrics().widthPixels * 9 / 16);
        WebSettings settings = mWebView.getSettings();
        // The player pages need JavaScript and DOM storage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Keeps navigation inside the WebView.
        mWebView.setWebViewClient(new WebViewClient());
        // Full screen needs an Activity; with another context no chrome client is set and the
        // video cannot go full screen.
        if (getContext() instanceof Activity) {
            mWebView.setWebChromeClient(new UEWebChromeClient((Activity) getContext(), fullscreenListener));
        }
        if (!TextUtils.isEmpty(video.getUrlMediaPro())) {
            MediaProCellViewHolder.loadMediaProUrl(getContext(), video.getUrlMediaPro(), mWebView);
        } else {
            // DAZN content is built as HTML and loaded with the DAZN base URL as its origin.
            mWebView.loadDataWithBaseURL(DAZNCellViewHolder.DAZN_BASE_URL, DAZNCellViewHolder.getDaznContentFromUrl(video.getUrlDazn()), "text/html", "utf-8", null);
        }
    }
}
