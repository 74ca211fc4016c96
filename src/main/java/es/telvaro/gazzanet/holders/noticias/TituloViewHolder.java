package es.telvaro.gazzanet.holders.noticias;

import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import es.telvaro.gazzanet.R;

/**
 * Title cell of an article: the framework's cintillo and title, with the article's antetitulo
 * between them, on the background color of the article.
 */
public class TituloViewHolder extends com.ue.projects.framework.uecoreeditorial.holders.TituloViewHolder {

    private final TextView mAntetitulo;

    /**
     * Size of the antetitulo in the layout, in pixels; the user's text size modifier is added to it.
     */
    private final float initialAntetituloFontSize;

    private TituloViewHolder(View view) {
        super(view);
        mAntetitulo = view.findViewById(R.id.noticia_detail_antetitulo);
        // Read once, before any bind changes it, so every bind starts from the layout size and the
        // user's modifier never adds up over rebinds.
        initialAntetituloFontSize = mAntetitulo.getTextSize();
    }

    /**
     * @param colorSection color resource (not a color value) of the cell's background
     */
    public static RecyclerView.ViewHolder onCreateViewHolderTitle(ViewGroup parent, int viewType, int colorSection) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.noticia_detail_titulo, parent, false);
        view.setBackgroundResource(colorSection);
        return new TituloViewHolder(view);
    }

    @Override
    public void recycleHolder() {
        super.recycleHolder();
        // An empty antetitulo returns before setting text, so clearing here keeps a recycled
        // holder from keeping the previous article's line.
        mAntetitulo.setText(null);
    }

    /**
     * @param cell       the ElementTitulo to render
     * @param antetitulo HTML shown above the title; hidden when empty
     */
    public void onBindViewHolderTitle(int position, CMSCell cell, String antetitulo) {
        onBindViewHolderTitle(position, cell, false);
        // Null and "" both hide the line.
        if (TextUtils.isEmpty(antetitulo)) {
            mAntetitulo.setVisibility(View.GONE);
            return;
        }
        mAntetitulo.setText(Html.fromHtml(antetitulo));
        // Example: 42 px from the layout plus a modifier of 2 sp on a 3x screen gives 48 px.
        mAntetitulo.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialAntetituloFontSize + Utils.spToPx(getContext(), getTextSizeMod()));
        mAntetitulo.setVisibility(View.VISIBLE);
    }
}
