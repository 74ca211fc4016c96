package es.telvaro.gazzanet.holders.noticias;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecoreeditorial.holders.noticias.LadilloCellViewHolder;

import es.telvaro.gazzanet.R;

/**
 * Ladillo (subheading) cell of an article, on the background color of the article; bound by the
 * framework's ladillo binding.
 */
public class LadilloViewHolder extends LadilloCellViewHolder {

    private LadilloViewHolder(View view) {
        super(view);
    }

    /**
     * @param colorByTypeNoticia color value (not a resource) of the cell's background
     */
    public static RecyclerView.ViewHolder onCreateViewHolderLadilloCell(ViewGroup parent, int viewType, int colorByTypeNoticia) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_ladillo, parent, false);
        // Must be a color int; an R.color id would be taken as a color and give the wrong one. The
        // color is set once, at creation, and a recycled holder keeps it.
        view.setBackgroundColor(colorByTypeNoticia);
        return new LadilloViewHolder(view);
    }
}
