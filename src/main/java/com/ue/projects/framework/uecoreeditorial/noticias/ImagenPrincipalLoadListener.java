/*
 * Runs once the main image of a news detail has loaded. It wires the image click, fills the
 * caption and author views of the fragment, and starts the fragment's move to the title. A failed
 * load does nothing, so the image then gets no click handler or caption from here.
 */
package com.ue.projects.framework.uecoreeditorial.noticias;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.interfaces.AsyncLoadInterface;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

class ImagenPrincipalLoadListener implements AsyncLoadInterface {
    final UENoticiaDetailFragment fragment;
    final MultimediaImagen imagePrincipal;

    ImagenPrincipalLoadListener(UENoticiaDetailFragment fragment, MultimediaImagen imagePrincipal) {
        this.fragment = fragment;
        this.imagePrincipal = imagePrincipal;
    }

    @Override
    public void onSuccess() {
        final View.OnClickListener listener = view -> {
            Utils.preventMultiClick(view);
            // Fixing the minimum height at the current height keeps the view from shrinking while
            // another image is loaded into it.
            fragment.mImageHorizontal.setMinimumHeight(fragment.mImageHorizontal.getHeight());
            final String imageClick = Utils.getPhantomImage(fragment.getContext(), imagePrincipal, true);
            // The first click loads the URL from getPhantomImage into the view and stores it in
            // urlToLoad, then opens the image once that load ends, whether it succeeded or failed;
            // a later click finds the same URL and opens the image directly. With no context the
            // load is skipped.
            if (fragment.getContext() == null || TextUtils.equals(imageClick, fragment.urlToLoad)) {
                fragment.onNoticiaImageClick(view, imagePrincipal);
            } else {
                fragment.urlToLoad = imageClick;
                UECoreManager.Companion.getInstance()
                        .getImageLoaderInterface().loadImage(fragment.getContext(), fragment.urlToLoad, fragment.mImageHorizontal, new AsyncLoadInterface() {
                    @Override
                    public void onSuccess() {
                        fragment.onNoticiaImageClick(view, imagePrincipal);
                    }

                    @Override
                    public void onError() {
                        fragment.onNoticiaImageClick(view, imagePrincipal);
                    }
                });
            }
        };

        fragment.mImageHorizontal.setOnClickListener(listener);
        //Titulos
        String autor = imagePrincipal.getAutor();
        String titulo = imagePrincipal.getTitulo();
        // The caption container is hidden only when both the author and the title are empty.
        if(TextUtils.isEmpty(autor)&&TextUtils.isEmpty(titulo)) {
            if(fragment.mImagenTextContainer!=null) fragment.mImagenTextContainer.setVisibility(View.GONE);
        } else {
            if(fragment.mImagenTextContainer!=null) fragment.mImagenTextContainer.setVisibility(View.VISIBLE);
            fragment.setTextToImageTitle(titulo, false);
        }

        if (fragment.mImagenAutor != null) {
            if (!TextUtils.isEmpty(autor)) {
                // The author text is parsed as HTML before it is shown.
                fragment.mImagenAutor.setText(Html.fromHtml(autor));
                fragment.mImagenAutor.setVisibility(View.VISIBLE);
            } else {
                fragment.mImagenAutor.setVisibility(View.GONE);
            }
        }

        fragment.launchMoveToTittle(false, true);
    }

    @Override
    public void onError() {
    }
}
