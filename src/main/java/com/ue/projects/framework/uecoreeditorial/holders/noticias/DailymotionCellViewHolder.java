/*
 * Plays a Dailymotion video in the shared embed player cell by passing the element's URL, id, size
 * and the listener's click handler to bindPlayer.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementDailymotion;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSItemDetailFragment;

/**
 * Holder for a Dailymotion video (cDailymotion); the pages its player opens go to the listener's
 * onDailymotionVideoClick.
 */
public class DailymotionCellViewHolder extends EmbedPlayerCellViewHolder {

    public DailymotionCellViewHolder(View view) {
        super(view);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderDailymotionCell(ViewGroup parent) {
        return new DailymotionCellViewHolder(inflate(parent));
    }

    public void onBindViewHolderDailymotionCell(CMSCell cell, final UECMSItemDetailFragment.OnCMSHolderActionListener listener) {
        ElementDailymotion dailymotion = (ElementDailymotion) cell;
        bindPlayer(dailymotion.getUrl(), dailymotion.getVideoId(), "https://www.dailymotion.com/embed/video/", "https://www.dailymotion.com",
                dailymotion.getWidth(), dailymotion.getHeight(), listener == null ? null : listener::onDailymotionVideoClick);
    }
}
