/*
 * Renders a glossary as pair rows, term over definition, built on each bind from the element's two
 * parallel lists. Without a container in the layout the bind does nothing. Both bind and
 * recycleHolder empty the container, so a reused holder starts without rows.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementGlosario;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import java.util.List;

/**
 * Holder for a glossary (cGlosario), configured in the R.layout.ue_cell_glosario layout: one
 * R.layout.ue_cell_pair_row row per term, with the term over its definition. The glossary title is
 * a cell of its own ({@link GlosarioTitleCellViewHolder}).
 */
public class GlosarioCellViewHolder extends UEViewHolder {

    protected ViewGroup mItemsContainer;

    public GlosarioCellViewHolder(View view) {
        super(view);
        mItemsContainer = view.findViewById(R.id.ue_cell_glosario_container);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderGlosarioCell(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_glosario, parent, false);
        return new GlosarioCellViewHolder(view);
    }

    @Override
    public void recycleHolder() {
        if (mItemsContainer != null) {
            mItemsContainer.removeAllViews();
        }
    }

    /**
     * @param cell the {@link ElementGlosario} to render; term i goes with definition i
     */
    public void onBindViewHolderGlosarioCell(int position, CMSCell cell) {
        // The cast comes before the null check, so a wrong cell type throws even when there is no
        // container.
        ElementGlosario glosario = (ElementGlosario) cell;
        if (mItemsContainer == null) {
            return;
        }
        // Removes the rows of an earlier bind so they are not shown twice.
        mItemsContainer.removeAllViews();
        List<String> terms = glosario.getSubtitles();
        List<String> definitions = glosario.getTexts();
        // The longer list sets the row count. For example, 4 terms with 3 definitions give 4 rows,
        // and the fourth gets a null definition. A null list counts as size 0.
        int count = Math.max(terms != null ? terms.size() : 0, definitions != null ? definitions.size() : 0);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < count; i++) {
            View row = inflater.inflate(R.layout.ue_cell_pair_row, mItemsContainer, false);
            showHtmlRow((TextView) row.findViewById(R.id.ue_cell_pair_row_title), terms != null && i < terms.size() ? terms.get(i) : null);
            showHtmlRow((TextView) row.findViewById(R.id.ue_cell_pair_row_text), definitions != null && i < definitions.size() ? definitions.get(i) : null);
            mItemsContainer.addView(row);
        }
    }
}
