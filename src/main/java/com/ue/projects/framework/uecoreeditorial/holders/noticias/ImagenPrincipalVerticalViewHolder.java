package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.interfaces.AsyncLoadInterface;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSItemDetailFragment;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

/**
 * A {@link RecyclerView.ViewHolder} for the creation of a cell with image on top, title and author configured in the R.layout.ue_cell_image_principal_vertical layout
 *
 */
public class ImagenPrincipalVerticalViewHolder extends UEViewHolder {

    /**
     * The imageView which will hold the image to render
     */
    protected ImageView imageView;

    /**
     * The textView where the title will be rendered
     */
    protected TextView title;

    /**
     * The textView where the author will be rendered
     */
    protected TextView author;

    /**
     * The view where the title and the author are rendered
     */
    protected View textContainer;

    /**
     * The url which is loading
     */
    protected String urlToLoad;

    /**
     * Main constructor
     *
     * @param itemView the view to render
     */
    public ImagenPrincipalVerticalViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.ue_noticia_detail_image_principal_vertical);
        title = itemView.findViewById(R.id.ue_noticia_detail_image_principal_vertical_title_item);
        author = itemView.findViewById(R.id.ue_noticia_detail_image_principal_vertical_author_item);
        textContainer = itemView.findViewById(R.id.ue_noticia_detail_image_principal_vertical_text_container_item);
        if(title != null) {
            title.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if(author != null) {
            author.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Inflate and return the {@link RecyclerView.ViewHolder} for this viewType
     *
     * @param parent the parent {@link ViewGroup}
     * @return the created {@link RecyclerView.ViewHolder}
     */
    public static RecyclerView.ViewHolder onCreateViewHolderImagenPrincipalVertical(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ImagenPrincipalVerticalViewHolder(inflater.inflate(R.layout.ue_cell_image_principal_vertical, parent, false));
    }

    @Override
    public void recycleHolder() {
        // Text and image are cleared on recycle so stale content never appears before the next
        // bind.
        if(title != null) {
            title.clearComposingText();
            title.setText(null);
        }
        if(author != null) {
            author.clearComposingText();
            author.setText(null);
        }
        if(imageView != null) {
            imageView.setImageDrawable(null);
            // The tap action belongs to the image bound last; the next one sets its own on load.
            imageView.setOnClickListener(null);
        }
    }

    /**
     * Bind the {@link CMSCell} to the view
     *
     * @param cell the {@link MultimediaImagen} to render
     * @param listener the CMS item click listener
     */
    public void onBindViewHolderImagenPrincipalVertical(CMSCell cell, final UECMSItemDetailFragment.OnCMSHolderActionListener listener) {
        final MultimediaImagen imagen = (MultimediaImagen) cell;

        String titulo = imagen.getTitulo();
        String autor = imagen.getAutor();

        // The container is shown when either text exists; each view inside is then hidden on its
        // own if its text is empty.
        if (!TextUtils.isEmpty(titulo) || !TextUtils.isEmpty(autor)) {
            if(textContainer != null) {
                textContainer.setVisibility(View.VISIBLE);
            }
            if (title != null) {
                title.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(titulo)) {
                    // The caption is HTML, as in the album
                    title.setText(Html.fromHtml(titulo));
                } else {
                    title.setVisibility(View.GONE);
                }
            }
            if(author != null) {
                author.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(autor)) {
                    author.setText(autor);
                } else {
                    author.setVisibility(View.GONE);
                }
            }
        } else {
            if(textContainer != null) {
                textContainer.setVisibility(View.GONE);
            }
        }

        if (imageView != null && !TextUtils.isEmpty(imagen.getUrl())) {
            // The first load uses the variant requested with false; a tap may switch to the
            // variant requested with true.
            urlToLoad = Utils.getPhantomImage(getContext(), imagen, false);
            // The click handler is attached only after the image loads successfully; if the load
            // fails, the image stays without a tap action.
            UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), urlToLoad, imageView, 800, new AsyncLoadInterface() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public void onSuccess() {
                    imageView.setOnClickListener(v -> {
                        Utils.preventMultiClick(v);
                        // The current height is fixed as the minimum height so the cell does not
                        // collapse while the next image loads.
                        imageView.setMinimumHeight(imageView.getHeight());
                        String urlToLoadNext = Utils.getPhantomImage(getContext(), imagen, true);
                        // The second image is loaded only when its URL differs from the shown one;
                        // in either case the listener is called exactly once per tap, including on
                        // load error.
                        if(getContext() != null && !TextUtils.equals(urlToLoadNext, urlToLoad)) {
                            urlToLoad = urlToLoadNext;
                            UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), urlToLoad, imageView, new AsyncLoadInterface() {
                                @Override
                                public void onSuccess() {
                                    if (listener != null) {
                                        listener.onNoticiaImageClick(v, imagen);
                                    }
                                }

                                @Override
                                public void onError() {
                                    if (listener != null) {
                                        listener.onNoticiaImageClick(v, imagen);
                                    }
                                }
                            });
                        } else {
                            if(listener != null) {
                                listener.onNoticiaImageClick(v, imagen);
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

    public TextView getTitle() {
        return title;
    }

    public TextView getAuthor() {
        return author;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public View getTextContainer() {
        return textContainer;
    }
}
