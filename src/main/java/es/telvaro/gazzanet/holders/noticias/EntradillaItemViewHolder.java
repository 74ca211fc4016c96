/*
 * Only supplies the app's layout to the framework's entradilla holder: the factory inflates
 * R.layout.ue_cell_entradilla unattached and wraps it, and the framework's binding fills it.
 */
package es.telvaro.gazzanet.holders.noticias;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecoreeditorial.holders.EntradillaViewHolder;

import es.telvaro.gazzanet.R;

/**
 * Entradilla (lead paragraph) cell of an article; bound by the framework's entradilla binding.
 */
public class EntradillaItemViewHolder extends EntradillaViewHolder {

    /**
     * Private so that holders come only from the factory, which uses the matching layout.
     */
    private EntradillaItemViewHolder(View view) {
        super(view);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderEntradillaCell(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_entradilla, parent, false);
        return new EntradillaItemViewHolder(view);
    }
}
