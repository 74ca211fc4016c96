package es.telvaro.gazzanet.holders.noticias;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSItemDetailFragment;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import es.telvaro.gazzanet.R;
import es.telvaro.gazzanet.data.GazzanetMultimediaVideo;

/**
 * Video cell of an article: the video's preview image with a play mark and its title; a tap is
 * reported to the listener, which plays the video. The cover video of a video post that has no
 * file to play but an embed is shown as that embed instead, loaded against the video's base URL.
 */
public class MCMultimediaVideoViewHolder extends com.ue.projects.framework.uecoreeditorial.holders.noticias.MultimediaVideoCellViewHolder {

    private final View mPreview;
    private final WebView mEmbed;

    private MCMultimediaVideoViewHolder(View view) {
        super(view);
        mPreview = view.findViewById(R.id.noticia_detail_video_preview);
        mEmbed = view.findViewById(R.id.noticia_detail_video_embed);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderMultimediaVideoCell(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.noticia_detail_video, parent, false);
        return new MCMultimediaVideoViewHolder(view);
    }

    @Override
    public void recycleHolder() {
        super.recycleHolder();
        mEmbed.stopLoading();
        // After the framework's recycling, the embed is blanked so a recycled cell does not keep
        // running the previous embed.
        mEmbed.loadUrl("about:blank");
    }

    /**
     * @param context  the context the image is loaded with
     * @param video    the video to show; the preview image of a GazzanetMultimediaVideo is its own
     * @param listener told about taps on the preview
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onBindViewHolderMultimediaVideoCell(Context context, final MultimediaVideo video, final UECMSItemDetailFragment.OnCMSHolderActionListener listener) {
        if (!TextUtils.isEmpty(video.getTitulo())) {
            mTitle.setText(Html.fromHtml(video.getTitulo()));
            // The size is recomputed from the initial size plus the text-size offset on each bind,
            // so it does not grow across binds.
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialTitleFontSize + Utils.spToPx(context, getTextSizeMod()));
            mTitle.setVisibility(View.VISIBLE);
        } else {
            mTitle.setVisibility(View.GONE);
        }

        GazzanetMultimediaVideo gazzanetVideo = video instanceof GazzanetMultimediaVideo ? (GazzanetMultimediaVideo) video : null;

        // The embed path is taken only for a GazzanetMultimediaVideo with no video URL and
        // non-empty HTML; everything else gets the preview.
        if (gazzanetVideo != null && TextUtils.isEmpty(gazzanetVideo.getVideoUrl()) && !TextUtils.isEmpty(gazzanetVideo.getHtmlContent())) {
            mPreview.setVisibility(View.GONE);
            // The tap listener from an earlier preview bind is removed, so taps on the embed never
            // start the player.
            itemView.setOnClickListener(null);
            itemView.setClickable(false);
            WebSettings settings = mEmbed.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            mEmbed.setWebViewClient(new WebViewClient());
            mEmbed.setVisibility(View.VISIBLE);
            // Relative URLs in the embed resolve against the base URL; a null base loads it as
            // about:blank.
            mEmbed.loadDataWithBaseURL(gazzanetVideo.getBaseUrl(), gazzanetVideo.getHtmlContent(), "text/html", "utf-8", null);
            return;
        }

        // A recycled holder may have shown an embed, so the preview path restores both views.
        mEmbed.setVisibility(View.GONE);
        mPreview.setVisibility(View.VISIBLE);
        // Cleared first so the previous video's image does not show while loading or when there is
        // no URL.
        mImage.setImageDrawable(null);
        // The video's own image wins when it has one; otherwise the framework picks the image.
        String imageUrl = gazzanetVideo != null && !TextUtils.isEmpty(gazzanetVideo.getImageUrl())
                ? gazzanetVideo.getImageUrl() : getVideoImageUrl(context, video);
        if (!TextUtils.isEmpty(imageUrl)) {
            UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(context, imageUrl, mImage);
        }

        itemView.setOnClickListener(v -> {
            Utils.preventMultiClick(v);
            // The lambda captures this bind's video, so a tap reports the video currently shown.
            listener.onMultimediaVideoClick(video);
        });
    }
}
