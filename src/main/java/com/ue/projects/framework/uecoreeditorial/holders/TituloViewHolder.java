package com.ue.projects.framework.uecoreeditorial.holders;

import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementTitulo;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

/**
 * Title cell of the detail screens, configured in the R.layout.ue_cell_titulo layout: the cintillo
 * above the title, and a premium mark when the noticia's MediaPro video is premium.
 */
public class TituloViewHolder extends UEViewHolder {

    protected TextView mCintillo;
    protected TextView mTitle;
    protected View mPremium;

    /**
     * Sizes of the layout, in pixels; the user's text size modifier is added to them on bind.
     */
    protected float initialCintilloFontSize;
    protected float initialTitleFontSize;

    public TituloViewHolder(View view) {
        super(view);
        mCintillo = view.findViewById(R.id.ue_noticia_detail_cintillo_item);
        mTitle = view.findViewById(R.id.ue_noticia_detail_title_item);
        mPremium = view.findViewById(R.id.ue_noticia_detail_title_premium);
        if (mCintillo != null) {
            // Taken before any bind, so each bind adds the modifier to the layout's size and not
            // to an already changed one.
            initialCintilloFontSize = mCintillo.getTextSize();
        }
        if (mTitle != null) {
            initialTitleFontSize = mTitle.getTextSize();
        }
    }

    public static RecyclerView.ViewHolder onCreateViewHolderTitle(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new TituloViewHolder(inflater.inflate(R.layout.ue_cell_titulo, parent, false));
    }

    @Override
    public void recycleHolder() {
        if (mCintillo != null) {
            mCintillo.setText(null);
        }
        if (mTitle != null) {
            mTitle.setText(null);
        }
    }

    /**
     * @param cell           the {@link ElementTitulo} to render
     * @param isMediaPremium true when the noticia is a premium MediaPro one, which shows the mark
     */
    public void onBindViewHolderTitle(int position, CMSCell cell, boolean isMediaPremium) {
        ElementTitulo elementTitulo = (ElementTitulo) cell;
        // Each text hides on its own, so a title without a cintillo still shows.
        showText(mCintillo, elementTitulo.getCintillo(), initialCintilloFontSize);
        showText(mTitle, elementTitulo.getTitulo(), initialTitleFontSize);
        if (mPremium != null) {
            // Set on every bind, as a reused holder may still show the mark of an earlier premium
            // noticia.
            mPremium.setVisibility(isMediaPremium ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the HTML text at the initial size plus the user's modifier, or hides the view when the
     * text is empty.
     */
    private void showText(TextView textView, String text, float initialSize) {
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setText(Html.fromHtml(text));
        // Starts from the initial size, not the current one, so rebinding a reused holder does not
        // grow the text.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialSize + Utils.spToPx(getContext(), getTextSizeMod()));
        // Needed after a reuse in which this view was hidden for an empty text.
        textView.setVisibility(View.VISIBLE);
    }
}
