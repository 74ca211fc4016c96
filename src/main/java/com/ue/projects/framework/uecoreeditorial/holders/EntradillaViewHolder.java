package com.ue.projects.framework.uecoreeditorial.holders;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementEntradilla;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

/**
 * Entradilla (lead paragraph) cell of the detail screens, configured in the
 * R.layout.ue_cell_entradilla layout. The entradilla is HTML and its links can be followed.
 */
public class EntradillaViewHolder extends UEViewHolder {

    protected TextView mEntradilla;

    /**
     * Size of the layout, in pixels; the user's text size modifier is added to it on bind.
     */
    protected float initialEntradillaFontSize;

    public EntradillaViewHolder(View view) {
        super(view);
        mEntradilla = view.findViewById(R.id.ue_noticia_detail_entradilla_item);
        if (mEntradilla != null) {
            // Set once, since the view is reused. It lets the links inside the HTML take taps.
            mEntradilla.setMovementMethod(LinkMovementMethod.getInstance());
            // Read before any bind changes the size, so each bind starts from the layout's size
            // and the modifier is never added twice.
            initialEntradillaFontSize = mEntradilla.getTextSize();
        }
    }

    public static RecyclerView.ViewHolder onCreateViewHolderEntradilla(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new EntradillaViewHolder(inflater.inflate(R.layout.ue_cell_entradilla, parent, false));
    }

    @Override
    public void recycleHolder() {
        if (mEntradilla != null) {
            mEntradilla.setText(null);
        }
    }

    /**
     * @param cell the {@link ElementEntradilla} to render
     */
    public void onBindViewHolderEntradilla(int position, CMSCell cell) {
        ElementEntradilla entradilla = (ElementEntradilla) cell;
        if (mEntradilla == null) {
            return;
        }
        if (TextUtils.isEmpty(entradilla.getEntradilla())) {
            mEntradilla.setVisibility(View.GONE);
            return;
        }
        mEntradilla.setText(Html.fromHtml(entradilla.getEntradilla()));
        // If spToPx turns the modifier into 4 px, a 16 px layout size becomes 20 px, on every
        // bind.
        mEntradilla.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialEntradillaFontSize + Utils.spToPx(getContext(), getTextSizeMod()));
        // Needed because a reused holder may have been hidden by an earlier empty entradilla.
        mEntradilla.setVisibility(View.VISIBLE);
    }
}
