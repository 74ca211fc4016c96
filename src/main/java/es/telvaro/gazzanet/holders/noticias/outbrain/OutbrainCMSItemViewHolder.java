package es.telvaro.gazzanet.holders.noticias.outbrain;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.outbrain.OBSDK.Entities.OBRecommendation;
import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;

import es.telvaro.gazzanet.R;

/**
 * Block of recommendations under an article (R.layout.noticia_detail_outbrain): one row per
 * recommendation of an {@link OutbrainCMSItem}, with its title, and a header link to the page that
 * explains the recommendations. The block is hidden while there are no recommendations.
 */
public class OutbrainCMSItemViewHolder extends UEViewHolder {

    private final TextView mTitle;
    private final ViewGroup mItemsContainer;

    public OutbrainCMSItemViewHolder(View itemView) {
        super(itemView);
        mTitle = itemView.findViewById(R.id.outbrain_title);
        // The header text is fixed, so it is set once here rather than on every bind.
        mTitle.setText(R.string.outbrain_about);
        mItemsContainer = itemView.findViewById(R.id.outbrain_items_container);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderOutbrainCMSItem(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.noticia_detail_outbrain, parent, false);
        return new OutbrainCMSItemViewHolder(view);
    }

    @Override
    public void recycleHolder() {
        // Rows hold click listeners that capture the previous cell's listener; dropping them
        // releases it.
        mItemsContainer.removeAllViews();
    }

    /**
     * Shows the recommendations of the cell, replacing the ones shown before.
     *
     * @param cell     the OutbrainCMSItem to render
     * @param listener told about taps on a recommendation and on the header
     */
    public void onBindViewHolderOutbrainCMSItems(CMSCell cell, final OutbrainCMSItem.OnOutbrainItemClickListener listener) {
        OutbrainCMSItem outbrainCMSItem = (OutbrainCMSItem) cell;
        // Cleared before adding so a rebind of the same holder doesn't duplicate rows.
        mItemsContainer.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final OBRecommendation recommendation : outbrainCMSItem.getCmsItems()) {
            // Inflated against the container with attachToRoot false, so the row gets its layout
            // params; addView below attaches it.
            View row = inflater.inflate(R.layout.noticia_detail_outbrain_item, mItemsContainer, false);
            TextView rowTitle = row.findViewById(R.id.outbrain_item_title);
            rowTitle.setText(recommendation.getContent());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the recommendation captured for this row, not the holder's current
                    // cell.
                    listener.onOutbrainItemClickListener(v, recommendation.getContent(), recommendation.getUrl());
                }
            });
            mItemsContainer.addView(row);
        }

        mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read at tap time from the tapped view's resources.
                listener.onOutbrainTitleClickListener(v, v.getContext().getString(R.string.outbrain_about_url));
            }
        });

        // Rows were just rebuilt from the cell, so no rows means the cell has no recommendations.
        itemView.setVisibility(mItemsContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
