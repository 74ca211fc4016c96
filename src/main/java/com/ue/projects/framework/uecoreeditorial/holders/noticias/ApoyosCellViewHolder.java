/*
 * Renders the apoyos of an ElementApoyos cell as a stack of rows that is rebuilt on every bind.
 * onCreateViewHolderApoyosCell inflates the cell. Each bind clears the container and inflates one
 * pair row per apoyo, and recycleHolder clears the rows again before reuse. Row texts go through
 * showHtmlRow, which applies the shared text size modifier and makes links clickable.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.ApoyoItem;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementApoyos;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

/**
 * Holder for the apoyos (supporting links) of a noticia, configured in the R.layout.ue_cell_apoyos
 * layout: one R.layout.ue_cell_pair_row row per apoyo, its title (a link to the apoyo when it has
 * one) over its description. The cell hides itself when there is no apoyo.
 */
public class ApoyosCellViewHolder extends UEViewHolder {

    /**
     * Null when the layout lacks the container id; every method checks for that before touching
     * it.
     */
    protected ViewGroup mItemsContainer;

    public ApoyosCellViewHolder(View view) {
        super(view);
        mItemsContainer = view.findViewById(R.id.ue_cell_apoyos_container);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderApoyosCell(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_apoyos, parent, false);
        return new ApoyosCellViewHolder(view);
    }

    @Override
    public void recycleHolder() {
        if (mItemsContainer != null) {
            mItemsContainer.removeAllViews();
        }
    }

    /**
     * @param cell the {@link ElementApoyos} to render
     */
    public void onBindViewHolderApoyosCell(int position, CMSCell cell) {
        ElementApoyos apoyos = (ElementApoyos) cell;
        if (mItemsContainer == null) {
            return;
        }
        // Rows from an earlier bind are dropped first. Otherwise a reused holder would show its
        // old apoyos above the new ones.
        mItemsContainer.removeAllViews();
        if (apoyos.getApoyos() != null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (ApoyoItem apoyo : apoyos.getApoyos()) {
                String title = apoyo.getTitulo();
                // The title becomes a link only when both the title and the link are non-empty.
                // The link is HTML-escaped so that a quote cannot close the href early; for
                // example, a"b becomes a&quot;b. The title is left as it is, so it keeps its own
                // markup.
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(apoyo.getEnlace())) {
                    title = "<a href=\"" + TextUtils.htmlEncode(apoyo.getEnlace()) + "\">" + title + "</a>";
                }
                View row = inflater.inflate(R.layout.ue_cell_pair_row, mItemsContainer, false);
                // An empty title or description hides only that text view. The row is still added.
                showHtmlRow((TextView) row.findViewById(R.id.ue_cell_pair_row_title), title);
                showHtmlRow((TextView) row.findViewById(R.id.ue_cell_pair_row_text), apoyo.getDescripcion());
                mItemsContainer.addView(row);
            }
        }
        // Every apoyo adds a row, even one whose texts are all empty. So the whole cell is hidden
        // only when the list is null or empty.
        itemView.setVisibility(mItemsContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
