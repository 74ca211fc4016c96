/*
 * Shows one image of an album in a RecyclerView row, with its title, description, author and an
 * optional share button. The static factory inflates the row, and the constructor looks up each
 * view; any of them may be absent, so every later use checks for null. Binding fills the text,
 * sizes the image to its aspect ratio, picks a clip URL and loads it through the core manager's
 * image loader. Only when that load succeeds does the author/share area appear and do the tap and
 * share handlers get wired. Those handlers load the original URL before notifying the listener,
 * and the urlToLoad field records what is currently displayed.
 */
package com.ue.projects.framework.uecoreeditorial.holders.albumes;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Clip;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementAlbum;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.interfaces.AsyncLoadInterface;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSItemDetailFragment;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

public class AlbumImagenViewHolder extends UEViewHolder {
    /**
     * Static, so every constructed holder overwrites it with its own title size in pixels and all
     * holders share the last value. The resize in the bind method adds the modifier to this base
     * rather than to the current size, so binding the same view again does not stack the modifier.
     */
    protected static float initialTitleFontSize;

    protected TextView author;
    protected TextView descripcion;
    protected TextView title;
    protected ImageView imageView;
    protected ImageView shareView;
    protected View autorAndShareContainer;

    /**
     * The URL last requested for imageView: the chosen clip at bind, then the original once a tap
     * or share has loaded it. The handlers compare it with the original URL to decide whether a
     * reload is needed first.
     */
    protected String urlToLoad;

    public AlbumImagenViewHolder(View itemView) {
        super(itemView);

        author = itemView.findViewById(R.id.ue_album_author_item);
        imageView = itemView.findViewById(R.id.ue_album_image_item);
        title = itemView.findViewById(R.id.ue_album_title_item);
        descripcion = itemView.findViewById(R.id.ue_album_descripcion_item);
        shareView = itemView.findViewById(R.id.ue_album_share);
        autorAndShareContainer = itemView.findViewById(R.id.ue_album_autor_share_container);

        if(author != null) {
            author.setMovementMethod(LinkMovementMethod.getInstance()); // Para los enlaces HTML del autor
        }

        if(title != null) {
            title.setMovementMethod(LinkMovementMethod.getInstance()); // Para los enlaces HTML del titulo
            // getTextSize returns pixels, which matches the COMPLEX_UNIT_PX unit used when the
            // size is reapplied in the bind method.
            initialTitleFontSize = title.getTextSize();
        }
    }

    public static RecyclerView.ViewHolder onCreateViewHolderAlbumImagen(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new AlbumImagenViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ue_cell_album, viewGroup, false));
    }

    @Override
    public void recycleHolder() {
        if(author != null) {
            author.clearComposingText();
            author.setText(null);
        }

        if (title != null) {
            title.clearComposingText();
            title.setText(null);
        }

        if (descripcion != null) {
            descripcion.clearComposingText();
            descripcion.setText(null);
        }

        if (imageView != null) {
            imageView.setImageDrawable(null);
            // The tap action belongs to the item bound last; the next item sets its own on load.
            imageView.setOnClickListener(null);
        }
    }

    /**
     * celda must be an ElementAlbum, or the cast throws ClassCastException. posicion is printed as
     * given, so the caller decides whether numbering starts at 0 or 1.
     */
    public void onBindViewHolderAlbumImagen(int posicion, CMSCell celda, int cantidad, boolean shareEnable, UECMSItemDetailFragment.OnCMSHolderActionListener listener, boolean showPosition) {
        final MultimediaImagen multimediaImagen = ((ElementAlbum) celda).getMultimediaImagen();

        if(title != null) {
            String newText = multimediaImagen.getTitulo();
            if (showPosition) {
                String posicionText = posicion + "/" + cantidad;
                if (!TextUtils.isEmpty(newText)){
                    // Concatenating the Spanned result turns it into a plain String, so tags are
                    // stripped and styling is lost. Example: posicion 3, cantidad 10 and title
                    // "<b>Foo</b>" give "3/10 - Foo". This is why the setText below does not parse
                    // the text again when showPosition is true.
                    newText = posicionText + " - " + Html.fromHtml(newText);
                }else{
                    newText = posicionText;
                }
            }
            // Without the position prefix the title is shown as the HTML it is.
            title.setText(newText == null ? "" : showPosition ? newText : Html.fromHtml(newText));

            // Example: a base of 48px and a modifier of 2 that Utils.spToPx turns into 6px give a
            // title of 54px.
            if(hasToResizeTextSize()) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialTitleFontSize + Utils.spToPx(title.getContext(), UEViewHolder.getTextSizeMod()));
            }
        }

        if (descripcion != null) {
            String descripcionText = multimediaImagen.getDescription();
            // An empty description skips setText, so the view keeps what it already held, which is
            // empty after recycleHolder.
            if (!TextUtils.isEmpty(descripcionText)) {
                descripcion.setText(Html.fromHtml(descripcionText));
            }
        }


        // Both stay hidden until the image loads; the success callback reveals them.
        if(shareView != null) shareView.setVisibility(View.GONE);
        if (autorAndShareContainer != null) autorAndShareContainer.setVisibility(View.GONE);

        if (imageView != null) {
            // Cleared so the previous item's picture is not shown while the new one loads.
            imageView.setImageDrawable(null);

            // The width check avoids a division by zero. The ratio is height over width, e.g.
            // 600/800 = 0.75. Posting defers the resize until the view has been laid out and its
            // width is known.
            if (multimediaImagen.getWidth() > 0) {
                float imageRatio = (float) multimediaImagen.getHeight() / multimediaImagen.getWidth();
                imageView.post(() -> {
                    int newSizeImage = Utils.getAutoSizeImagen(imageView, imageRatio);
                    Utils.setHeightImagen(imageView, newSizeImage);
                });
            }

            // The screen width in pixels is passed to the loader as the target width.
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();

            urlToLoad = getUrlImage(multimediaImagen);

            // With an empty URL nothing loads, so the author/share area stays hidden and no tap
            // handler is set.
            if(!TextUtils.isEmpty(urlToLoad)) {

                UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(
                        getContext(),
                        urlToLoad,
                        imageView,
                        metrics.widthPixels,
                        new AsyncLoadInterface() {
                            @Override
                            public void onSuccess() {
                                if(autorAndShareContainer != null) autorAndShareContainer.setVisibility(View.VISIBLE);

                                // Tapping the image only works once a load has succeeded.
                                imageView.setOnClickListener(view -> {
                                    Utils.preventMultiClick(view);

                                    // If the displayed URL is already the original, because no
                                    // clip matched or an earlier tap loaded it, the listener is
                                    // notified at once. Otherwise the original is loaded into the
                                    // same view, and the listener is notified whether that load
                                    // succeeds or fails. urlToLoad is updated before the load
                                    // starts, so a second tap goes straight to the listener.
                                    if (getContext() != null && !TextUtils.equals(multimediaImagen.getUrl(), urlToLoad)) {
                                        // Se carga la imagen original antes de notificar el click
                                        urlToLoad = multimediaImagen.getUrl();
                                        UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(
                                                getContext(),
                                                urlToLoad,
                                                imageView,
                                                new AsyncLoadInterface() {
                                                    @Override
                                                    public void onSuccess() {
                                                        if (listener != null) listener.onAlbumImageClick(view, multimediaImagen);
                                                    }

                                                    @Override
                                                    public void onError() {
                                                        if (listener != null) listener.onAlbumImageClick(view, multimediaImagen);
                                                    }
                                                }
                                        );
                                    } else {
                                        if (listener != null) listener.onAlbumImageClick(view, multimediaImagen);
                                    }
                                });


                                // When shareEnable is false the share button stays hidden. It
                                // shares urlToLoad with the tap handler, so after either one has
                                // loaded the original, the other does not reload it.
                                if (shareView != null && shareEnable) {
                                    shareView.setOnClickListener(view -> {
                                        Utils.preventMultiClick(view);

                                        if (getContext() != null && !TextUtils.equals(multimediaImagen.getUrl(), urlToLoad)) {
                                            // Se carga la imagen original antes de compartir
                                            urlToLoad = multimediaImagen.getUrl();
                                            UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(
                                                    getContext(),
                                                    urlToLoad,
                                                    imageView,
                                                    new AsyncLoadInterface() {
                                                        @Override
                                                        public void onSuccess() {
                                                            if (listener != null) listener.onAlbumImageShareClick(view, imageView, multimediaImagen);
                                                        }

                                                        @Override
                                                        public void onError() {
                                                            if (listener != null) listener.onAlbumImageShareClick(view, imageView, multimediaImagen);
                                                        }
                                                    }
                                            );
                                        } else {
                                            if (listener != null) listener.onAlbumImageShareClick(view, imageView, multimediaImagen);
                                        }
                                    });

                                    shareView.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onError() {
                                // A failed load keeps the author/share area hidden and sets no
                                // handlers.
                                if(autorAndShareContainer != null) autorAndShareContainer.setVisibility(View.GONE);
                            }
                        }
                );

            }
        }

        if(author != null) {
            // A null author shows empty text; otherwise its HTML is parsed.
            author.setText(multimediaImagen.getAutor() == null ? "" : Html.fromHtml(multimediaImagen.getAutor()));
        }
    }

    /**
     * Starts from the original URL and visits every clip in order, so a later match replaces an
     * earlier one. A 640 clip matches on any device; a 1300 clip matches only when
     * device_is_tablet is true. On a tablet, clips [1300, 640] yield the 640 URL and [640, 1300]
     * yield the 1300 URL. On a phone a 1300 clip is ignored, and if nothing matches, the original
     * URL is returned.
     */
    protected String getUrlImage(MultimediaImagen multimediaImagen) {
        String urlToLoad = multimediaImagen.getUrl();

        if (multimediaImagen.getClipUrls() != null) {
            for (Clip c : multimediaImagen.getClipUrls()) {
                if (c.getSize() == 640) {
                    urlToLoad = c.getUrl();
                }

                if (c.getSize() == 1300 && getContext().getResources().getBoolean(R.bool.device_is_tablet)) {
                    urlToLoad = c.getUrl();
                }
            }
        }

        return urlToLoad;
    }

    /**
     * These getters return the views found in the constructor, and each may be null when the
     * layout lacks that view.
     */
    public TextView getAuthor() {
        return author;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getDescripcion() {
        return descripcion;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public ImageView getShareView() {
        return shareView;
    }
}
