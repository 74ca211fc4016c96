package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementClaves;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import java.util.List;

/**
 * Holder for one key of a key points block (cClaves), configured in the R.layout.ue_cell_claves
 * layout: the key's number given by the screen, then one R.layout.ue_cell_pair_row row per
 * subtitle and text pair of the element.
 */
public class ClavesCellViewHolder extends UEViewHolder {

    protected TextView mNumber;
    protected ViewGroup mItemsContainer;

    /**
     * Size of the number in the layout, in pixels; the user's text size modifier is added to it.
     */
    protected float initialNumberFontSize;

    public ClavesCellViewHolder(View view) {
        super(view);
        mNumber = view.findViewById(R.id.ue_cell_claves_number);
        mItemsContainer = view.findViewById(R.id.ue_cell_claves_container);
        if (mNumber != null) {
            // Read before any bind, so each bind adds the modifier to the layout size only once.
            initialNumberFontSize = mNumber.getTextSize();
        }
    }

    public static RecyclerView.ViewHolder onCreateViewHolderClavesCell(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_claves, parent, false);
        return new ClavesCellViewHolder(view);
    }

    @Override
    public void recycleHolder() {
        if (mNumber != null) {
            mNumber.setText(null);
        }
        if (mItemsContainer != null) {
            // Drops the pair rows, so a reused holder starts with none.
            mItemsContainer.removeAllViews();
        }
    }

    /**
     * @param cell   the {@link ElementClaves} to render; subtitle i goes with text i
     * @param number the number shown for this key
     */
    public void onBindViewHolderClavesCell(int position, CMSCell cell, int number) {
        ElementClaves claves = (ElementClaves) cell;

        if (mNumber != null) {
            mNumber.setText(String.valueOf(number));
            mNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialNumberFontSize + Utils.spToPx(getContext(), getTextSizeMod()));
        }

        if (mItemsContainer != null) {
            // Cleared here as well, because a bind can follow another bind without recycleHolder
            // in between. Without this, rows would pile up.
            mItemsContainer.removeAllViews();
            List<String> subtitles = claves.getSubtitles();
            List<String> texts = claves.getTexts();
            // One row per index of the longer list; a null list counts as empty. For example, 3
            // subtitles and 2 texts give 3 rows, and the third row gets a null text. Both lists
            // null gives no rows.
            int count = Math.max(subtitles != null ? subtitles.size() : 0, texts != null ? texts.size() : 0);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < count; i++) {
                // Inflated unattached (false), so the row is added exactly once by addView.
                View row = inflater.inflate(R.layout.ue_cell_pair_row, mItemsContainer, false);
                showHtmlRow((TextView) row.findViewById(R.id.ue_cell_pair_row_title), subtitles != null && i < subtitles.size() ? subtitles.get(i) : null);
                showHtmlRow((TextView) row.findViewById(R.id.ue_cell_pair_row_text), texts != null && i < texts.size() ? texts.get(i) : null);
                mItemsContainer.addView(row);
            }
        }
    }
}
