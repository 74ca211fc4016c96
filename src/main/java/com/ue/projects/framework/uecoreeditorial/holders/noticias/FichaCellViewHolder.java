/*
 * Renders one fact sheet item: an optional image followed by pair rows built on each bind from the
 * element's two parallel string lists. The image view and the container may both be absent from
 * the layout and are checked for null. Rows are inflated fresh into the container each time. The
 * container is emptied both here and in recycleHolder, so a reused holder never keeps the previous
 * item's rows.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementFicha;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import java.util.List;

/**
 * Holder for one item of a fact sheet (cFicha), configured in the R.layout.ue_cell_ficha layout:
 * the item's image when it has one, then one R.layout.ue_cell_pair_row row per term and
 * description. The fact sheet title is a cell of its own ({@link FichaTitleCellViewHolder}).
 */
public class FichaCellViewHolder extends UEViewHolder {

    protected ImageView mImage;
    protected ViewGroup mItemsContainer;

    public FichaCellViewHolder(View view) {
        super(view);
        mImage = view.findViewById(R.id.ue_cell_ficha_image);
        mItemsContainer = view.findViewById(R.id.ue_cell_ficha_container);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderFichaCell(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_ficha, parent, false);
        return new FichaCellViewHolder(view);
    }

    @Override
    public void recycleHolder() {
        if (mImage != null) {
            mImage.setImageDrawable(null);
        }
        if (mItemsContainer != null) {
            mItemsContainer.removeAllViews();
        }
    }

    /**
     * @param cell the {@link ElementFicha} to render; term i goes with description i
     */
    public void onBindViewHolderFichaCell(CMSCell cell) {
        ElementFicha ficha = (ElementFicha) cell;

        if (mImage != null) {
            MultimediaImagen imagen = ficha.getMultimediaImagen();
            // With no image or an empty URL, the drawable is cleared and the view hidden, so a
            // recycled holder does not show the last item's picture.
            if (imagen != null && !TextUtils.isEmpty(imagen.getUrl())) {
                mImage.setVisibility(View.VISIBLE);
                // The load goes through the core manager's image loader, with the image first
                // passed through Utils.getPhantomImage.
                UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), Utils.getPhantomImage(getContext(), imagen, false), mImage);
            } else {
                mImage.setImageDrawable(null);
                mImage.setVisibility(View.GONE);
            }
        }

        if (mItemsContainer != null) {
            // Emptied before adding rows so that rebinding does not append a second set.
            mItemsContainer.removeAllViews();
            List<String> terms = ficha.getSubtitles();
            List<String> descriptions = ficha.getTexts();
            // Rows follow the longer list, and a missing entry is passed as null. For example, 3
            // terms and 2 descriptions give 3 rows, the last with a null description. A null list
            // counts as empty, and two empty lists add no rows.
            int count = Math.max(terms != null ? terms.size() : 0, descriptions != null ? descriptions.size() : 0);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < count; i++) {
                View row = inflater.inflate(R.layout.ue_cell_pair_row, mItemsContainer, false);
                showHtmlRow((TextView) row.findViewById(R.id.ue_cell_pair_row_title), terms != null && i < terms.size() ? terms.get(i) : null);
                showHtmlRow((TextView) row.findViewById(R.id.ue_cell_pair_row_text), descriptions != null && i < descriptions.size() ? descriptions.get(i) : null);
                mItemsContainer.addView(row);
            }
        }
    }
}
