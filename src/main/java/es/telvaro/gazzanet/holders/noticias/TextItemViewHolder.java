/*
 * Builds the rows for an article's text paragraphs: the factory inflates ue_cell_text, and
 * TextCellViewHolder's inherited code fills it.
 */
package es.telvaro.gazzanet.holders.noticias;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecoreeditorial.holders.noticias.TextCellViewHolder;

import es.telvaro.gazzanet.R;

/**
 * Paragraph of text of an article; bound by the framework's text cell binding.
 */
public class TextItemViewHolder extends TextCellViewHolder {

    /**
     * Private, so every row comes from onCreateViewHolderTextCell with the layout the parent class
     * expects.
     */
    private TextItemViewHolder(View view) {
        super(view);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderTextCell(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_text, parent, false);
        return new TextItemViewHolder(view);
    }
}
