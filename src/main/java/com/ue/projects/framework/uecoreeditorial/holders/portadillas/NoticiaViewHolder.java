/*
 * Binds one news entry of a list to a row that shows its title, a section label and a thumbnail
 * with an optional overlay icon. onCreate inflates the row and the constructor looks up the four
 * views, any of which may be missing from the layout, so each use checks for null. onBind ignores
 * items that are not NoticiaItem. For an image thumbnail it hands the URL to loadImage, whose
 * callback reaches imageLoaded and then asignResourceFromHasIcon to choose the icon. For a video
 * thumbnail the videos interactor builds the image URL from the thumbnail id, the row size and the
 * publish timestamp. Subclasses can change the requested image size through the width and height
 * hooks.
 */
package com.ue.projects.framework.uecoreeditorial.holders.portadillas;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uecoreeditorial.interfaces.AsyncLoadInterface;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

public class NoticiaViewHolder extends UEPortadillaViewHolder {

    protected ImageView image;

    protected TextView title;

    /**
     * Overlay drawn on the thumbnail; it is hidden at the start of each bind and shown again only
     * after a finished load decides that an icon applies.
     */
    protected ImageView imageIcon;

    protected TextView section;

    protected NoticiaViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.ue_cms_list_item_title);
        image = itemView.findViewById(R.id.ue_cms_list_item_image);
        section = itemView.findViewById(R.id.ue_cms_list_item_section);
        imageIcon = itemView.findViewById(R.id.ue_cms_list_item_image_icon);
    }

    /**
     * Inflates the news row without attaching it to the parent, since the RecyclerView attaches
     * rows itself.
     */
    public static NoticiaViewHolder onCreate(ViewGroup parent) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cms_list_noticias_item, parent, false);
        return new NoticiaViewHolder(view);
    }

    public void onBind(int position, CMSItem cmsItem, ViewOutlineProvider provider,
                       final UECMSListInteractionListener mListener) {
        if (cmsItem instanceof NoticiaItem) {
            final NoticiaItem noticiaItem = (NoticiaItem) cmsItem;
            // Without a listener no click handler is set here; the position is captured at bind
            // time, and preventMultiClick runs before the callback.
            if(mListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.preventMultiClick(view);
                        mListener.onNoticiaClick(position, itemView);
                    }
                });
            }

            // An empty title skips setText, so the view keeps whatever text it already had.
            if (title != null && !TextUtils.isEmpty(cmsItem.getTitulo())) {
                title.setText(cmsItem.getTitulo());
            }
            onBindSection(cmsItem);

            if (image != null) {
                // The icon is hidden first so that a recycled row does not show the icon of an
                // earlier item before the new load has finished.
                if(imageIcon!=null) {
                    imageIcon.setVisibility(View.GONE);
                }
                if(noticiaItem.getThumbnail() != null && noticiaItem.getThumbnail() instanceof MultimediaImagen) {
                    image.setVisibility(View.VISIBLE);

                    // Outline clipping exists only from API 21 (Lollipop); with a null provider
                    // the image keeps its current outline settings.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && provider != null) {
                        image.setOutlineProvider(provider);
                        image.setClipToOutline(true);
                    }

                    // noticiaItem and cmsItem are the same object, so this cast matches the
                    // instanceof check on noticiaItem above.
                    String imagePath = ((MultimediaImagen) cmsItem.getThumbnail()).getUrl();
                    if(!TextUtils.isEmpty(imagePath)) {
                        loadImage(noticiaItem.getThumbnail().getHasIcon(),
                                imagePath);
                    }
                } else if (cmsItem.getThumbnail() != null && cmsItem.getThumbnail() instanceof MultimediaVideo) {
                    image.setVisibility(View.VISIBLE);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && provider != null) {
                        image.setOutlineProvider(provider);
                        image.setClipToOutline(true);
                    }
                    // A missing video interactor is only logged, and no video thumbnail is
                    // requested.
                    if(UEMaster.getUeVideosInteractor() == null) {
                        Log.e("UECore", "ERROR UeVideos no implementado");
                    }
                    if (UEMaster.getUeVideosInteractor() != null) {
                        int width = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.noticias_list_image_width);
                        int height = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.noticias_list_image_height);
                        // Both sizes come from dimension resources, so they are in pixels for the
                        // current density; the publish timestamp is passed as a string along with
                        // the thumbnail id.
                        String imagePath = UEMaster.getUeVideosInteractor().generateImagenURLPXKaltura(noticiaItem.getThumbnail().getId(), width, height, String.valueOf(cmsItem.getPublishedAtTimestamp()));
                        if (!TextUtils.isEmpty(imagePath)) {
                            // The loader receives only the larger side: if the dimensions resolve
                            // to 320 and 180 px, size_load is 320.
                            int size_load = width;
                            if (height > width) {
                                size_load = height;
                            }
                            UECoreManager.Companion.getInstance()
                                    .getImageLoaderInterface()
                                    .loadImage(getContext(), imagePath, image, size_load, new AsyncLoadInterface() {
                                        @Override
                                        public void onSuccess() {
                                            // The video branch always shows the play icon,
                                            // whatever hasIcon holds, when the layout has one.
                                            if (imageIcon != null) {
                                                imageIcon.setImageResource(getPlayIconResource());
                                                imageIcon.setVisibility(View.VISIBLE);
                                            }
                                        }

                                        @Override
                                        public void onError() {
                                            // A failed video thumbnail hides the image, and the
                                            // icon stays hidden as it was set at the start of the
                                            // bind.
                                            image.setVisibility(View.GONE);
                                        }
                                    });
                        }
                    }
                } else {
                    // With no thumbnail, or a thumbnail of another type, the image view is hidden.
                    image.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Shows the item's cintillo as the section label, or hides the label when the cintillo is
     * empty; rows that have no section view are left untouched.
     */
    public void onBindSection(CMSItem cmsItem) {
        if (section != null) {
            if(!TextUtils.isEmpty(cmsItem.getCintillo())) {
                section.setText(cmsItem.getCintillo());
                section.setVisibility(View.VISIBLE);
            } else {
                section.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requests the image at getWidthImageSize by getHeightImageSize and passes the outcome, along
     * with hasicon, to imageLoaded, so the overlay is decided only once loading has ended.
     */
    protected void loadImage(final String hasicon, final String imagePath) {
        UECoreManager.Companion.getInstance().getImageLoaderInterface()
                .loadImage(getContext(), imagePath, image, getWidthImageSize(), getHeightImageSize(), new AsyncLoadInterface() {
                    @Override
                    public void onSuccess() {
                        NoticiaViewHolder.this.imageLoaded(true, hasicon);
                    }

                    @Override
                    public void onError() {
                        NoticiaViewHolder.this.imageLoaded(false, hasicon);
                    }
                });
    }

    /**
     * Subclasses override these two hooks to change the size that loadImage requests; here the
     * width is 300 and the height 0.
     */
    protected int getWidthImageSize() {
        return 300;
    }

    protected int getHeightImageSize() {
        return 0;
    }

    /**
     * On success the image is shown, and the icon is shown only when asignResourceFromHasIcon
     * recognised hasicon; on failure the image is hidden and the icon stays hidden as bind left
     * it.
     */
    protected void imageLoaded(boolean loaded, String hasicon) {
        if(loaded) {
            if(imageIcon != null && asignResourceFromHasIcon(imageIcon, hasicon)) {
                imageIcon.setVisibility(View.VISIBLE);
            }
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
        }
    }

    /**
     * Matches hasicon exactly against the inherited video and album constants, sets the matching
     * icon and returns true; any other value, including null, or a null view returns false and
     * leaves the view unchanged.
     */
    public boolean asignResourceFromHasIcon(ImageView imageIcon, String hasicon) {
        if (imageIcon != null) {
            if(TextUtils.equals(hasicon, DEFAULT_HASICON_VIDEO)) {
                imageIcon.setImageResource(getPlayIconResource());
                return true;
            } else if (TextUtils.equals(hasicon, DEFAULT_HASICON_ALBUM)) {
                imageIcon.setImageResource(getAlbumIconResource());
                return true;
            }
        }
        return false;
    }
}
