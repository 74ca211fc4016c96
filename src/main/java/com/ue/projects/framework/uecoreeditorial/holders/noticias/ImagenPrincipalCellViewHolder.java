package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementImagenPrincipal;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

/**
 * The {@link RecyclerView.ViewHolder} for the ElementImagenPrincipal configured in the R.layout.ue_cell_imagen_principall layout
 *
 */
public class ImagenPrincipalCellViewHolder extends UEViewHolder {

    /**
     * Main constructor
     *
     * @param view the view to render
     */
    public ImagenPrincipalCellViewHolder(View view) {
        super(view);
    }

    /**
     * Inflate and return the {@link RecyclerView.ViewHolder} for this viewType
     *
     * @param parent the parent {@link ViewGroup}
     * @return the created {@link RecyclerView.ViewHolder}
     */
    public static RecyclerView.ViewHolder onCreateViewHolderImagenPrincipalCell(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ImagenPrincipalCellViewHolder(inflater.inflate(R.layout.ue_cell_imagen_principall, parent, false));
    }

    @Override
    public void recycleHolder() {

    }

    /**
     * Bind the {@link CMSCell} to the view
     *
     * @param cell the {@link ElementImagenPrincipal} to render
     */
    public void onBindViewHolderImagenPrincipalCell(int position, CMSCell cell) {
        // The cast throws if the cell is not an ElementImagenPrincipal.
        final ElementImagenPrincipal elementImagenPrincipal = (ElementImagenPrincipal)cell;

        // An element without a listener clears the one an earlier cell left on a recycled holder.
        if(elementImagenPrincipal.getListener() != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards against repeated taps before the listener runs.
                    Utils.preventMultiClick(v);
                    elementImagenPrincipal.getListener().onImagenPrincipalCellClick();
                }
            });
        } else {
            itemView.setOnClickListener(null);
        }
    }
}
