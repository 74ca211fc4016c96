package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSItemDetailFragment;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

/**
 * Holder for a video of the noticia's own multimedia, configured in the
 * R.layout.ue_cell_multimedia_video layout: the video's image with a play mark and its title. The
 * video is not played here; a tap on the cell is reported to the listener.
 */
public class MultimediaVideoCellViewHolder extends UEViewHolder {

    protected ImageView mImage;
    protected TextView mTitle;

    /**
     * Size of the title in the layout, in pixels; the user's text size modifier is added to it.
     */
    protected float initialTitleFontSize;

    public MultimediaVideoCellViewHolder(View view) {
        super(view);
        mImage = view.findViewById(R.id.ue_cell_multimedia_video_image);
        mTitle = view.findViewById(R.id.ue_cell_multimedia_video_title);
        if (mTitle != null) {
            // Read once here, before any bind resizes the title, so every bind adds the modifier
            // to the layout size and not to the size the previous bind left.
            initialTitleFontSize = mTitle.getTextSize();
        }
    }

    public static RecyclerView.ViewHolder onCreateViewHolderMultimediaVideoCell(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_multimedia_video, parent, false);
        return new MultimediaVideoCellViewHolder(view);
    }

    @Override
    public void recycleHolder() {
        if (mImage != null) {
            mImage.setImageDrawable(null);
        }
        if (mTitle != null) {
            mTitle.setText(null);
        }
    }

    /**
     * @param context  the context the image is loaded with
     * @param video    the video to show
     * @param listener told about taps on the cell
     */
    public void onBindViewHolderMultimediaVideoCell(Context context, final MultimediaVideo video, final UECMSItemDetailFragment.OnCMSHolderActionListener listener) {
        if (mTitle != null) {
            if (!TextUtils.isEmpty(video.getTitulo())) {
                mTitle.setText(Html.fromHtml(video.getTitulo()));
                // With a 16px layout size and a modifier that converts to 3px, the title is 19px
                // on every bind, not 19px and then 22px.
                mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialTitleFontSize + Utils.spToPx(context, getTextSizeMod()));
                mTitle.setVisibility(View.VISIBLE);
            } else {
                mTitle.setVisibility(View.GONE);
            }
        }

        if (mImage != null) {
            // Cleared first so a reused holder never shows the previous video's image, even when
            // no URL is found and nothing is loaded.
            mImage.setImageDrawable(null);
            String imageUrl = getVideoImageUrl(context, video);
            if (!TextUtils.isEmpty(imageUrl)) {
                UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(context, imageUrl, mImage);
            }
        }

        // Set on every bind so the lambda holds this bind's video; with a null listener the cell
        // still takes the tap but reports nothing.
        itemView.setOnClickListener(v -> {
            Utils.preventMultiClick(v);
            if (listener != null) {
                listener.onMultimediaVideoClick(video);
            }
        });
    }

    /**
     * The landscape image the app's videos interactor gives for the video's id, or the video's
     * external image when there is no interactor or it gives none.
     */
    protected static String getVideoImageUrl(Context context, MultimediaVideo video) {
        String imageUrl = null;
        // The interactor is only asked when there is an id.
        if (UEMaster.getUeVideosInteractor() != null && !TextUtils.isEmpty(video.getId())) {
            imageUrl = UEMaster.getUeVideosInteractor().generateImagenLandscapeURLKaltura(context, video.getId());
        }
        // An empty answer from the interactor also falls back here; the external image may be
        // empty too, and then the caller loads nothing.
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = video.getExternalImg();
        }
        return imageUrl;
    }
}
