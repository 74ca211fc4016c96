/*
 * Binds opinion entries with the same news row layout and binding as NoticiaViewHolder, and
 * changes only what a click reports.
 */
package com.ue.projects.framework.uecoreeditorial.holders.portadillas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

public class OpinionViewHolder extends NoticiaViewHolder {

    public OpinionViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Uses the same layout resource as the news row.
     */
    public static OpinionViewHolder onCreate(ViewGroup parent) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cms_list_noticias_item, parent, false);
        return new OpinionViewHolder(view);
    }

    public void onBind(final int position,
                       CMSItem cmsItem,
                       ViewOutlineProvider provider,
                       final UECMSListInteractionListener mListener) {

            // The parent bind runs first and installs a click listener that reports
            // onNoticiaClick. The listener set below replaces it, so clicks report onOpinionClick
            // instead, which is why this code must come after the super call.
            super.onBind(position, cmsItem, provider, mListener);
            if(mListener != null) {
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.preventMultiClick(v);
                        mListener.onOpinionClick(position, itemView);
                    }
                };
                itemView.setOnClickListener(null);
                itemView.setOnClickListener(listener);
            }
    }
}
