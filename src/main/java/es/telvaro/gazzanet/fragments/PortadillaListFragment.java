/*
 * Shows a section's news as a RecyclerView list with ad slots placed between the items, built on
 * UECMSListFragment. parseItem parses the main JSON synchronously. For the "portada" menu it also
 * starts two async requests, one for a featured item (the destacada) and one for videos. The
 * destacada is spliced in at the top and the videos at the end, either straight from the callback
 * or on the next populateCMSList pass; the mDestacadaAdded and mVideosAdded flags stop either
 * being added twice. populateCMSList pages the items ten at a time behind a SHOW_MORE row and
 * keeps the rest in mCMSListHidden, which onShowMoreNews reveals page by page. Ad positions are
 * trimmed to the current list length, and a banner with fixed position "bottom" is moved between
 * its list slot and a fixed overlay as the user scrolls. The host activity must implement both
 * listener interfaces declared at the end.
 */
package es.telvaro.gazzanet.fragments;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.ue.projects.framework.dfplibrary.dfp.views.OnBannerViewListener;
import com.ue.projects.framework.dfplibrary.dfp.views.UEBannerView;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;
import com.ue.projects.framework.ueanalitica.manager.UETrackingManager;
import com.ue.projects.framework.ueanalitica.omniture.UEOmnitureTracker;
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSList;
import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem;
import com.ue.projects.framework.uecmsparser.parsers.noticias.UECMSParser;
import com.ue.projects.framework.ueconnectivity.VolleyConnection;
import com.ue.projects.framework.ueconnectivity.interfaces.VolleyConnectionListener;
import com.ue.projects.framework.uecoreeditorial.datatype.cmslist.BlankElement;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.NoticiaViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.UECMSListInteractionListener;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSListFragment;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;

import es.telvaro.gazzanet.R;
import es.telvaro.gazzanet.analitica.GazzanetOmnitureTracker;
import es.telvaro.gazzanet.data.ImageItem;
import es.telvaro.gazzanet.dfp.AdHelper;
import es.telvaro.gazzanet.holders.ImageViewHolder;
import es.telvaro.gazzanet.holders.NoticiaItemViewHolder;
import es.telvaro.gazzanet.holders.SectionPortadillaViewHolder;
import es.telvaro.gazzanet.holders.noticias.ShowMoreViewHolder;
import es.telvaro.gazzanet.listeners.NoticiaItemInteractionListener;
import es.telvaro.gazzanet.parser.GazzanetParse;
import es.telvaro.gazzanet.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import tv.teads.sdk.android.InReadAdView;

public class PortadillaListFragment extends UECMSListFragment<UEAdItem> implements View.OnClickListener, NoticiaItemInteractionListener, ShowMoreViewHolder.OnShowMoreListener {
    /**
     * Menu id that enables the destacada and video requests in parseItem, the host's onItemsLoaded
     * callback and the "altre notizie" tracking in onShowMoreNews.
     */
    private static final String PORTADA_DFP_KEY = "portada";
    public static final String PORTADA = "Portada";
    public static final String SHOW_MORE = "SHOW_MORE";
    public static final String IMAGE_TYPE = "IMAGE_TYPE";
    public static final String NAV_CONTINUA_ITEMS_KEY = "nav_continua_items_key";
    public static final String SECTIONS_SIZE_KEY = "sections_size_key";
    /**
     * Minimum time in the background, in minutes, before onResume forces a refresh: 15 minutes is
     * 900,000 ms.
     */
    public static final Integer MINUTES_TO_RELOAD = 15;
    /**
     * Items held back by the pagination in populateCMSList, revealed by onShowMoreNews; null once
     * everything has been shown.
     */
    public CMSList mCMSListHidden;
    /**
     * Extra view type ids, assigned in onCreate right after the base class's own ids. They are
     * static, so every instance shares the last assigned values.
     */
    public static int
            TYPE_HEADER_NOTICIA,
            TYPE_IMAGE,
            TYPE_SHOW_MORE;
    /**
     * Page size for the show-more pagination; the first page is the first ten entries of the list,
     * the image header included if there is one.
     */
    public static final int NEWS_PER_PAGE = 10;
    /**
     * Time in ms when the fragment was paused, or -1 when no pause is pending a check; read by
     * onResume.
     */
    protected long backgroundTime;
    protected View mViewError;
    private boolean mCameFromRotation = false;
    protected boolean loaded = false;
    protected static final String ARG_CMSLIST = "arg_cms_list";
    /**
     * First item of the destacadas response, inserted at position 0 of the list and rendered with
     * the TYPE_HEADER_NOTICIA holder.
     */
    private CMSItem mDestacada;
    private OnFavoritosClickListener mOnFavClick;
    private OnPortadaDataLoadedListener mOnPortadaLoaded;
    /**
     * Parsed video items appended after the news; getVideosSize uses their count to find where the
     * news part of the list ends.
     */
    private CMSList mVideos;
    /**
     * Teads container returned by getHuecoView; its children are removed in onDetach and its ad
     * view is cleaned in onDestroy.
     */
    private FrameLayout mTeadsView;
    /**
     * Slot inside the list that originally hosts the bottom-fixed banner; set by getHuecoView only
     * for position 0. The scroll listener does nothing while it is null.
     */
    private View mTopleftHuecoContainer;
    /**
     * Fixed overlay layout (layout_topleft) where the bottom-fixed banner is moved once the list
     * has scrolled off its first item.
     */
    private View mTopleftLayout;
    //Permite saber si se ha introducido o no la destacada en la lista para que no se añada duplicada.
    private boolean mDestacadaAdded = false;
    /**
     * Same role as mDestacadaAdded, for the video block appended at the end of the list.
     */
    private boolean mVideosAdded = false;

    /**
     * Counts the loads of each ad unit id in simulation mode, so each placeholder label shows how
     * many times it was loaded.
     */
    Map<String, Integer> numCount = new HashMap();

    /**
     * Constructor
     **/

    public PortadillaListFragment() {
        super();
    }

    /**
     * Builds the fragment for a menu entry with auto-loading turned on.
     */
    public static PortadillaListFragment newInstance(MenuItem menuItem) {
        PortadillaListFragment fragment = new PortadillaListFragment();
        Bundle args = new Bundle();
        args.putParcelable("arg_menu_item", menuItem);
        args.putBoolean("arg_auto_load", true);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Same as the one-argument factory, but the caller decides whether the content loads
     * automatically.
     */
    public static PortadillaListFragment newInstance(MenuItem menuItem, boolean pAutoload) {
        PortadillaListFragment fragment = new PortadillaListFragment();
        Bundle args = new Bundle();
        args.putParcelable("arg_menu_item", menuItem);
        args.putBoolean("arg_auto_load", pAutoload);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Builds a MenuItem from the given id, title, url and analytics id. An optional already-loaded
     * list is stored under ARG_CMSLIST, and onCreate hands it to setCMSList.
     */
    public static PortadillaListFragment newInstance(CMSList pMenuList, String pId, String pUrl, String pTitle, String pIdAnalitica) {
        PortadillaListFragment fragment = new PortadillaListFragment();
        Bundle args = new Bundle();
        MenuItem item = new MenuItem();
        item.setId(pId);
        item.setName(pTitle);
        item.setUrl(pUrl);
        item.setIdAnalitica(pIdAnalitica);
        args.putParcelable("arg_menu_item", item);
        if (pMenuList != null) {
            args.putParcelable(ARG_CMSLIST, pMenuList);
        }
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extra view type ids are computed before super.onCreate so they exist before any view
        // holder is created. If the base returns 5, header is 5, show-more 6 and image 7, which
        // matches getViewTypeCount adding 3.
        TYPE_HEADER_NOTICIA = super.getViewTypeCount();
        TYPE_SHOW_MORE = TYPE_HEADER_NOTICIA + 1;
        TYPE_IMAGE = TYPE_SHOW_MORE + 1;
        if (getArguments() != null) {
            // When ARG_CMSLIST is absent, getParcelable returns null and the list starts empty.
            setCMSList(getArguments().getParcelable(ARG_CMSLIST));
        }
        backgroundTime = -1;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        long timeToCheck = Calendar.getInstance().getTimeInMillis();
        // Refreshes only when a pause was recorded and more than 15 minutes have passed. A
        // 20-minute gap gives 1,200,000 > 900,000 and triggers onRefresh; the sentinel is reset
        // either way so the next resume starts fresh.
        if (backgroundTime > -1 && (timeToCheck - backgroundTime) > MINUTES_TO_RELOAD * 60 * 1000) {
            onRefresh();
        }
        backgroundTime = -1;
        super.onResume();
    }

    /**
     * Rebuilds the list with its ad slots through populateNavigationContinuousList, but only once
     * the adapter exists.
     */
    private void reloadPubli() {
        if (mAdapter != null) {
            populateNavigationContinuousList(mCMSList);
        }
    }

    @Override
    public void onPause() {
        backgroundTime = Calendar.getInstance().getTimeInMillis();
        super.onPause();
    }

    @Override
    protected ViewOutlineProvider createImageOutlineProvider() {
        return null;
    }

    /**
     * Framework
     **/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            // Grabs the fixed overlay layout here so the item decoration and scroll listener
            // created next can use it.
            mTopleftLayout = view.findViewById(R.id.layout_topleft);
        }
        initScrollWithAdFixed();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (refreshContainer != null) {
            refreshContainer.setColorSchemeResources(R.color.refresh_container);
        }

        // A tap on the error text retries the load through onRefresh.
        final TextView viewErrorText = view.findViewById(R.id.ue_cms_item_error_text);
        if (viewErrorText != null) {
            viewErrorText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View pView) {
                    onRefresh();
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host context must implement both listener interfaces. If either cast fails, the
            // ClassCastException is rethrown with a message naming the context.
            this.mOnFavClick = (OnFavoritosClickListener) context;
            this.mOnPortadaLoaded = (OnPortadaDataLoadedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnFavoritosClickListener");
        }
    }

    @Override
    public int getErrorLayoutResource() {
        return R.layout.error_list_view;
    }

    @Override
    protected int getProgresLayoutResource() {
        return R.layout.loading_list_view;
    }

    @Override
    protected int getViewTypeCount() {
        return super.getViewTypeCount() + 3;
    }

    @Override
    protected int getItemViewTypeCustomization(CMSItem item, int position) {
        if (item.getType().equals(SHOW_MORE)) {
            return TYPE_SHOW_MORE;
        }

        if (position < 2 && mDestacada != null && mDestacada.equals(item)) {
            return TYPE_HEADER_NOTICIA;
        }

        if (item instanceof ImageItem) {
            return TYPE_IMAGE;
        }

        return super.getItemViewTypeCustomization(item, position);
    }

    @Override
    protected boolean isCMSItemSoportado(CMSItem item) {
        return Utils.isCMSItemSoportado(item);
    }

    @Override
    protected boolean isTheSameSection(Object itemPosition, Object itemPositionPlusOne) {
        // Returns false only when the current item is the destacada and the next one is the item
        // at list index 1, or when the next item is the first video. Those two boundaries separate
        // the destacada and the video block from the rest. Every other pair, including a following
        // BlankElement, counts as the same section.
        if (itemPositionPlusOne instanceof BlankElement) {
            return true;
        }
        if (itemPositionPlusOne instanceof NoticiaItem && itemPosition instanceof NoticiaItem &&
                (((mDestacada != null && ((NoticiaItem) itemPosition).equals(mDestacada))
                        && (itemPositionPlusOne != null && ((NoticiaItem) itemPositionPlusOne).equals(getCMSList().get(1))))
                        || ((mVideos != null && !mVideos.isEmpty()) && itemPositionPlusOne.equals(mVideos.get(0))))) {
            return false;
        }

        return true;
    }

    /**
     * Linear search by id with TextUtils.equals, so null ids match each other; returns the first
     * matching index or -1.
     */
    protected int isIdInList(String id, CMSList list) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getId(), id)) {
                return i;
            }
        }
        return -1;

    }

    @Override
    protected void onCMSItemSelected(int position, View view) {
        // The view is tagged with the current menu entry before the base class handles the
        // selection; any exception the base call throws is printed and otherwise ignored.
        view.setTag(menuItem);
        try {
            super.onCMSItemSelected(position, view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderSection(ViewGroup parent) {
        return SectionPortadillaViewHolder.onCreateViewHolderSection(parent);
    }

    @Override
    protected void onBindViewHolderSection(RecyclerView.ViewHolder holder, int position, CMSItem item, UECMSListInteractionListener pListener) {
        // Section header title: the "ultime notizie" string by default, or the video title when
        // the header precedes the first video item.
        if (holder instanceof SectionPortadillaViewHolder) {
            String title = getString(R.string.title_ultime_notizie);
            if (mVideos != null && !mVideos.isEmpty() && item.equals(mVideos.get(0))){
                title = getString(R.string.title_video_portadilla);
            }
            ((SectionPortadillaViewHolder) holder).onBindViewHolderSection(title);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER_NOTICIA) {
            return onCreateViewHolderNoticiaItem(parent, viewType);
        } else if (viewType == TYPE_SHOW_MORE) {
            return onCreateViewHolderShowMoreItem(parent, viewType);
        } else if (viewType == TYPE_IMAGE) {
            return onCreateViewHolderImageItem(parent, viewType);
        }
        return super.onCreateViewHolderItem(parent, viewType);
    }

    @Override
    protected void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position, CMSItem item) {
        // News holders are bound with this fragment as the interaction listener. Image holders are
        // bound only when the item really is an ImageItem; any other holder type is left unbound
        // here.
        if (holder instanceof NoticiaItemViewHolder) {
            onBindViewHolderNoticiaItem((NoticiaViewHolder) holder, position, item, this);
        } else if (holder instanceof ImageViewHolder) {
            if (item instanceof ImageItem) {
                onBindViewHolderImageItem((ImageViewHolder) holder, (ImageItem) item);
            }
        }
    }

    @Override
    protected NoticiaViewHolder onCreateViewHolderNoticiaItem(ViewGroup parent, int viewType) {
        return NoticiaItemViewHolder.onCreate(parent, viewType);
    }

    @Override
    protected void onBindViewHolderNoticiaItem(NoticiaViewHolder holder, int position, CMSItem item, UECMSListInteractionListener pListener) {
        holder.onBind(position, item, null, pListener);
    }

    @Override
    protected int getColorDividerResource() {
        return R.color.color_divider_portadilla;
    }

    protected ShowMoreViewHolder onCreateViewHolderShowMoreItem(ViewGroup parent, int viewType) {

        String textoBoton = getString(R.string.title_show_more_button);
        // The video menu gets its own button label.
        if (menuItem.getId().equals("video")) {
            textoBoton = getString(R.string.title_show_more_video_button);
        }

        return ShowMoreViewHolder.onCreateViewHolderCell(parent, viewType, textoBoton, this);

    }


    protected ImageViewHolder onCreateViewHolderImageItem(ViewGroup parent, int viewType) {
        return ImageViewHolder.onCreateViewHolderImagenCell(parent, viewType);
    }

    protected void onBindViewHolderImageItem(ImageViewHolder pHolder, ImageItem pCMSItem) {
        pHolder.onBindViewHolderImagen(pCMSItem.getUrlImage());

    }

    @Override
    protected void populateCMSList() {
        // Assembly order matters. The icon image goes in at 0 first, so it counts toward the first
        // page. Next comes the pagination split, then the destacada at 0 above everything, and
        // last the videos at the very end, after the SHOW_MORE row.
        if (mCMSList != null && !mCMSList.isEmpty()) {
            if (!TextUtils.isEmpty(menuItem.getIcono())) {
                ImageItem cmsImage = new ImageItem();
                cmsImage.setId(IMAGE_TYPE);
                cmsImage.setType(IMAGE_TYPE);
                cmsImage.setUrlImage(menuItem.getIcono());
                mCMSList.getCMSList().add(0, cmsImage);
            }
            // Splits only when the menu has an id and the list has no SHOW_MORE row yet, so an
            // already paged list is not split twice.
            if(isReadMore()){
                //Gestión Show More
                mCMSListHidden = new CMSList();
                ArrayList<CMSItem> listHidden = new ArrayList<>();
                // With 25 entries, items 10 to 24 go to the hidden list, and the visible list
                // keeps items 0 to 9 followed by a new SHOW_MORE marker item.
                if (mCMSList.getCMSList().size()> NEWS_PER_PAGE){
                    listHidden.addAll(mCMSList.getCMSList().subList(NEWS_PER_PAGE, mCMSList.getCMSList().size()));
                }else{
                    listHidden.addAll(mCMSList.getCMSList());
                }
                mCMSListHidden.setCMSList(listHidden);

                ArrayList<CMSItem> list = new ArrayList<>();
                if (mCMSList.getCMSList().size() > NEWS_PER_PAGE) {
                    list.addAll(mCMSList.getCMSList().subList(0, NEWS_PER_PAGE));
                    NoticiaItem showMore = new NoticiaItem();
                    showMore.setId(SHOW_MORE);
                    showMore.setType(SHOW_MORE);
                    list.add(showMore);
                }else{
                    list.addAll(mCMSList.getCMSList());
                }

                mCMSList.setCMSList(list);
            }

            if (!mDestacadaAdded && mDestacada != null) {
                // Removes any copy of the destacada already in the news before putting it on top.
                checkDestacadaExistsInList();
                mCMSList.add(0, mDestacada);
                mDestacadaAdded = true;
            }
            if (!mVideosAdded && mVideos != null && !mVideos.isEmpty()) {
                mCMSList.getCMSList().addAll(mVideos.getCMSList());
                // The host is told about the videos only on the pass that actually appends them.
                mOnPortadaLoaded.onVideosLoaded(mVideos.getCMSList());
                mVideosAdded = true;
            }
            if (mViewError != null) {
                mViewError.setVisibility(View.GONE);
                mCMSItemRecyclerView.setVisibility(View.VISIBLE);
            }
            if (mCMSList != null) {
                if (mCMSList.size() > 0 && mCMSList.get(mCMSList.size() - 1) instanceof BlankElement) {
                    int isVideo = mCMSList.size();
                } else {
                    int notVideo = mCMSList.size();
                }
            }
        } else {
            if (mViewError != null) {
                mViewError.setVisibility(View.VISIBLE);
                mCMSItemRecyclerView.setVisibility(View.GONE);
            }

        }
        // The base class builds the adapter content from mCMSList after all the insertions above.
        super.populateCMSList();
    }

    @Override
    protected void showErrorView() {
        super.showErrorView();
        if (mViewError != null) {
            mViewError.setVisibility(View.VISIBLE);
        }
        if (mCMSItemRecyclerView != null) {
            mCMSItemRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void showContentView() {
        super.showContentView();
        if (mViewError != null) {
            mViewError.setVisibility(View.GONE);
        }
        if (mCMSItemRecyclerView != null) {
            mCMSItemRecyclerView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Runs only if the RecyclerView already exists and is visible when onCreateView calls it. It
     * adds bottom spacing to the last row and moves the bottom-fixed banner on scroll.
     */
    private void initScrollWithAdFixed() {
        if (mCMSItemRecyclerView != null && mCMSItemRecyclerView.getVisibility() == View.VISIBLE) {
            mCMSItemRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int itemCount = state.getItemCount();
                    int position = parent.getChildAdapterPosition(view);

                    if (position != RecyclerView.NO_POSITION) {
                        // Gives the last row a bottom inset equal to the fixed overlay's measured
                        // height, keeping the left, top and right values at the view's own
                        // padding, so the end of the list can scroll clear of the overlay.
                        if (itemCount > 0 && position == itemCount - 1) {
                            //last item. Add bottom padding
                            int l = view.getPaddingLeft();
                            int t = view.getPaddingTop();
                            int r = view.getPaddingRight();
                            int b = view.getPaddingBottom();

                            if (mTopleftLayout != null) {
                                b = mTopleftLayout.getMeasuredHeight();
                            }
                            outRect.set(l, t, r, b);
                        }
                    }

                }
            });
            mCMSItemRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Nothing to move until getHuecoView has seen a bottom-fixed ad at position 0.
                    if (mTopleftHuecoContainer == null) {
                        return;
                    }
                    int pos = ((LinearLayoutManager) mCMSItemRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    // Back at the top, the banner is taken out of the overlay, put back into its
                    // list slot, and the overlay is hidden.
                    if (pos == 0) {
                        //Vuelvo a poner el banner en el contenedor del hueco
                        View ad = mTopleftLayout.findViewById(R.id.bannerview);
                        // In ads-simulation mode the placeholder TextView stands in for the banner
                        // view.
                        if (Utils.isAdsSimulation()) {
                            /**Version Simulacion de DFP**/
                            ad = mTopleftLayout.findViewById(R.id.textView);
                            /*******************************/
                        }

                        if (ad != null) {
                            if (mTopleftLayout instanceof ViewGroup) {
                                ((ViewGroup) mTopleftLayout).removeView(ad);
                            }
                            if (mTopleftHuecoContainer instanceof ViewGroup) {
                                ((ViewGroup) mTopleftLayout).removeAllViews();
                                ((ViewGroup) mTopleftHuecoContainer).addView(ad);
                            }
                            mTopleftLayout.setVisibility(View.GONE);
                        }
                    } else {
                        //Muevo el banner al layout afixed
                        View ad = mTopleftHuecoContainer.findViewById(R.id.bannerview);
                        if (Utils.isAdsSimulation()) {
                            /**Version Simulacion de DFP**/
                            ad = mTopleftHuecoContainer.findViewById(R.id.textView);
                            /*******************************/
                        }
                        if (ad != null) {
                            if (mTopleftHuecoContainer instanceof ViewGroup) {
                                mTopleftHuecoContainer.setMinimumHeight(ad.getMeasuredHeight());
                                ((ViewGroup) mTopleftHuecoContainer).removeView(ad);
                            }
                            if (mTopleftLayout instanceof ViewGroup) {
                                ((ViewGroup) mTopleftLayout).removeAllViews();
                                ((ViewGroup) mTopleftLayout).addView(ad);
                                mTopleftLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        // Looks the banner up in the overlay again and keeps the list slot at
                        // least 40 px taller than it.
                        View bannerLayoutAfixed = mTopleftLayout.findViewById(R.id.bannerview);
                        if (Utils.isAdsSimulation()) {
                            /**Version Simulacion de DFP**/
                            bannerLayoutAfixed = mTopleftLayout.findViewById(R.id.textView);
                            /*******************************/
                        }
                        if (mTopleftHuecoContainer instanceof ViewGroup && bannerLayoutAfixed != null) {
                            mTopleftHuecoContainer.setMinimumHeight(bannerLayoutAfixed.getMeasuredHeight() + 40);
                        }
                    }
                }
            });
        }
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void refreshDataChildren(Bundle data){
        onRefresh();
    }

    /**
     * True only for a menu with an id whose list has not already been paged (see isListCompleted).
     */
    private boolean isReadMore(){
        boolean isReadMore = menuItem.getId() != null;
        //Comprobamos si la lista recibida ya contiene el elemento SHOW_MORE
        if(isReadMore && !isListCompleted()){
            return true;
        }
        return false;
    }

    /**
     * The list counts as completed when any entry has the SHOW_MORE type, meaning populateCMSList
     * has already split it. A null list is never completed.
     */
    private boolean isListCompleted(){
        boolean isListCompleted = false;

        if(mCMSList != null){
            for (CMSItem current:
                    mCMSList.getCMSList()) {
                if(current.getType().equals(SHOW_MORE)){
                    isListCompleted = true;
                }
            }
        }

        return isListCompleted;
    }


    /**
     * Removes at most one entry: the last one whose id equals the destacada's id. With ids [a, d,
     * b, d] and destacada d, only index 3 goes. It needs mCMSList and mDestacada to be non-null.
     */
    private void checkDestacadaExistsInList(){
        int position = 0;
        int positionToRemove = -1;
        for (CMSItem cmsItem: mCMSList.getCMSList()) {
            if (cmsItem.getId().equals(mDestacada.getId())){
                positionToRemove = position;
            }
            position++;
        }

        if (positionToRemove != -1){
            mCMSList.getCMSList().remove(positionToRemove);
        }
    }

    @Override
    protected void populateNavigationContinuousList(CMSList list) {
        // Starts from a new empty navigation stack each time, before the base class rebuilds from
        // the given list.
        navegacionContinuaMenuItems = new Stack<>();
        super.populateNavigationContinuousList(list);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecorator() {
        return null;
    }

    @Override
    protected boolean isRedireccionAllowed() {
        return true;
    }

    @Override
    public void sendAnalytics() {
        UEOmnitureTracker omnitureTracker = UETrackingManager.getInstance().getOmnitureTracker();
        // Tracks the section's page state only with the app's own Omniture tracker, while the
        // fragment is added and has a context.
        if (omnitureTracker instanceof GazzanetOmnitureTracker && getContext() != null && isAdded()) {
            ((GazzanetOmnitureTracker) omnitureTracker).trackState(getContext(), menuItem.getIdAnalitica());
        }
    }

    @Override
    protected int getColorSchemeResources() {
        return super.getColorSchemeResources();
    }

    @Override
    protected int getProgressBackgroundColor() {
        return super.getProgressBackgroundColor();
    }

    /**
     * Ads
     **/

    @Override
    protected List<UEAdItem> getHuecosList() {
        String menuId = menuItem.getId();
        String menuAdModel = menuItem.getAdModel();
        // Ad slots are fetched from AdHelper by menu id, ad model and web url only when nothing is
        // cached, so later calls reuse mListHuecos.
        if (mListHuecos == null || mListHuecos.size() == 0) {
            mListHuecos = AdHelper.getInstance().getAdsListByModel(menuId, menuAdModel, menuItem.getUrlWeb());
        }
        return mListHuecos;
    }

    @Override
    protected Class<UEAdItem> getHuecosClass() {
        return UEAdItem.class;
    }

    @Override
    protected Integer[] getHuecosPositions() {
        String menuId = menuItem.getId();
        String menuAdModel = menuItem.getAdModel();
        Integer[] huecosPositions = AdHelper.getInstance().getAdsPositionsByModel(menuId, menuAdModel);
        List<UEAdItem> huecos = getHuecosList();
        int keptHuecos = 0;
        int bannerIndex = -1;
        if (huecosPositions != null) {
            int huecosSize = huecosPositions.length;
            // News length excludes the trailing video block and a final BlankElement: 17 items
            // with 5 videos and a blank at index 11 give 11.
            int sizeWithoutVideos = getCMSList().size() - getVideosSize();
            if (sizeWithoutVideos>0 && getCMSList().get(sizeWithoutVideos - 1) instanceof BlankElement) {
                sizeWithoutVideos--;
            }
            for (int i = 0; i < huecosSize; i++) {
                if (huecosPositions[i] != -1) {
                    // A position survives only if it is at most the news length plus the ads
                    // already kept, since each kept ad shifts the rows after it. With length 11
                    // and positions [-1, 3, 8, 20], 3 and 8 are kept and 20 becomes -1.
                    if (huecosPositions[i] > sizeWithoutVideos + keptHuecos) {
                        huecosPositions[i] = -1;
                    } else {
                        keptHuecos++;
                    }
                } else if (i == 0 && huecos != null && TextUtils.equals(huecos.get(i).getId(), "banner")) {
                    bannerIndex = i;
                }
            }

            if (bannerIndex != -1) {
                // Continuing the example, the banner goes to 11 + 2 = 13, after the last content
                // row.
                huecosPositions[bannerIndex] = sizeWithoutVideos + keptHuecos;
            }
        }
        return huecosPositions;
    }

    @Override
    protected boolean hasToPreload(UEAdItem pItem) {
        // A null item is never preloaded.
        return pItem != null && pItem.isPreload();
    }

    @Override
    public void pauseHueco(View view) {

        if (view == null) {
            return;
        }
        // Teads containers carry their InReadAdView in the tag and are only logged; any other slot
        // pauses its UEBannerView if it has one.
        if (view.getId() == R.id.ue_teads_container) {
            InReadAdView inReadAdView = (InReadAdView) view.getTag();
            if (inReadAdView == null) {
                return;
            }
            Log.d("UECMSListFragment", "PauseHueco - Teads state:" + inReadAdView.getState());
        } else {
            UEBannerView dfpBanner = view.findViewById(R.id.bannerview);
            if (dfpBanner != null) {
                dfpBanner.pause();
            }
        }
    }

    @Override
    public void resumeHueco(final View view) {
        if (view == null) {
            return;
        }
        // Mirrors pauseHueco: Teads containers are only logged, and a banner slot resumes its
        // UEBannerView.
        if (view.getId() == R.id.ue_teads_container) {
            InReadAdView inReadAdView = (InReadAdView) view.getTag();
            if (inReadAdView == null) {
                return;
            }

            Log.d("UECMSListFragment", "Resuma Hueco - Teads state:" + inReadAdView.getState());
        } else {
            UEBannerView dfpBanner = view.findViewById(R.id.bannerview);
            if (dfpBanner != null) {
                dfpBanner.resume();
            }
        }
    }

    @Override
    protected View getHuecoView(int position, UEAdItem ad, ViewGroup parent) {
        Log.d("PortadillaList", "getDefaultHuecoView: " + ad.getAdUnitId());
        // The standard banner layout is inflated even for Teads, which returns its own layout
        // instead. For the bottom-fixed slot at position 0, its inner container is remembered for
        // the scroll listener.
        View inflated = mAdapter.getInflater().inflate(R.layout.dfp_roba_list_item, parent, false);
        if (TextUtils.equals("roba_teads", ad.getId())) {
            mTeadsView = (FrameLayout) View.inflate(getContext(), R.layout.teads_layout_list_item, null);
            return mTeadsView;
        } else if (position == 0 && TextUtils.equals("bottom", ad.getFixedPosition())) {
            mTopleftHuecoContainer = inflated.findViewById(R.id.layout_banner);
        }
        return inflated;
    }

    @Override
    protected void startLoadHueco(View v, UEAdItem item) {
        startLoadDefaultHueco(v, item);
    }

    /**
     * A bottom-fixed banner may currently sit in the overlay or in its list slot, so the overlay
     * is searched first if it has children, then the slot, then the given view. Teads ads load
     * into the given view itself; all others use its bannerview child.
     */
    private View getHuecoToLoad(UEAdItem ad, View v) {
        View bannerView = v;
        if (ad.getFixedPosition().equals("bottom")) {
            if (mTopleftLayout instanceof ViewGroup && ((ViewGroup) mTopleftLayout).getChildCount() > 0) {
                bannerView = mTopleftLayout.findViewById(R.id.bannerview);
            } else if (mTopleftHuecoContainer instanceof ViewGroup && ((ViewGroup) mTopleftHuecoContainer).getChildCount() > 0) {
                bannerView = mTopleftHuecoContainer.findViewById(R.id.bannerview);
            } else {
                bannerView = v.findViewById(R.id.bannerview);
            }
        } else if (!ad.isTypeTeads()) {
            bannerView = v.findViewById(R.id.bannerview);
        }
        return bannerView;
    }

    /**
     * Carga el hueco genérico
     */
    protected void startLoadDefaultHueco(View v, final UEAdItem ad) {
        if (!Utils.isAdsSimulation()) {
            final View bannerView = getHuecoToLoad(ad, v);
            // On load the banner is shown and the adapter is notified. On failure the banner is
            // hidden and the adapter removes the slot through hideHueco.
            AdHelper.getInstance().showAds(bannerView, ad, false, new OnBannerViewListener() {
                @Override
                public void onBannerViewAdLoaded() {
                    bannerView.setVisibility(View.VISIBLE);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onBannerViewAdFailedToLoad(int errorCode) {
                    bannerView.setVisibility(View.GONE);
                    if (mAdapter != null) {
                        mAdapter.hideHueco(ad, null);
                    }
                }
            });
        } else {
            /**Version Simulacion de DFP**/
            TextView textView;
            // Simulation mode finds the placeholder the same way getHuecoToLoad finds a banner.
            if (ad.getFixedPosition().equals("bottom")){
                if (mTopleftLayout instanceof ViewGroup && ((ViewGroup) mTopleftLayout).getChildCount() > 0) {
                    textView = mTopleftLayout.findViewById(R.id.textView);
                } else if (mTopleftHuecoContainer instanceof ViewGroup && ((ViewGroup) mTopleftHuecoContainer).getChildCount() > 0) {
                    textView = mTopleftHuecoContainer.findViewById(R.id.textView);
                } else {
                    textView = v.findViewById(R.id.textView);
                }
            }else{
                textView = v.findViewById(R.id.textView);
            }

            if (textView != null){
                int count = 0;
                // On its second load a unit's label reads its id followed by "(2)".
                if (numCount.containsKey(ad.getAdUnitId())){
                    count = numCount.get(ad.getAdUnitId());
                }
                count++;
                numCount.put(ad.getAdUnitId(), count);
                textView.setText(ad.getAdUnitId().concat(" (" + String.valueOf(count) + ")"));
                textView.setVisibility(View.VISIBLE);
            }

            /*******************************/
        }

    }


    /**
     * END ADS
     **/
    @Override
    protected CMSList parseItem(String json, UECMSParser.TypeService pTypeService, String pOriginalUrl, String pMenuId) {
        // Clearing these flags lets the destacada and videos be inserted again into the freshly
        // parsed list; the videos of the last load are dropped, as their new response appends them.
        mCMSList = null;
        // These resets run before the empty-json check, so even an empty response clears the
        // previous destacada and video state.
        mDestacadaAdded = false;
        mVideosAdded = false;
        mVideos = null;
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        String defaultUrlDestacadas = "", defaultUrlVideos = "";

        /******************************************************
         * Compruebo si la nueva url de videos está disponible,
         * pero se mantiene la antigua como red de seguridad.
         ******************************************************/
        boolean isVideoUrl2 = false;
        // The urlVideos2 extra takes priority over urlVideos. isVideoUrl2 records which one was
        // used, because each needs a different parser.
        if (menuItem.getExtras() != null && !TextUtils.isEmpty(menuItem.getExtras().getString("urlVideos2", ""))) {
            defaultUrlVideos = menuItem.getExtras().getString("urlVideos2", "");
        }
        if (TextUtils.isEmpty(defaultUrlVideos)) {
            if (menuItem.getExtras() != null && !TextUtils.isEmpty(menuItem.getExtras().getString("urlVideos", ""))) {
                defaultUrlVideos = menuItem.getExtras().getString("urlVideos", "");
            }
        } else {
            isVideoUrl2 = true;
        }

        if (menuItem.getExtras() != null && !TextUtils.isEmpty(menuItem.getExtras().getString("url_destacadas", ""))) {
            defaultUrlDestacadas = menuItem.getExtras().getString("url_destacadas", "");
        }

        // The destacada request goes out only for the portada menu with a url_destacadas extra. It
        // runs in parallel with the synchronous parse below, so its callback may arrive before or
        // after the list is shown.
        if (getContext() != null && !TextUtils.isEmpty(defaultUrlDestacadas) && menuItem.getId().equals(PORTADA_DFP_KEY)) {
            VolleyConnection.Companion.getInstance(getContext()).createGetRequest(defaultUrlDestacadas, true, new VolleyConnectionListener() {
                @Override
                public void onSuccess(String output) {
                    CMSList list = GazzanetParse.newInstance().parseList(getContext(), output, !isRedireccionAllowed());

                    if (list != null && list.size() > 0) {
                        // The host gets the whole destacadas response; only its first entry
                        // becomes the list header.
                        mOnPortadaLoaded.onDestacadasLoaded(list.getCMSList());
                        mDestacada = list.get(0);
                    }
                    // If the list already has content, the destacada is inserted now and pushed
                    // with updateCMSList. The added flag is set only when the adapter and activity
                    // exist; otherwise populateCMSList inserts it on its next pass.
                    if (mDestacada != null && getCMSList() != null && getCMSList().size() > 0) {
                        checkDestacadaExistsInList();
                        CMSList returnList = getCMSList();
                        returnList.add(0, mDestacada);
                        if (mAdapter != null && getActivity() != null) {
                            mDestacadaAdded = true;
                            updateCMSList(returnList);
                        }
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    Log.d("url_destacadas", String.valueOf(error.getMessage()));
                }


            });
        }

        if (!TextUtils.isEmpty(defaultUrlVideos) && menuItem.getId().equals(PORTADA_DFP_KEY)) {
            final boolean finalIsVideoUrl2 = isVideoUrl2;
            VolleyConnection.Companion.getInstance(getContext()).createGetRequest(defaultUrlVideos, true, new VolleyConnectionListener() {
                @Override
                public void onSuccess(String output) {
                    // Old-style video URLs are parsed with parseVideoList, and urlVideos2
                    // responses with parseList.
                    if (!finalIsVideoUrl2) {
                        mVideos = GazzanetParse.newInstance().parseVideoList(getContext(), output);
                    } else {
                        mVideos = GazzanetParse.newInstance().parseList(getContext(), output, false, -1);
                    }
                    // Same deal as the destacada: append now when the list has content and the
                    // adapter and activity exist, otherwise leave it for populateCMSList.
                    if (mVideos != null && getCMSList() != null && getCMSList().size() > 0) {
                        CMSList returnList = getCMSList();
                        returnList.getCMSList().addAll(mVideos.getCMSList());
                        if (mAdapter != null && getActivity() != null) {
                            mVideosAdded = true;
                            mOnPortadaLoaded.onVideosLoaded(mVideos.getCMSList());
                            updateCMSList(returnList);
                        }
                    }
                }

                @Override
                public void onError(VolleyError error) {

                }
            });
        }

        // The main list is parsed synchronously and returned to the base class, which then calls
        // populateCMSList.
        CMSList list = GazzanetParse.newInstance().parseList(getContext(), json, !isRedireccionAllowed());

        if (menuItem.getId().equals(PORTADA_DFP_KEY)) {
            mOnPortadaLoaded.onItemsLoaded(list.getCMSList());
        }

        return list;
    }

    /**
     * Interaction
     **/
    @Override
    public void onClick(View v) {
        if (mAdapter != null) {
            // The tag holds the adapter position. getOriginalItemPosition maps it back to the
            // index in the CMS list, which has no ad slots, before the host gets the click.
            int position = (int) v.getTag();
            CMSItem item = getCMSList().get(mAdapter.getOriginalItemPosition(position));
            if (item != null) {
                mOnFavClick.onFavoritoClick(v, position, item);
            }
        }
    }

    @Override
    public void onShareItemClicked(CMSItem pItem) {
        Utils.shareCMSItem(getContext(), pItem);
    }

    @Override
    public void onShowMoreNews() {
        // A null hidden list means everything has already been revealed, so the button does
        // nothing.
        if (mCMSListHidden == null){
            return;
        }

        UEOmnitureTracker omnitureTracker = UETrackingManager.getInstance().getOmnitureTracker();
        if (omnitureTracker instanceof GazzanetOmnitureTracker) {
            if (menuItem.getName() != null) {
                if (menuItem.getId().equals(PORTADA_DFP_KEY)) {
                    ((GazzanetOmnitureTracker) omnitureTracker).trackAltreNotizieAction(getContext(), menuItem.getIdAnalitica());
                }else if(menuItem.getId().equals("video")){
                    ((GazzanetOmnitureTracker) omnitureTracker).trackAltreVideoAction(getContext(), menuItem.getIdAnalitica());
                }
            }
        }

        // The insertion index size - videos - 1 is where the SHOW_MORE row sits, so new items go
        // just above it. Example: 17 items with 5 videos put the row at 11; adding 10 pushes it to
        // 21.
        if (mCMSListHidden.size() > NEWS_PER_PAGE){
            ArrayList<CMSItem> list = new ArrayList<>();
            list.addAll(mCMSListHidden.getCMSList().subList(0, NEWS_PER_PAGE));

            ArrayList<CMSItem> listHidden = new ArrayList<>();
            listHidden.addAll(mCMSListHidden.getCMSList().subList(NEWS_PER_PAGE, mCMSListHidden.getCMSList().size()));
            mCMSListHidden.setCMSList(listHidden);

            mCMSList.getCMSList().addAll(mCMSList.getCMSList().size() - getVideosSize() - 1, list);
        }else{
            // Last page: everything left is inserted, and the same index then falls on the
            // SHOW_MORE row, which is removed. Clearing the hidden list ends the paging.
            mCMSList.getCMSList().addAll(mCMSList.getCMSList().size() - getVideosSize() - 1, mCMSListHidden.getCMSList());
            mCMSList.getCMSList().remove(mCMSList.getCMSList().size() - getVideosSize() - 1);
            mCMSListHidden = null;
        }

        if (mAdapter != null) {
            // The list is rebuilt so that ad positions are recomputed for the longer content.
            populateNavigationContinuousList(mCMSList);
        }
    }

    @Override
    public void onDetach() {
        if (mTeadsView != null) {
            mTeadsView.removeAllViews();
        }
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        if (mTeadsView != null) {
            InReadAdView inReadAdView = mTeadsView.findViewById(R.id.teads_adview);
            inReadAdView.clean();
        }
        super.onDestroy();
    }

    /**
     * Zero when no videos were loaded; used to find where the news part of the list ends.
     */
    private int getVideosSize() {
        return mVideos != null ? mVideos.size() : 0;
    }

    /**
     * Implemented by the host activity; gets the tapped view, its adapter position and the
     * resolved item.
     */
    public interface OnFavoritosClickListener {
        void onFavoritoClick(View v, int position, CMSItem item);
    }

    /**
     * Implemented by the host activity. parseItem and populateCMSList report the main items, the
     * full destacadas response and the video list through it.
     */
    public interface OnPortadaDataLoadedListener {
        void onItemsLoaded(List<CMSItem> itemsPortada);

        void onDestacadasLoaded(List<CMSItem> destacadasList);

        void onVideosLoaded(List<CMSItem> videoList);
    }

    @Override
    protected int getDividerHeight() {
        return 1;
    }
}
