/*
 * Shows a photo album as a vertical RecyclerView list: a title cell, a signatures cell, an
 * optional lead paragraph and one cell for each image in the item's multimedia. getCellsList
 * builds those cells and records how many come before the images and before the title line; the
 * superclass reads these counts through the getters and may change them through the setters. Album
 * cells get their holders from AlbumImagenViewHolder, and on API 21 and above every holder and
 * hueco view gets the same elevation. Scroll events go to mListener, and the fragment ignores the
 * click callbacks of OnCMSHolderActionListener.
 */
package com.ue.projects.framework.uecoreeditorial.noticias;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.AlbumItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Multimedia;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementEntradilla;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementMediaPro;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementAlbum;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementFirmas;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementTitulo;
import com.ue.projects.framework.uecoreeditorial.holders.albumes.AlbumImagenViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;
import com.ue.projects.framework.uecoreeditorial.views.RecyclerViewObservable;

import java.util.ArrayList;
import java.util.Map;

public class UEAlbumDetailFragment<H> extends UECMSItemDetailFragment<H>
        implements RecyclerViewObservable.OnScrollRecyclerObservableEventListener, UECMSItemDetailFragment.OnCMSHolderActionListener {

    private RecyclerViewObservable mRecyclerView;
    /**
     * Cell elevation in pixels; it stays 0 unless onCreate finds an activity.
     */
    int elevationInPx;
    /**
     * Number of image cells built by the last getCellsList call; each album cell receives it as
     * the total.
     */
    protected int numeroMultimediaImagenes = 0;
    /**
     * Index in the cell list where the image cells begin: 2 without a lead paragraph, 3 with one.
     */
    protected int firstImagePosition = 0;

    /**
     * Cells before the images, and cells up to and including the signatures; getCellsList
     * recomputes both and the superclass may overwrite them.
     */
    private int count_before_elements = 0;
    private int count_before_title_line = 0;

    /**
     * All public factories funnel here; the item itself or only its URL may be given, leaving the
     * other null.
     */
    private static UEAlbumDetailFragment newInstance(AlbumItem cmsItem, String cmsItemURL,
                                                    String nextTitle, String previousTitle,
                                                    boolean autoLoad, String seccion, String from) {
        UEAlbumDetailFragment fragment = new UEAlbumDetailFragment();
        // All the values go into the arguments bundle, so a fragment recreated by the system gets
        // the same state back.
        Bundle bundle = getBundleArgs(cmsItem, cmsItemURL, nextTitle, previousTitle, autoLoad, seccion, from);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static UEAlbumDetailFragment newInstance(AlbumItem cmsItem, String nextTitle, String previousTitle, boolean autoLoad, String seccion, String from) {
        return newInstance(cmsItem, null, nextTitle, previousTitle, autoLoad, seccion, from);
    }

    /**
     * Uses the defaults autoLoad true and from null.
     */
    public static UEAlbumDetailFragment newInstance(AlbumItem cmsItem, String nextTitle, String previousTitle, String seccion) {
        return newInstance(cmsItem, null, nextTitle, previousTitle, true, seccion, null);
    }

    public static UEAlbumDetailFragment newInstance(AlbumItem cmsItem, String seccion) {
        return newInstance(cmsItem, null, null, null, true, seccion, null);
    }

    /**
     * Takes the section from the item itself.
     */
    public static UEAlbumDetailFragment newInstance(AlbumItem cmsItem) {
        return newInstance(cmsItem, null, null, null, true, cmsItem.getSectionId(), null);
    }

    /**
     * Only the URL is known here: the item, titles, section and from are null, and autoLoad is
     * true.
     */
    public static UEAlbumDetailFragment newInstance(String cmsItemURL) {
        return newInstance(null, cmsItemURL, null, null, true, null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getActivity() != null) {
            // 5dp converted to pixels for the current density, applied later as cell elevation.
            elevationInPx = Utils.dpToPx(getActivity(), 5);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // If the superclass returns no view, mRecyclerView stays null and the null checks
        // elsewhere in this class take effect.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        if(view != null) {
            mRecyclerView = view.findViewById(R.id.ue_cms_item_detail_container);
            mRecyclerView.setOnScrollRecyclerObservableEventListener(this);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            mRecyclerView.setLayoutManager(layoutManager);

            // The extra margin is added to the existing top padding; for example, 8 px of padding
            // plus a 56 px dimension gives 64 px, with the fractional pixel dropped by the cast.
            int extraMargin = (int) getResources().getDimension(getTopPaddingResource());

            mRecyclerView.setPadding(mRecyclerView.getPaddingLeft(), mRecyclerView.getPaddingTop() + extraMargin, mRecyclerView.getPaddingRight(), mRecyclerView.getPaddingBottom());
        }

        return view;
    }

    @Override
    public View getContentView() {
        // This is null before onCreateView and after onDetach.
        return mRecyclerView;
    }

    @Override
    public void sendAnalytics() {
        // Analytics here only writes a debug log line.
        Log.d("UECMSItemDetailFragment", "sendAnalytics: OK");
    }

    @Override
    protected int getLayoutToLoad() {
        return R.layout.fragment_ue_album_detail;
    }

    @Override
    public void onScrollEnd() {
        if(mListener!=null) mListener.onScrollEnd();
    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        // Reports the new and old y, the first visible adapter position and the item; the position
        // is 0 when the list is gone or its layout manager is not a LinearLayoutManager.
        if(mListener != null) {
            mListener.onNoticiaScroll(y, oldY,
                    mRecyclerView != null && mRecyclerView.getLayoutManager() instanceof LinearLayoutManager ?
                            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition(): 0,
                    cmsItem);
        }
    }

    protected AlbumItem getAlbumItem() {
        return ((AlbumItem) cmsItem);
    }

    @Override
    public ArrayList<CMSCell> getCellsList() {

        // The counters are reset on each call, so building the list again does not add to the old
        // totals.
        count_before_elements = 0;

        ArrayList<CMSCell> cellsArray = new ArrayList<CMSCell>();

        //CABECERA
        cellsArray.add(new ElementTitulo(cmsItem.getTitulo(), cmsItem.getCintillo()));
        count_before_elements ++;

        //Firmas
        cellsArray.add(new ElementFirmas(getAlbumItem().getFirmas(), cmsItem.getPublishedAt()));
        // Pre-increment: after the title and the signatures both counters are 2, and a lead
        // paragraph then raises only count_before_elements, to 3.
        count_before_title_line = ++count_before_elements;
        if(!TextUtils.isEmpty(cmsItem.getEntradilla())) {
            cellsArray.add(new ElementEntradilla(cmsItem.getEntradilla()));
            count_before_elements++;
        }

        FragmentActivity context = getActivity();
        numeroMultimediaImagenes = 0;
        // The images start right after the header cells, even when no images follow.
        firstImagePosition = cellsArray.size();
        // Without an activity no image cells are added and numeroMultimediaImagenes stays 0.
        if(context != null) {

            Multimedia multimedia_item;
            // i counts the images only, so with video, image, image the image cells get positions
            // 1 and 2 and numeroMultimediaImagenes is 2.
            int i = 0;
            Map<String, Multimedia> multimedia = cmsItem.getMultimedia();
            for (String key : multimedia.keySet()) {
                multimedia_item = multimedia.get(key);
                // Videos and any other multimedia types are skipped; only images become album
                // cells.
                if (multimedia_item instanceof MultimediaImagen) {
                    i++;
                    cellsArray.add(new ElementAlbum((MultimediaImagen) multimedia_item, i));
                    numeroMultimediaImagenes++;
                }
            }
        }

        return cellsArray;
    }

    @Override
    protected void fillListWith(RecyclerView.Adapter adapter) {
        // The adapter is set only when both the list and the adapter exist; otherwise the call
        // does nothing.
        if(mRecyclerView!=null && adapter!=null) {
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // TYPE_CMS_CELL rows are album images; every other view type is created by the superclass.
        if(viewType == TYPE_CMS_CELL) {
            holder = onCreateViewHolderAlbumImagenCell(parent, viewType);
        } else {
            holder =  super.onCreateViewHolderItem(parent, viewType);
        }
        // Elevation is set only when an activity exists, since elevationInPx stays 0 otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getActivity() != null && holder != null) {
            holder.itemView.setElevation(elevationInPx);
        }
        return holder;
    }

    private RecyclerView.ViewHolder onCreateViewHolderAlbumImagenCell(ViewGroup parent, int viewType) {
        return AlbumImagenViewHolder.onCreateViewHolderAlbumImagen(parent, viewType);
    }

    @Override
    protected void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position, CMSCell cmsCell) {
        // Only album image holders are bound here; this method leaves every other holder unbound.
        if(holder instanceof AlbumImagenViewHolder) {
            onBindViewHolderAlbumImagenCell((AlbumImagenViewHolder) holder, cmsCell);
        }
    }

    protected void onBindViewHolderAlbumImagenCell(AlbumImagenViewHolder holder, CMSCell cmsCell) {
        // Each cell receives its image number, the total image count, the share and page flags,
        // and this fragment as its action listener.
        holder.onBindViewHolderAlbumImagen(((ElementAlbum) cmsCell).getPosition(),
                cmsCell, numeroMultimediaImagenes,
                hasShareImagen(), this, hasToShowPage());
    }

    /**
     * Subclasses override these two hooks to change the share and page flags passed to every album
     * cell.
     */
    protected boolean hasShareImagen() {
        return true;
    }

    protected boolean hasToShowPage() {
        return false;
    }

    @Override
    protected void onPopulateCMSItemFinish() {
        super.onPopulateCMSItemFinish();
        // The content view is shown only after the superclass has finished populating the item.
        showContentView();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderHueco(RecyclerView.ViewHolder holder, ViewGroup parent) {
        // Hueco holders get the same elevation as the cells, but only when an activity is present.
        if(getActivity() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.itemView.setElevation(elevationInPx);
            }
        }
        return holder;
    }

    @Override
    protected View getHuecoView(int tipo, H elem, ViewGroup parent) {
        // Hueco views built by the superclass get the same elevation as the cells.
        View view = super.getHuecoView(tipo, elem, parent);
        if(view != null && getActivity() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.setElevation(elevationInPx);
            }
        }
        return view;
    }

    /**
     * This fragment ignores each holder click callback that follows; subclasses override the ones
     * they need.
     */
    @Override
    public void onYoutubeVideoClick(String codeVideo) {
    }
    @Override
    public void onOoyalaVideoClick(String codeVideo) {
    }
    @Override
    public void onDailymotionVideoClick(String codeVideo) {
    }
    @Override
    public void onNewNoticiaDetailClick(int elementPos) {
    }
    @Override
    public void onMultimediaMPVideoClick(ElementMediaPro multimediaVideo) {
    }
    @Override
    public void onMultimediaVideoClick(MultimediaVideo multimediaVideo) {
    }
    @Override
    public void onSubtituloClick(String url) {
    }
    @Override
    public void onNoticiaImageClick(View anchor, MultimediaImagen multimediaImagen) {
    }
    @Override
    public void onSumarioTitleClick(String sumario_text) {
    }
    @Override
    public void onAlbumImageClick(View anchor, MultimediaImagen multimediaImagen) {
    }
    @Override
    public void onAlbumImageShareClick(View anchor, ImageView shareImagen, MultimediaImagen multimediaImagen) {
    }

    /**
     * Returns the value from the last getCellsList call, unless a setter has overwritten it since.
     */
    @Override
    public int getCountBeforeElements() {
        return count_before_elements;
    }

    @Override
    protected void setCountBeforeElements(int count_before_elements) {
        this.count_before_elements = count_before_elements;
    }

    @Override
    public int getCountBeforeTitleLine() {
        return count_before_title_line;
    }

    @Override
    protected void setCountBeforeTitleLine(int count_before_title_line) {
        this.count_before_title_line = count_before_title_line;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the adapter and dropping the reference means the fragment no longer holds the
        // list after detach; later code then finds mRecyclerView null.
        if(mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }
    }

    /**
     * This is zero when no activity was present during onCreate.
     */
    public int getElevationInPx() {
        return elevationInPx;
    }


}
