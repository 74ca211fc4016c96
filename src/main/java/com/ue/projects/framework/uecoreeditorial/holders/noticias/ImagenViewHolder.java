/*
 * Shows one image cell of an article detail list. The static factory inflates the layout, and the
 * bind method picks a size-appropriate URL and loads it through the shared image loader. The image
 * becomes clickable only after that load succeeds. A click swaps in a second image URL when it
 * differs from the current one, then reports the click to the listener. Recycling clears the
 * drawable.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Clip;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.interfaces.AsyncLoadInterface;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSItemDetailFragment;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

/**
 * Holder para una celda de imagen
 */
public class ImagenViewHolder extends UEViewHolder {

    protected ImageView imageView;
    /**
     * Last URL handed to the loader. The click handler compares against it and overwrites it, so
     * after the first swap, later clicks skip the reload.
     */
    protected String urlToLoad;

    protected ImagenViewHolder(View view) {
        super(view);
        this.imageView = view.findViewById(R.id.ue_noticia_detail_image);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderImagenCell(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext().getApplicationContext())
                .inflate(R.layout.ue_cell_image, parent, false);
        return new ImagenViewHolder(view);
    }

    @Override
    public void recycleHolder() {
        if (this.imageView != null) {
            imageView.setImageDrawable(null);
        }
    }

    /**
     * Starts from the base URL and lets clips override it: a 640 clip always replaces it, and a
     * 1300 clip replaces it only on tablets. Later clips win, so on a tablet with clips [1300,
     * 640] the 640 URL is returned; with no clips the base URL is kept.
     */
    protected String getUrlImage(MultimediaImagen imagen) {
        String urlImage = imagen.getUrl();
        if (imagen.getClipUrls() != null) {
            for (Clip clip : imagen.getClipUrls()) {
                if (clip.getSize().intValue() == 640) {
                    urlImage = clip.getUrl();
                }
                if (clip.getSize().intValue() == 1300) {
                    if (getContext().getResources().getBoolean(R.bool.device_is_tablet)) {
                        urlImage = clip.getUrl();
                    }
                }
            }
        }
        return urlImage;
    }

    @SuppressWarnings("ConstantConditions")
    public void onBindViewHolderImagenCell(CMSCell cell, UECMSItemDetailFragment.OnCMSHolderActionListener listener) {
        final MultimediaImagen imagen = (MultimediaImagen) cell;
        // Nothing is loaded or made clickable when the view is absent or the base URL is empty,
        // even if clips exist.
        if (this.imageView != null && !TextUtils.isEmpty(imagen.getUrl())) {
            urlToLoad = getUrlImage(imagen);
            UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), urlToLoad, imageView, new AsyncLoadInterface() {
                @Override
                public void onSuccess() {
                    // The click listener is attached only after a successful load; onError does
                    // nothing, so a failed image stays unclickable.
                    imageView.setOnClickListener((view) -> {
                        Utils.preventMultiClick(view);

                        // Pinning the current height keeps the view from shrinking while the
                        // replacement image loads into it.
                        imageView.setMinimumHeight(imageView.getHeight());
                        String phantomImage = Utils.getPhantomImage(getContext(), imagen, true);
                        if (getContext() != null && !TextUtils.equals(phantomImage, urlToLoad)) {
                            urlToLoad = phantomImage;
                            // The listener is notified on both success and failure of the swap, so
                            // the click reaches it once loading settles either way.
                            UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), urlToLoad, imageView, new AsyncLoadInterface() {
                                @Override
                                public void onSuccess() {
                                    if (listener != null) {
                                        listener.onNoticiaImageClick(view, imagen);
                                    }
                                }

                                @Override
                                public void onError() {
                                    if (listener != null) {
                                        listener.onNoticiaImageClick(view, imagen);
                                    }
                                }
                            });
                        } else {

                            // The same URL is already shown, so the listener is notified at once
                            // without reloading.
                            if (listener != null) {
                                listener.onNoticiaImageClick(view, imagen);
                            }
                        }

                    });
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    public ImageView getImageView() {
        return imageView;
    }
}
