/*
 * Inflates R.layout.portadilla_image_item without attaching it to the parent, as RecyclerView
 * requires, and keeps its portadilla_image view. On bind, it hands the URL to the framework's
 * shared image loader, which fills that view.
 */
package es.telvaro.gazzanet.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;

import es.telvaro.gazzanet.R;

/**
 * List row that only shows an image, such as the section's icon at the top of its list.
 */
public class ImageViewHolder extends UEViewHolder {

    private final ImageView mImage;

    public ImageViewHolder(View itemView) {
        super(itemView);
        mImage = itemView.findViewById(R.id.portadilla_image);
    }

    public static ImageViewHolder onCreateViewHolderImagenCell(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.portadilla_image_item, parent, false);
        return new ImageViewHolder(view);
    }

    public void onBindViewHolderImagen(String urlImage) {
        // Called on each bind with the row's URL; the same ImageView is reused across rows, so a
        // recycled row is refilled here.
        UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), urlImage, mImage);
    }
}
