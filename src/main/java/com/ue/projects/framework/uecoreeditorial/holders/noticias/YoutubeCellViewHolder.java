/*
 * Shows a YouTube video through the shared embed player holder, passing bindPlayer the video's
 * URL, id and size and the embed and site base URLs.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementYoutube;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSItemDetailFragment;

/**
 * Holder for a YouTube video (cYoutube); the pages its player opens go to the listener's
 * onYoutubeVideoClick.
 */
public class YoutubeCellViewHolder extends EmbedPlayerCellViewHolder {

    public YoutubeCellViewHolder(View view) {
        super(view);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderYoutubeCell(ViewGroup parent) {
        return new YoutubeCellViewHolder(inflate(parent));
    }

    public void onBindViewHolderYoutubeCell(ElementYoutube youtube, final UECMSItemDetailFragment.OnCMSHolderActionListener listener) {
        // A method reference on a null receiver throws as soon as it is evaluated, so a null
        // listener passes no handler instead.
        bindPlayer(youtube.getUrl(), youtube.getVideoId(), "https://www.youtube.com/embed/", "https://www.youtube.com",
                youtube.getWidth(), youtube.getHeight(), listener == null ? null : listener::onYoutubeVideoClick);
    }
}
