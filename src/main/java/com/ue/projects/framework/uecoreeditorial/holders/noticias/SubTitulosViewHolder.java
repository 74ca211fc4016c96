package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.SubtituloItem;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementSubTitulos;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSItemDetailFragment;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

/**
 * Holder for the subtitles of a noticia, configured in the R.layout.ue_cell_subtitulos layout: one
 * R.layout.ue_cell_pair_row row per subtitle, its cintillo over its title. A tap on a subtitle that
 * has a link reports the link to the listener.
 */
public class SubTitulosViewHolder extends UEViewHolder {

    protected ViewGroup mItemsContainer;

    public SubTitulosViewHolder(View view) {
        super(view);
        mItemsContainer = view.findViewById(R.id.ue_cell_subtitulos_container);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderSubTitle(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_subtitulos, parent, false);
        return new SubTitulosViewHolder(view);
    }

    @Override
    public void recycleHolder() {
        if (mItemsContainer != null) {
            mItemsContainer.removeAllViews();
        }
    }

    /**
     * @param cell     the {@link ElementSubTitulos} to render
     * @param listener told about taps on subtitles with a link
     */
    public void onBindViewHolderSubTitle(int position, CMSCell cell, final UECMSItemDetailFragment.OnCMSHolderActionListener listener) {
        ElementSubTitulos subTitulos = (ElementSubTitulos) cell;
        if (mItemsContainer == null) {
            return;
        }
        // Cleared on every bind so a reused holder does not keep the previous subtitles.
        mItemsContainer.removeAllViews();
        // Without subtitles the container is left empty.
        if (subTitulos.getSubtitulos() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (SubtituloItem subtitulo : subTitulos.getSubtitulos()) {
            View row = inflater.inflate(R.layout.ue_cell_pair_row, mItemsContainer, false);
            // The cintillo goes in the title view and the subtitle's title in the text view; each
            // one is hidden on its own when empty, so the row is added even if both are hidden.
            showRowText((TextView) row.findViewById(R.id.ue_cell_pair_row_title), subtitulo.getCintillo());
            showRowText((TextView) row.findViewById(R.id.ue_cell_pair_row_text), subtitulo.getTitulo());
            // Copied to a final local so the click lambda keeps this subtitle's link.
            final String link = subtitulo.getLink();
            // Rows are new on every bind, so a row without a link or listener has no click
            // listener at all.
            if (!TextUtils.isEmpty(link) && listener != null) {
                row.setOnClickListener(v -> {
                    Utils.preventMultiClick(v);
                    listener.onSubtituloClick(link);
                });
            }
            mItemsContainer.addView(row);
        }
    }

    /**
     * Rows are inflated on every bind, so their size is still the layout's one.
     */
    private void showRowText(TextView textView, String html) {
        // The row is new, so there is no earlier visibility to restore.
        if (TextUtils.isEmpty(html)) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setText(Html.fromHtml(html));
        if (hasToResizeTextSize()) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() + Utils.spToPx(getContext(), getTextSizeMod()));
        }
    }
}
