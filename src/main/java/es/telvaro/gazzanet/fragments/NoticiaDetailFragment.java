/*
 * Shows one news article as a scrolling detail screen on top of the shared editorial detail
 * fragment: it builds the article's cell list (title, standfirst, bylines, lead image or video,
 * then body elements) and binds each cell to the app's own view holders. Ad slots come from
 * AdHelper for the article's ad model. getHuecosPositions turns configured paragraph numbers into
 * list indices, getHuecoView inflates the slot views, and startLoadHueco and showHueco fill them
 * once attached, while onScrollChanged moves the "bottom" banner between its in-list slot and a
 * pinned top-left layout. Once the article is populated, comments and the host's more-news list
 * are appended below it, with Outbrain recommendations fetched through fetchOutbrainInfo and
 * merged in onOutbrainRecommendationsSuccess. The host activity or a parent fragment supplies the
 * OnNoticiaDetailListener that provides the menu item, ad model and more-news list and receives
 * favourite and image clicks.
 */
package es.telvaro.gazzanet.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.outbrain.OBSDK.Entities.OBRecommendation;
import com.outbrain.OBSDK.Entities.OBRecommendationsResponse;
import com.outbrain.OBSDK.FetchRecommendations.OBRequest;
import com.outbrain.OBSDK.FetchRecommendations.RecommendationsListener;
import com.outbrain.OBSDK.Outbrain;
import com.outbrain.OBSDK.OutbrainException;
import com.ue.projects.framework.dfplibrary.dfp.views.OnBannerViewListener;
import com.ue.projects.framework.dfplibrary.dfp.views.UEBannerView;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;
import com.ue.projects.framework.dfplibrary.dfpparse.utils.UEDFPStructureContainer;
import com.ue.projects.framework.ueanalitica.manager.UETrackingManager;
import com.ue.projects.framework.ueanalitica.omniture.UEOmnitureTracker;
import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSList;
import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Multimedia;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementEntradilla;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementInstagram;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementLive;
import com.ue.projects.framework.ueconnectivity.VolleyConnection;
import com.ue.projects.framework.ueconnectivity.interfaces.VolleyConnectionListener;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementFirmas;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementTitulo;
import com.ue.projects.framework.uecoreeditorial.datatype.BlogItem;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.MultimediaVideoCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.WebViewCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.noticias.UENoticiaDetailFragment;
import com.ue.projects.framework.uecoreeditorial.utils.chrometab.CustomTabActivityHelper;
import com.ue.projects.framework.uemenu.datatypes.SectionLink;
import com.ue.projects.framework.uemenu.datatypes.StoriesWidget;
import com.ue.projects.framework.videos.ima.UEIMAVideoActivity;

import es.telvaro.gazzanet.R;
import es.telvaro.gazzanet.activities.CMSSingleDetailActivity;
import es.telvaro.gazzanet.activities.LoginActivity;
import es.telvaro.gazzanet.analitica.GazzanetOmnitureTracker;
import es.telvaro.gazzanet.analitica.VideoAnalyticListener;
import es.telvaro.gazzanet.data.GazzanetMultimediaVideo;
import es.telvaro.gazzanet.dfp.AdHelper;
import es.telvaro.gazzanet.holders.NoticiaItemViewHolder;
import es.telvaro.gazzanet.holders.SectionPortadillaViewHolder;
import es.telvaro.gazzanet.holders.noticias.CommentsViewHolder;
import es.telvaro.gazzanet.holders.noticias.EntradillaItemViewHolder;
import es.telvaro.gazzanet.holders.noticias.FirmasViewHolder;
import es.telvaro.gazzanet.holders.noticias.LadilloViewHolder;
import es.telvaro.gazzanet.holders.noticias.LiveViewHolder;
import es.telvaro.gazzanet.holders.noticias.MCMultimediaVideoViewHolder;
import es.telvaro.gazzanet.holders.noticias.TextItemViewHolder;
import es.telvaro.gazzanet.holders.noticias.TituloViewHolder;
import es.telvaro.gazzanet.holders.noticias.WebViewWithBaseURLViewHolder;
import es.telvaro.gazzanet.holders.noticias.outbrain.OutbrainCMSItem;
import es.telvaro.gazzanet.holders.noticias.outbrain.OutbrainCMSItemViewHolder;
import es.telvaro.gazzanet.listeners.NoticiaItemInteractionListener;
import es.telvaro.gazzanet.parser.GazzanetParse;
import es.telvaro.gazzanet.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.teads.sdk.android.InReadAdView;

/**
 * Detail fragment typed on UEAdItem ad slots; it is also the comment-count and login callback for
 * CommentsViewHolder, the click listener for Outbrain rows and the receiver of Outbrain fetch
 * results.
 */
public class NoticiaDetailFragment extends UENoticiaDetailFragment<UEAdItem> implements CommentsViewHolder.OnCommentListener, OutbrainCMSItem.OnOutbrainItemClickListener, RecommendationsListener {

    /**
     * Resolved in onAttach, first from the parent fragment chain and then from the context, and
     * cleared in onDetach; several methods read it without a null check, so they assume a host is
     * attached.
     */
    private OnNoticiaDetailListener mOnNoticiaDetailListener;

    private static final String AD_TEMA_KEY = "t";
    private static final String AD_TAGS_KEY = "tag";
    /**
     * Prefix passed on every AdHelper request (slot list, positions, full-screen ads) to select
     * this screen's ad units.
     */
    public static final String ADUNIT_PREFIX = "post_";
    /**
     * Fallback model name passed next to the menu item's ad model in every AdHelper call.
     */
    private static String AD_MODEL = "post";
    /**
     * Created lazily by addMoreNewsContent when the sixth more-news item is added, and refilled
     * with a fresh ad view each time fragmentIsVisibleToUser runs.
     */
    private LinearLayout mHuecoInEvidenzaContainer;
    /**
     * The slot whose configured position is 10000; getHuecosPositions removes it from the in-list
     * positions and keeps it here so it can be shown above the "in evidenza" header.
     */
    private UEAdItem mHuecoOverInEvidenza;
    /**
     * Filled when the bylines row is bound and read by onNoticiaVideoClick to build the video
     * player's date extra.
     */
    private String mPublicationDate;
    /**
     * Optional host callback for taps on more-news items; when it is null the item opens in
     * CMSSingleDetailActivity.
     */
    private OnRelacionadosListener mRelacionadosListener;
    /**
     * Cache for getHuecosList; it is cleared and nulled on detach so the next call asks AdHelper
     * again.
     */
    protected List<UEAdItem> mListHuecos;

    /**
     * Colour resource id set in onCreateView and read by the title and subheading holders.
     */
    private int colorSection;
    /**
     * Guards the Outbrain request: it is set to true as soon as fetchOutbrainInfo runs and reset
     * to false only by onOutbrainRecommendationsFailure, so the refresh, visibility and populate
     * paths request recommendations once unless a request fails.
     */
    public boolean outbrainReady = false;
    /**
     * Holder for the recommendations block, created once by addOutbrainContent; later calls only
     * rebind it.
     */
    private OutbrainCMSItemViewHolder mOutbrainCMSItemViewHolder;
    /**
     * Accumulates recommendations from every widget response; it is emptied and nulled in
     * onDetach.
     */
    private OutbrainCMSItem mOutbrainCMSItem = new OutbrainCMSItem();
    /**
     * Set when getHuecoView inflates the "roba_teads" slot; onDetach empties it and onDestroy
     * cleans the ad view inside it.
     */
    private FrameLayout mTeadsView;
    public static final int OUTBRAIN_WIDGET_INDEX = 0;
    public static final int OUTBRAIN_SPONSORED_WIDGET_INDEX = 1;


    /**
     * Custom view types continue numbering after the parent's own count; the four values are
     * consecutive, which is why getViewTypeCountCustomization adds 4.
     */
    protected int TYPE_INSTAGRAM_CMS_ITEM_CELL = super.getViewTypeCountCustomization();
    protected int TYPE_ELEMENT_VIDEO = TYPE_INSTAGRAM_CMS_ITEM_CELL + 1;
    protected int TYPE_ELEMENT_LIVE = TYPE_ELEMENT_VIDEO + 1;

    protected int TYPE_RECOMMENDED_CMS_ITEM_CELL = TYPE_ELEMENT_LIVE + 1;



    /**
     * Recibe un CMSItem y devuelve el fragment con el detalle
     *
     * @param noticiaItem los datos del CMSItem que se quiera pintar
     * @return el fragment con el detalle
     */
    public static NoticiaDetailFragment newInstance(NoticiaItem noticiaItem, String nextTitle, String previousTitle, String sectionId) {
        // Every overload delegates to the seven-argument factory below, defaulting autoLoad to
        // true and passing nulls for values the caller does not supply.
        return newInstance(noticiaItem, null, nextTitle, previousTitle, true, sectionId, null);
    }

    public static NoticiaDetailFragment newInstance(NoticiaItem noticiaItem, String nextTitle, String previousTitle, boolean autoLoad, String sectionId, String from) {
        return newInstance(noticiaItem, null, nextTitle, previousTitle, autoLoad, sectionId, from);
    }


    public static NoticiaDetailFragment newInstance(NoticiaItem noticiaItem, String sectionId) {
        return newInstance(noticiaItem, null, null, null, true, sectionId, null);
    }

    public static NoticiaDetailFragment newInstance(NoticiaItem noticiaItem) {
        // Takes the section id from the item itself, so noticiaItem must not be null here.
        return newInstance(noticiaItem, null, null, null, true, noticiaItem.getSectionId(), null);
    }

    public static NoticiaDetailFragment newInstance(String cmsItemURL) {
        // URL-only variant: no item is passed, so the article is loaded from cmsItemURL.
        return newInstance(null, cmsItemURL, null, null, true, null, null);
    }

    public static NoticiaDetailFragment newInstance(NoticiaItem noticiaItem, String cmsItemURL, String nextTitle, String previousTitle, boolean autoLoad, String sectionId, String from) {
        NoticiaDetailFragment fragment = new NoticiaDetailFragment();
        // Arguments are packed by the parent class so that its onCreate can read them back with
        // the keys it expects.
        Bundle bundleArgs = UENoticiaDetailFragment.getBundleArgs(noticiaItem, cmsItemURL, nextTitle, previousTitle, autoLoad, sectionId, from);
        fragment.setArguments(bundleArgs);
        return fragment;
    }


    /**
     * Per ad-unit counter used only in ad simulation mode, so each placeholder label shows how
     * many times that unit was loaded.
     */
    Map<String, Integer> numCount = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        // Set before super.onCreateView because the holders created while the list is built read
        // it.
        colorSection = R.color.noticia_background;
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // errorText is created inside super.onCreateView, so this padding can only be applied
        // after that call.
        errorText.setPadding(10, 10, 10, 10);

        if(view != null){
            View pieFoto = view.findViewById(R.id.ue_noticias_detail_pie_foto);
            // The photo caption view is always hidden on this screen.
            pieFoto.setVisibility(View.GONE);
            // Pinned area that holds the bottom banner whenever its in-list slot is scrolled out
            // of sight.
            mTopleftLayout = view.findViewById(R.id.layout_topleft);
        }

        return view;
    }

    private View mTopleftLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Parent fragments take precedence over the activity; the context is only consulted when
        // no parent provides the listener.
        mOnNoticiaDetailListener = Utils.getOnNoticiaDetailListenerFromParents(getParentFragment());
        if (mOnNoticiaDetailListener == null && context instanceof OnNoticiaDetailListener) {
            mOnNoticiaDetailListener = (OnNoticiaDetailListener) context;
        }

        // Assigned only once and never cleared in onDetach, unlike the detail listener.
        if (mRelacionadosListener == null && context instanceof OnRelacionadosListener) {
            mRelacionadosListener = (OnRelacionadosListener) context;
        }
    }

    @Override
    public void onDetach() {
        // mListener belongs to the parent class; it is dropped here along with this class's
        // references so the detached fragment no longer reaches its host.
        mListener = null;
        mOnNoticiaDetailListener = null;
        if (mListHuecos != null) {
            mListHuecos.clear();
            mListHuecos = null;
        }
        if(mTeadsView != null){
            mTeadsView.removeAllViews();
        }
        // Nulling the item makes later Outbrain callbacks skip addOutbrainContent through the null
        // check in onOutbrainRecommendationsSuccess.
        if(mOutbrainCMSItem != null){
            mOutbrainCMSItem.removeAllItems();
            mOutbrainCMSItem = null;
        }
        super.onDetach();
    }

    @Override
    public void onDestroy() {

        if(mTeadsView != null){
            // The Teads layout is expected to contain a teads_adview child; its ad is cleaned
            // before the fragment is destroyed.
            InReadAdView mInReadAdView = mTeadsView.findViewById(R.id.teads_adview);
            mInReadAdView.clean();
        }

        super.onDestroy();
    }

    private View mTopleftHuecoContainer;

    /**
     * Keeps the bottom banner in view at all times. While its in-list slot is visible, the banner
     * view sits in that slot, the pinned layout is hidden and the content has no bottom padding.
     * Once the slot scrolls away, the banner moves into the pinned layout, the slot keeps the
     * banner's height so rows below it do not jump, and the content gets bottom padding of the
     * banner height plus 40. For example, a banner measured at 250 px gives 290 px of padding.
     */
    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {

        super.onScrollChanged(x, y, oldx, oldy);

        if(mTopleftHuecoContainer == null || mScrollView == null){
            return;
        }

        // The scroll view's hit rectangle is the visible area; getLocalVisibleRect returns true
        // when any part of the slot falls inside it.
        Rect scrollBounds = new Rect();
        mScrollView.getHitRect(scrollBounds);

        if(mTopleftHuecoContainer.getLocalVisibleRect(scrollBounds)){
            View topleftView = mTopleftLayout.findViewById(R.id.bannerview);
            // In simulation mode the slot shows a placeholder TextView instead of a banner, so
            // that view is moved instead.
            if(Utils.isAdsSimulation()){
                topleftView = mTopleftLayout.findViewById(R.id.textView);
            }

            if(topleftView != null){
                if(mTopleftLayout instanceof ViewGroup){
                    ((ViewGroup) mTopleftLayout).removeView(topleftView);
                }
                if(mTopleftHuecoContainer instanceof ViewGroup){
                    ((ViewGroup) mTopleftHuecoContainer).addView(topleftView);
                }
                mTopleftLayout.setVisibility(View.GONE);

                // Padding is only needed while the banner floats over the content, so it is
                // removed once the banner is back in the list.
                mNoticiaContentView.setPadding(0,0,0,0);
            }
        }else{
            View topleftView = mTopleftHuecoContainer.findViewById(R.id.bannerview);
            if(Utils.isAdsSimulation()){
                topleftView = mTopleftHuecoContainer.findViewById(R.id.textView);
            }

            if(topleftView != null){

                if(mTopleftHuecoContainer instanceof ViewGroup){
                    // The minimum height is set before the banner is removed; otherwise the empty
                    // slot would collapse and shift everything below it.
                    mTopleftHuecoContainer.setMinimumHeight(topleftView.getMeasuredHeight());
                    ((ViewGroup) mTopleftHuecoContainer).removeView(topleftView);
                }

                if(mTopleftLayout instanceof ViewGroup){
                    ((ViewGroup) mTopleftLayout).addView(topleftView);
                    mTopleftLayout.setVisibility(View.VISIBLE);

                    mNoticiaContentView.setPadding(0,0,0,topleftView.getMeasuredHeight() + 40);
                }
            }

            // This runs again even when the banner was already pinned on an earlier scroll event,
            // so the slot height and padding stay in step with the banner's current measured
            // height.
            View topleftViewResume = mTopleftLayout.findViewById(R.id.bannerview);
            if(Utils.isAdsSimulation()){
                topleftViewResume = mTopleftLayout.findViewById(R.id.textView);
            }

            if(mTopleftHuecoContainer instanceof ViewGroup && topleftViewResume != null){
                mTopleftHuecoContainer.setMinimumHeight(topleftViewResume.getMeasuredHeight() + 40);
                mNoticiaContentView.setPadding(0,0,0,topleftViewResume.getMeasuredHeight() + 40);
            }
        }
    }

    @Override
    protected Class<UEAdItem> getHuecosClass() {
        return UEAdItem.class;
    }

    @Override
    protected Integer[] getHuecosPositions() {
        String adModel;

        // Without a host or menu item, the "portada" model is used, the same fallback used by
        // getHuecosList and fragmentIsVisibleToUser.
        if(mOnNoticiaDetailListener == null || mOnNoticiaDetailListener.getMenuItem() == null){
            adModel = "portada";
        }else{
            adModel = mOnNoticiaDetailListener.getMenuItem().getAdModel();
        }

        Integer[] positions = AdHelper.getInstance().getAdsPositionsByModel(ADUNIT_PREFIX, adModel, AD_MODEL);
        List<UEAdItem> listaHuecos = getHuecosList();

        if (positions != null) {
            int nHuecos = positions.length;
            int countElementos = getNoticiaItem().getElementsArray().size();
            int huecoCount = 0;
            int ultimaPosicionColocada = -1;
            int indexAfterBody = -1;

            for (int i = 0; i < nHuecos; i++) {
                if (positions[i] == 10000) {
                    mHuecoOverInEvidenza = listaHuecos.get(i);
                    positions[i] = -1;
                } else if (positions[i] == -1) {
                    indexAfterBody = i;
                } else if (positions[i] == -1) {
                    continue;
                } else {
                    // A return value of -1 means the article has no such paragraph, and the slot
                    // is dropped below.
                    int posFinParagr = getNoticiaItem().getParagraphBeginning(positions[i]);

                    int posicionHueco = -1;
                    if (posFinParagr != -1) {
                        posicionHueco = posFinParagr;
                        // Worked example: with 4 header rows, a paragraph beginning at element 3
                        // and one ad already placed, the index is 3 + 4 + 1 = 8.
                        posicionHueco = posicionHueco + (positions[i] != 0 ? getCountBeforeElements() : 0);
                        posicionHueco += huecoCount;
                        // Two ads must not sit in consecutive rows: if the previous ad landed at 7
                        // and this one computes to 8, it is pushed to 9.
                        if (ultimaPosicionColocada != -1 && ultimaPosicionColocada == posicionHueco - 1) {
                            posicionHueco += 1;
                        }

                        ultimaPosicionColocada = posicionHueco;
                        positions[i] = posicionHueco;
                        huecoCount++;

                    } else {
                        // no insert dfp
                        positions[i] = -1;
                    }

                }
            }

            // Only the last -1 entry is kept. It goes after every header row, body element and
            // placed ad: for example 4 + 20 + 2 = 26.
            if(indexAfterBody != -1){
                positions[indexAfterBody] = getCountBeforeElements() + countElementos + huecoCount;
            }
        }

        return positions;
    }

    @Override
    protected List<UEAdItem> getHuecosList() {

        // The list is built once per attachment from the article link, so cmsItem must already be
        // loaded when the parent first asks for slots.
        if (mListHuecos == null) {
            String adModel;
            if (mOnNoticiaDetailListener != null && mOnNoticiaDetailListener.getMenuItem() != null) {
                adModel = mOnNoticiaDetailListener.getMenuItem().getAdModel();
            } else {
                adModel = "portada";
            }
            mListHuecos = AdHelper.getInstance().getAdsListByModelWithPrefix(ADUNIT_PREFIX, adModel, AD_MODEL, cmsItem.getLink());
        }

        return mListHuecos;
    }

    /**
     * Joins the ids of the article's tags with commas and drops the trailing comma; for tags 12
     * and 40 it returns "12,40", and with no tags it returns an empty string.
     */
    private String getDfpTags() {
        String cats = "";
        for (int i = 0; getNoticiaItem().getTags() != null
                && i < getNoticiaItem().getTags().size(); i++) {
            cats += getNoticiaItem().getTags().get(i).getIdTag() + ",";
        }

        if (!TextUtils.isEmpty(cats) && cats.endsWith(",")) {
            cats = cats.substring(0, cats.length() - 1);
        }

        return cats;
    }

    @Override
    protected View getHuecoView(int position, UEAdItem huecoItem, ViewGroup parent) {

        View resultView = null;

        FragmentActivity activity = getActivity();
        if (activity != null) {

            if (TextUtils.equals("roba_teads", huecoItem.getId())) {
                mTeadsView = (FrameLayout) View.inflate(this.getContext(), R.layout.teads_layout_list_item, null);
                resultView = mTeadsView;

            } else {
                resultView = View.inflate(this.getContext(), R.layout.dfp_roba_list_item, null);
                // Only a "bottom" slot at position 0 becomes the in-list container that
                // onScrollChanged swaps the banner with.
                if (position == 0 && huecoItem.getFixedPosition().equals("bottom")){
                    mTopleftHuecoContainer = resultView.findViewById(R.id.layout_banner);
                }
            }
        }

        return resultView;
    }

    /**
     * Picks the view the ad is loaded into. A "bottom" banner may currently live in the pinned
     * layout, in the in-list container or still in the fresh slot view, so the first of those that
     * has children is searched. Teads slots are loaded into the whole slot view, and other slots
     * into its bannerview child.
     */
    private View getHuecoToLoad(UEAdItem huecoItem, View viewHueco){
        View huecoToLoad = viewHueco;

        if(huecoItem.getFixedPosition().equals("bottom")){
            if(mTopleftLayout != null && mTopleftLayout instanceof ViewGroup && ((ViewGroup) mTopleftLayout).getChildCount() > 0 ){
                huecoToLoad = mTopleftLayout.findViewById(R.id.bannerview);
            }else if(mTopleftHuecoContainer != null && mTopleftHuecoContainer instanceof ViewGroup && ((ViewGroup) mTopleftHuecoContainer).getChildCount() > 0){
                huecoToLoad = mTopleftHuecoContainer.findViewById(R.id.bannerview);
            }else{
                huecoToLoad = viewHueco.findViewById(R.id.bannerview);
            }
        }else if(!huecoItem.isTypeTeads()){
            huecoToLoad = viewHueco.findViewById(R.id.bannerview);
        }

        return huecoToLoad;
    }

    @Override
    protected void startLoadHueco(final View viewHueco, final UEAdItem huecoItem) {
        if (viewHueco == null){
            return;
        }

        Log.d("UECMSItemDetailFragment", "startLoadHueco: " + huecoItem.getAdUnitId());

        if (viewHueco.getParent() == null) {
            viewHueco.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    showHueco(viewHueco, huecoItem);
                    v.removeOnAttachStateChangeListener(this);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                }
            });
        } else {
            showHueco(viewHueco, huecoItem);
        }
    }

    private void showHueco(View viewHueco, final UEAdItem huecoItem) {
        // Posting defers the load to the view's message queue, after the current layout pass, so
        // the banner view found below is already in place.
        viewHueco.post(() -> {

            if(!Utils.isAdsSimulation()){
                final View huecoToLoad = getHuecoToLoad(huecoItem, viewHueco);

                // Amazon ads are requested only on KitKat or later and when the DFP structure asks
                // for them.
                boolean showAmazonAds = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && UEDFPStructureContainer.getInstance().hasToShowAmazonAds();

                AdHelper.getInstance().showAds(huecoToLoad, huecoItem, showAmazonAds, new OnBannerViewListener() {
                    @Override
                    public void onBannerViewAdLoaded() {
                        // The adapter is told about the change so the row is measured again with
                        // the banner's real height.
                        huecoToLoad.setVisibility(View.VISIBLE);
                        if (getAdapter() != null) {
                            getAdapter().notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onBannerViewAdFailedToLoad(int error) {
                        // On failure the banner is hidden and the adapter drops the slot, so no
                        // empty gap remains.
                        huecoToLoad.setVisibility(View.GONE);
                        if (getAdapter() != null) {
                            getAdapter().hideHueco(huecoItem, null);
                        }
                    }
                });
            }else{

                TextView textView = null;

                // Simulation mode looks up the placeholder label with the same pinned, container,
                // slot order that getHuecoToLoad uses for real banners.
                if(huecoItem.getFixedPosition().equals("bottom")){
                    if(mTopleftLayout != null && mTopleftLayout instanceof ViewGroup && ((ViewGroup) mTopleftLayout).getChildCount() > 0 ){
                        textView = mTopleftLayout.findViewById(R.id.textView);
                    }else if(mTopleftHuecoContainer != null && mTopleftHuecoContainer instanceof ViewGroup && ((ViewGroup) mTopleftHuecoContainer).getChildCount() > 0){
                        textView = mTopleftHuecoContainer.findViewById(R.id.textView);
                    }else{
                        textView = viewHueco.findViewById(R.id.textView);
                    }
                }else{
                    textView = viewHueco.findViewById(R.id.textView);
                }

                if(textView != null){
                    int count = 0;
                    if(numCount.containsKey(huecoItem.getAdUnitId())){
                        count = numCount.get(huecoItem.getAdUnitId());
                    }
                    count++;
                    numCount.put(huecoItem.getAdUnitId(), count);

                    // The label shows the unit id and its load count; for example, the second load
                    // of a unit reads "unit (2)".
                    textView.setText(huecoItem.getAdUnitId().concat(" ("+String.valueOf(count)+")"));
                    textView.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    protected void pauseHueco(View viewHueco) {
        if (viewHueco.getId() == R.id.ue_teads_container) {
            InReadAdView inReadAd = (InReadAdView) viewHueco.getTag();
            if (inReadAd == null) {
                return;
            }

            Log.d("UECMSItemDetailFragment", "PauseHueco - Teads state:" + inReadAd.getState());
        } else {
            UEBannerView uebv = viewHueco.findViewById(R.id.bannerview);
            if (uebv != null) {
                uebv.pause();
            }
        }
    }

    @Override
    protected void resumeHueco(View viewHueco) {

        if (viewHueco.getId() == R.id.ue_teads_container) {

            InReadAdView inReadAd = (InReadAdView) viewHueco.getTag();
            if (inReadAd == null) {
                return;
            }

            Log.d("UECMSItemDetailFragment", "Resuma Hueco - Teads state:" + inReadAd.getState());

        } else {
            UEBannerView uebv = viewHueco.findViewById(R.id.bannerview);
            if (uebv != null) {
                uebv.resume();
            }
        }

    }

    @Override
    public void refreshDataChildren(Bundle savedInstanceState) {
        if(cmsItem != null && cmsItem.isLiteVersion()){
            launchCMSItemTask(Utils.generateJsonNoticia(getNoticiaItem().getId(), getNoticiaItem().getSectionId()));
        }

        if(!outbrainReady){
            fetchOutbrainInfo(getString(R.string.outbrain_id), OUTBRAIN_WIDGET_INDEX);
        }
    }

    @Override
    protected int getViewTypeCountCustomization() {
        // One extra type for each of the four custom view-type fields declared above.
        return super.getViewTypeCountCustomization() + 4;
    }

    @Override
    protected int getItemViewTypeCustomization(CMSCell cell, int position) {
        if(cell != null && cell instanceof ElementInstagram){
            return TYPE_INSTAGRAM_CMS_ITEM_CELL;
        }

        if(cell != null && cell instanceof ElementLive){
            return TYPE_ELEMENT_LIVE;
        }

        if(cell != null && cell instanceof MultimediaVideo){
            return TYPE_ELEMENT_VIDEO;
        }

        if(cell instanceof OutbrainCMSItem){
            return TYPE_RECOMMENDED_CMS_ITEM_CELL;
        }

        return super.getItemViewTypeCustomization(cell, position);
    }

    @Override
    public ArrayList<CMSCell> getCellsList() {
        ArrayList<CMSCell> elementsList = new ArrayList<CMSCell>();
        elementsList.add(new ElementTitulo(cmsItem.getTitulo(), cmsItem.getCintillo()));
        int countBeforeLine = 1;

        if (!TextUtils.isEmpty(cmsItem.getEntradilla())) {
            countBeforeLine++;
            elementsList.add(new ElementEntradilla(cmsItem.getEntradilla()));
        }

        countBeforeLine++;
        elementsList.add(new ElementFirmas(getNoticiaItem().getFirmas(), cmsItem.getPublishedAt()));

        super.setCountBeforeTitleLine(countBeforeLine);

        MultimediaImagen imagen = getImagePrincipalVertical();
        if (imagen != null) {
            // No debe estar vacia
            elementsList.add(imagen);
            countBeforeLine++;
        }

        // The lead multimedia is a single object, so at most one of the image and the video row is
        // added.
        Multimedia multimediaPortada = getNoticiaItem().getMultimedia().get("1");
        if(multimediaPortada instanceof GazzanetMultimediaVideo){
            elementsList.add(multimediaPortada);
            countBeforeLine++;
        }

        super.setCountBeforeElements(countBeforeLine);

        elementsList.addAll(getNoticiaItem().getElementsArray());
        return elementsList;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup viewGroup, int viewType) {
        if(viewType == TYPE_INSTAGRAM_CMS_ITEM_CELL){
            return onCreateViewHolderInstagramCell(viewGroup);
        }else if(viewType == TYPE_ELEMENT_LIVE){
            return onCreateViewHolderLiveCell(viewGroup);
        }else if(viewType == TYPE_ELEMENT_VIDEO){
            return onCreateViewHolderVideoCell(viewGroup);
        }else{
            return super.onCreateViewHolderItem(viewGroup, viewType);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderWebViewCell(ViewGroup viewGroup) {
       return WebViewWithBaseURLViewHolder.onCreateViewHolderWebViewCell(viewGroup);
    }

    @Override
    protected void onBindViewHolderWebViewCell(WebViewCellViewHolder holder, CMSCell item) {
        // The fixed base URL lets relative references inside embedded HTML resolve; holders of
        // other classes are left unbound.
        if(holder instanceof WebViewWithBaseURLViewHolder){
            ((WebViewWithBaseURLViewHolder) holder).onBindViewHolderWebViewCell(item, "http://www.sportnews.example");
        }
    }

    /**
     * Used only by addOutbrainContent, which builds the recommendations block outside the adapter.
     */
    protected RecyclerView.ViewHolder onCreateViewHolderOutbrainCMSItem(ViewGroup viewGroup) {
        return OutbrainCMSItemViewHolder.onCreateViewHolderOutbrainCMSItem(viewGroup);
    }

    @Override
    protected void onBindViewHolderItem(RecyclerView.ViewHolder holder, final int position, CMSCell item) {
        if(holder instanceof MultimediaVideoCellViewHolder ){
            onBindViewHolderVideoCell(holder, item);
        }else if(holder instanceof LiveViewHolder){
            onBindViewHolderLiveCell(holder, item);
        } else {
            super.onBindViewHolderItem(holder, position, item);
        }
    }

    private void onBindViewHolderOutbrainCMSItems(OutbrainCMSItemViewHolder holder, CMSCell item) {
        holder.onBindViewHolderOutbrainCMSItems(item, this);
    }


    @Override
    public MultimediaImagen getImagePrincipalVertical() {
        Multimedia multimedia = getNoticiaItem().getMultimedia().get("1");
        if(multimedia instanceof  MultimediaImagen){
            return (MultimediaImagen)  multimedia;
        }

        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderTitle(ViewGroup parent, int viewType) {
        // The title holder receives the section colour set in onCreateView.
        return TituloViewHolder.onCreateViewHolderTitle(parent, viewType, colorSection);
    }

    @Override
    protected void onBindViewHolderTitle(com.ue.projects.framework.uecoreeditorial.holders.TituloViewHolder holder, int position, CMSCell item, boolean isInRelatedList) {
        // Binding is skipped once the fragment has no activity or item, because the row needs the
        // item's headline prefix.
        if (getActivity() == null || getNoticiaItem() == null) return;

        ((TituloViewHolder) holder).onBindViewHolderTitle(position, item, getNoticiaItem().getAntetitulo());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderEntradilla(ViewGroup viewGroup, int viewType) {
        return EntradillaItemViewHolder.onCreateViewHolderEntradillaCell(viewGroup, viewType);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderFirmas(ViewGroup viewGroup, int viewType) {
        return FirmasViewHolder.onCreateViewHolderFirmas(viewGroup, viewType);
    }

    @Override
    protected void onBindViewHolderFirmas(com.ue.projects.framework.uecoreeditorial.holders.FirmasViewHolder holder, int position, CMSCell item) {
        if (getActivity() == null || getNoticiaItem() == null) return;
        // The full date is kept for the video player, while the row itself also shows the time
        // formatted as HH:mm.
        mPublicationDate = getNoticiaItem().getPublishedAt();
        String hora = getNoticiaItem().getPublishedAt("HH:mm");
        ((FirmasViewHolder) holder).onBindViewHolderFirmas(item, mPublicationDate, hora, getNoticiaItem().getLink(), getNoticiaItem().getType());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderLadilloCell(ViewGroup viewGroup, int viewType) {
        // Resolves the colour resource set in onCreateView into the actual colour the subheading
        // holder uses.
        int colorByTypeNoticia = getContext().getResources().getColor(colorSection);
        return LadilloViewHolder.onCreateViewHolderLadilloCell(viewGroup, viewType, colorByTypeNoticia);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderTextCell(ViewGroup viewGroup, int viewType) {
        return TextItemViewHolder.onCreateViewHolderTextCell(viewGroup, viewType);
    }

    protected  RecyclerView.ViewHolder onCreateViewHolderVideoCell(ViewGroup viewGroup) {
        return MCMultimediaVideoViewHolder.onCreateViewHolderMultimediaVideoCell(viewGroup);
    }

    @Override
    protected void onBindViewHolderVideoCell(RecyclerView.ViewHolder holder, CMSCell cell) {

        // nuevo elemento video para la lista del artículo / vídeo en la portada
        if(cell instanceof GazzanetMultimediaVideo){
            GazzanetMultimediaVideo video = (GazzanetMultimediaVideo) cell;
            if(holder instanceof MCMultimediaVideoViewHolder){
                ((MCMultimediaVideoViewHolder) holder).onBindViewHolderMultimediaVideoCell(getContext(), video, this);
            }
        }else if(cell instanceof MultimediaVideo){
            MultimediaVideo multimediaVideo = (MultimediaVideo) cell;
            Multimedia multimedia =  getNoticiaItem().getMultimedia().get(multimediaVideo.getId());

            if(multimedia instanceof MultimediaVideo){
                ((MCMultimediaVideoViewHolder) holder).onBindViewHolderMultimediaVideoCell(getContext(), (MultimediaVideo) multimedia, this);
            }
        }
    }

    protected RecyclerView.ViewHolder onCreateViewHolderLiveCell(ViewGroup viewGroup) {
        return LiveViewHolder.onCreateViewHolderLive(viewGroup);
    }

    protected void onBindViewHolderLiveCell(RecyclerView.ViewHolder holder, CMSCell cell) {
        // The cast relies on getItemViewTypeCustomization routing only ElementLive cells to live
        // holders.
        final ElementLive element = (ElementLive) cell;

        if(holder instanceof LiveViewHolder){
            ((LiveViewHolder) holder).onBindViewHolderLive(element);
        }
    }

    @Override
    public void onOutbrainItemClickListener(View view, String content, String url) {
        if(getActivity() != null && isAdded()){
            Utils.openOnChromeCustomTab(getActivity(), url);
        }
    }

    @Override
    public void onOutbrainTitleClickListener(View view, String url) {
        if(getActivity() !=null && isAdded()){
            Utils.openOnChromeCustomTab(getActivity(), url);
        }
    }

    /****************************** Recommendations  *****************************/

    @Override
    public void onOutbrainRecommendationsSuccess(OBRecommendationsResponse obRecommendationsResponse) {

        if(!isAdded() || getActivity() == null){
            return;
        }

        if (obRecommendationsResponse != null) {
            OBRequest request = obRecommendationsResponse.getRequest();

            String widgetId = request.getWidgetJsId();
            int index = 0;

            if(widgetId.equals(getString(R.string.outbrain_sponsored_id))){
                if(mOutbrainCMSItem.getCmsItems() != null && mOutbrainCMSItem.getCmsItems().size() > 0){
                    index = mOutbrainCMSItem.getCmsItems().size();
                }
            }

            ArrayList<OBRecommendation> recommendations = obRecommendationsResponse.getAll();
            mOutbrainCMSItem.addCmsItems(index, recommendations);
        }

        // The null check covers responses that arrive after onDetach has dropped the
        // recommendation holder.
        if(isAdded() && contentView != null && mOutbrainCMSItem != null) {
            contentView.post(() -> {
                addOutbrainContent();
            });
        }
    }

    @Override
    public void onOutbrainRecommendationsFailure(Exception e) {
        e.printStackTrace();
        // Resetting the flag lets the next refresh, visibility change or populate call try again.
        outbrainReady = false;
    }

    private void fetchOutbrainInfo(String widgetJsId, int widgetIndex) {
        try {
            outbrainReady = true;
            if(getActivity() == null || !isAdded()){
                return;
            }

            // The loaded item's redirect link is preferred; before loading, the URL argument the
            // fragment was created with is used.
            String urlArticle = cmsItem != null ? cmsItem.getLinkRedireccion() : cmsItemURL;
            OBRequest request = new OBRequest(urlArticle, widgetJsId);
            request.setWidgetIndex(widgetIndex);
            Outbrain.fetchRecommendations(request, NoticiaDetailFragment.this);
        } catch (OutbrainException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fragmentIsVisibleToUser() {

        super.fragmentIsVisibleToUser();

        if(getContentView() != null){
            getContentView().post(() -> startLoadHuecos());
        }

        if (getActivity() != null) {

            if (mHuecoInEvidenzaContainer != null) {
                // A new slot view is inflated on every visibility change, so the previous banner
                // in the container is discarded.
                View dfpView = View.inflate(getContext(), R.layout.dfp_roba_list_item, null);
                mHuecoInEvidenzaContainer.removeAllViews();
                mHuecoInEvidenzaContainer.addView(dfpView);
                startLoadHueco(dfpView, mHuecoOverInEvidenza);
            }

            if (cmsItem != null) {
                boolean isScroll = mPagerDirection == DETAIL_PAGER_DIRECTION_LEFT || mPagerDirection == DETAIL_PAGER_DIRECTION_RIGHT;

                String adModel;
                if(mOnNoticiaDetailListener == null || mOnNoticiaDetailListener.getMenuItem() == null){
                    adModel =  "portada";
                }else{
                    adModel = mOnNoticiaDetailListener.getMenuItem().getAdModel();
                }

                if (itemLoaded) {
                    if (cmsItem != null) {
                        AdHelper.getInstance().requestFullScreenAds(ADUNIT_PREFIX, getActivity(), adModel, AD_MODEL, cmsItem.getLink(), isScroll);
                    }

                    if (!outbrainReady && isAdded()) {
                        fetchOutbrainInfo(getString(R.string.outbrain_id), OUTBRAIN_WIDGET_INDEX);
                    }
                }
            }

            if (mOnNoticiaDetailListener != null && mOnNoticiaDetailListener.getMenuItem() != null) {
                mOnNoticiaDetailListener.onNoticiaShowFavSnackBar(this.getView());
            }
        }
    }

    @Override
    protected void populateCMSItem() {

        if(isAdded() && !outbrainReady){
            fetchOutbrainInfo(getString(R.string.outbrain_id), OUTBRAIN_WIDGET_INDEX);
        }

        super.populateCMSItem();
    }

    @Override
    public void sendAnalytics() {
        if (getActivity() != null) {
            UEOmnitureTracker oT = UETrackingManager
                    .getInstance().getOmnitureTracker();
            if (oT != null && oT instanceof GazzanetOmnitureTracker) {

                String idAnalitica = "";
                if (mOnNoticiaDetailListener.getMenuItem() != null) {
                    idAnalitica = mOnNoticiaDetailListener.getMenuItem().getIdAnalitica();
                }

                ((GazzanetOmnitureTracker) oT).trackArticolo(getContext(),
                        idAnalitica, getNoticiaItem());
            }

        }
    }

    @Override
    protected void onNoticiaVideoClick(String videoId, MultimediaVideo multimediaVideo) {
        if (multimediaVideo instanceof  GazzanetMultimediaVideo) {
            String urlVideo = ((GazzanetMultimediaVideo) multimediaVideo).getVideoUrl();
            String videoAdsUrl = null;
            if (multimediaVideo.hasPublicidad() &&
                    UEDFPStructureContainer.getInstance() != null &&
                    UEDFPStructureContainer.getInstance().isDFPStructureAvailable()) {
                videoAdsUrl = AdHelper.getInstance().getVideoAdsUrl();
            }

            Intent intent = new Intent(getContext(), UEIMAVideoActivity.class);
            VideoAnalyticListener listener = new VideoAnalyticListener();

            if (!TextUtils.isEmpty(videoAdsUrl)) {
                intent.putExtra("url_ads", videoAdsUrl);
            }

            String urlArticulo = cmsItemURL.replace(".json", ".html");
            String fecha =  mPublicationDate.replace("/", ":");
            intent.putExtra("url_video", urlVideo);
            intent.putExtra("url", urlArticulo);
            intent.putExtra("section", mSeccion);
            intent.putExtra("publicationDate", fecha);
            intent.putExtra("listener", listener);

            intent.putExtra("channel", getContext().getString(R.string.app_name));
            intent.putExtra("site", getContext().getString(R.string.notification_name));

            try {
                // A failure to start the player is caught and printed, so the screen stays open.
                startActivity(intent);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNoticiaImageClick(View view, MultimediaImagen multimediaImagen) {
        if (mOnNoticiaDetailListener != null &&
                mOnNoticiaDetailListener.getMenuItem() != null) {
            mOnNoticiaDetailListener.onNoticiaImageClick(view,
                    multimediaImagen);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_fav) {

            if (getContext() != null &&
                    isAdded() &&
                    getNoticiaItem() != null &&
                    getNoticiaItem().getLink() != null) {
                String url = Utils.generateJsonNoticia(getNoticiaItem().getId(), getNoticiaItem().getSectionId());

                VolleyConnection.Companion.getInstance(getContext()).createGetRequest(url, true, new VolleyConnectionListener() {
                    @Override
                    public void onSuccess(String json) {
                        // The response may arrive after the fragment is gone, so attachment and
                        // the listener are checked again.
                        if (NoticiaDetailFragment.this.isAdded() &&
                                mOnNoticiaDetailListener != null) {
                            mOnNoticiaDetailListener.onNoticiaFavClick(getNoticiaItem(), json);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        Log.d("UECMSItemDetailFragment", "onError: " + error.toString());
                    }
                });
            }

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSubtituloClick(String url) {
        Utils.openOnChromeCustomTab(getActivity(), url);
    }

    @Override
    public void onSumarioTitleClick(String url) {
        Utils.openOnChromeCustomTab(getActivity(), url);
    }


    @Override
    public String getJSONFromUrl() {
        String cmsItemURL = Utils.generateJsonNoticia(cmsItem.getId(), cmsItem.getSectionId());

        if (TextUtils.isEmpty(cmsItemURL)) {
            cmsItemURL = cmsItem.getLink();
        }

        return cmsItemURL;
    }

    @Override
    protected void showErrorView() {
        if (cmsItemURL != null && cmsItemURL.endsWith("articolo_new.json")) {
            cmsItemURL = cmsItemURL.replaceAll("articolo_new.json", "articolo.json");
            launchCMSItemTask(cmsItemURL);
        } else {
            super.showErrorView();
        }
    }

    @Override
    protected CMSItem parseItem(String json, String seccion, String sectionId) {
        if (!TextUtils.isEmpty(json)) {
            GazzanetParse parser = new GazzanetParse();
            CMSItem cmsItemTemp = parser.parseItem(getContext(), json, false, seccion);
            cmsItemTemp.setLink(cmsItemURL);

            if (TextUtils.isEmpty(cmsItemTemp.getSectionId())) {
                cmsItemTemp.setSectionId(getNoticiaItem().getSectionId());
            }

            return cmsItemTemp;
        }

        return null;
    }

    @Override
    protected void sendMessage(Exception e) {
    }

    /********************** Related news functions ************************/

    @Override
    protected void onPopulateCMSItemFinish() {

        super.onPopulateCMSItemFinish();

        getNoticiaItem();

        addCommentsToNoticiaContent();
        addMoreNewsContent();
    }

    /**
     * Creates the recommendations view once and appends it to the content; later calls only rebind
     * the data. The first call, either a fetch result or the "consigliati" header in
     * addMoreNewsContent, therefore fixes where the block sits.
     */
    private void addOutbrainContent(){
        if(mOutbrainCMSItemViewHolder == null){
            RecyclerView.ViewHolder viewHolder = onCreateViewHolderOutbrainCMSItem(mNoticiaContentView);
            View contentView = viewHolder.itemView;
            mOutbrainCMSItemViewHolder = new OutbrainCMSItemViewHolder(contentView);
            mNoticiaContentView.addView(contentView);
        }

        onBindViewHolderOutbrainCMSItems(mOutbrainCMSItemViewHolder, mOutbrainCMSItem);
    }

    /**
     * Appends the host's more-news items, stopping early when there is none. Headers are added
     * before the items at indices 0, 1 and 5. The "consigliati" header is followed by the
     * recommendations block, and the index-5 header also gets the "in evidenza" ad container
     * (once). With eight items, headers precede the first, second and sixth items.
     */
    private void addMoreNewsContent() {

        if(mOnNoticiaDetailListener.getMoreNews() == null){
            return;
        }

        int count = 0;
        for (CMSItem relateditem : mOnNoticiaDetailListener.getMoreNews().getCMSList()) {

            String titlePortadilla = null;

            if (count == 0) {
                titlePortadilla = getString(R.string.title_video_piu_visto);
            } else if (count == 1) {
                titlePortadilla = getString(R.string.title_consigliati);
            } else if (count == 5) {
                titlePortadilla = getString(R.string.title_in_evidenza);

                if (mHuecoOverInEvidenza != null && getActivity() != null && mHuecoInEvidenzaContainer == null) {
                    mHuecoInEvidenzaContainer = new LinearLayout(getContext());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    mNoticiaContentView.addView(mHuecoInEvidenzaContainer, params);

                    // The ad is loaded here only if the page is already visible; otherwise
                    // fragmentIsVisibleToUser fills the container later.
                    if (getUserVisibleHint()) {
                        View dfpView = View.inflate(getContext(), R.layout.dfp_roba_list_item, null);
                        mHuecoInEvidenzaContainer.removeAllViews();
                        mHuecoInEvidenzaContainer.addView(dfpView);
                        startLoadHueco(dfpView, mHuecoOverInEvidenza);
                    }
                }
            }

            if (titlePortadilla != null) {
                View viewSeccion = View.inflate(getContext(), R.layout.section_portadilla_item, null);
                SectionPortadillaViewHolder seccionViewHolder = new SectionPortadillaViewHolder(viewSeccion);
                seccionViewHolder.onBindViewHolderSection(titlePortadilla);
                mNoticiaContentView.addView(viewSeccion);

                if (TextUtils.equals(titlePortadilla, getString(R.string.title_consigliati)) && mOutbrainCMSItem != null) {
                    addOutbrainContent();
                }
            }

            View viewMoreNews = View.inflate(getContext(), R.layout.portadilla_noticia_item, null);
            NoticiaItemViewHolder viewHolder = new NoticiaItemViewHolder(viewMoreNews, false);
            final CMSItem item = relateditem;
            // Only share and item taps act; the other callbacks of the shared list listener do
            // nothing in this list.
            viewHolder.onBind(-1, relateditem, null, new NoticiaItemInteractionListener() {
                @Override
                public void onShareItemClicked(CMSItem item) {
                    Utils.shareCMSItem(getContext(), item);
                }

                @Override
                public View onCreateViewStoriesWidget(StoriesWidget widget) {
                    return null;
                }

                @Override
                public void onFlexWidgetItemClick(String noticiaLink) {

                }

                @Override
                public void onPremiumWidgetItemClick(View premiumWidgetImageView) {

                }

                @Override
                public void onOpinionClick(int position, View itemContainerView) {

                }

                @Override
                public void onAlbumClick(int position, View itemContainerView) {

                }

                @Override
                public void onBlogWidgetItemClick(BlogItem item) {

                }


                @Override
                public void onSectionLinkClick(SectionLink sectionLink) {

                }

                @Override
                public void onNoticiaClick(int position, View itemContainerView) {

                    // Item types the app cannot render open in a custom tab, falling back to an
                    // ACTION_VIEW intent when no custom tab service is available.
                    if (!Utils.isCMSItemSoportado(item) && getActivity() != null) {
                        com.ue.projects.framework.uecoreeditorial.utils.Utils.openOnChromeCustomTab(getActivity(), item.getLink(), new CustomTabActivityHelper.CustomTabFallback() {
                            @Override
                            public void openUri(Activity activity, Uri uri) {
                                Intent intentAux = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intentAux);
                            }

                            @Override
                            public String getCustomAction() {
                                return "android.support.customtabs.action.CustomTabsService";
                            }
                        });
                    } else if (mRelacionadosListener != null) {
                        // Otherwise the host's related-news listener takes the tap, or, without
                        // one, the item opens in a single-detail activity.
                        mRelacionadosListener.onNoticiaClicked(item);
                    } else {
                        Bundle arguments = new Bundle();
                        arguments.putParcelable("arg_cms_item", item);
                        Intent detailIntent = new Intent(getActivity(), CMSSingleDetailActivity.class);
                        detailIntent.putExtras(arguments);
                        startActivityForResult(detailIntent, 3741);
                    }
                }
            });

            mNoticiaContentView.addView(viewMoreNews);
            count++;
        }
    }

    private void addCommentsToNoticiaContent() {
        // The comments view is appended to the article content, and tapping its counter scrolls
        // the page down to the start of the comments block.
        final View contentComments = View.inflate(getContext(), R.layout.noticia_detail_commenti, null);
        CommentsViewHolder comentarios = new CommentsViewHolder(contentComments);
        comentarios.onBind(getNoticiaItem(), mOnNoticiaDetailListener.getMenuItem(), this);

        mNoticiaContentView.addView(contentComments);
        View vgComments = mNoticiaContentView.findViewById(R.id.comments_container);
        vgComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mScrollView.scrollTo(0, contentComments.getTop());
            }
        });
    }

    @Override
    public void updateNumComments(int numComments) {
        if (mNoticiaContentView != null) {
            TextView tvNumComments = mNoticiaContentView.findViewById(R.id.numComments);
            if (tvNumComments != null) {
                tvNumComments.setText(String.valueOf(numComments));
            }
        }
    }

    @Override
    public void goToLogin() {
        Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
        startActivityForResult(loginIntent, 517);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the login to comment: the comments button names the signed-in user.
        if (requestCode == 517 && resultCode == Activity.RESULT_OK && mNoticiaContentView != null) {
            TextView commentButton = mNoticiaContentView.findViewById(R.id.comments_button);
            commentButton.setText(getString(R.string.comments_write_as, data.getStringExtra(LoginActivity.EXTRA_USER_NAME)));
        }
    }

    /**
     * Contract the host fulfils; an instance is found in onAttach from parent fragments or the
     * activity.
     */
    public interface OnNoticiaDetailListener {
        void onNoticiaFavClick(CMSItem cmsItem, String json);

        void onNoticiaImageClick(View view, MultimediaImagen imagen);

        void onNoticiaShowFavSnackBar(View viewContainer);

        /**
         * A null menu item makes the ad code fall back to the "portada" model and disables the
         * image and snackbar forwarding.
         */
        com.ue.projects.framework.uemenu.datatypes.MenuItem getMenuItem();

        /**
         * A null list means no more-news block is appended.
         */
        CMSList getMoreNews();
    }

    /**
     * Optional hook letting the host handle taps on more-news items instead of opening a new
     * detail activity.
     */
    public interface OnRelacionadosListener {
        void onNoticiaClicked(CMSItem item);
    }


    @Override
    protected int getLayoutToLoad() {
        return R.layout.fragment_gazza_noticia_detail;
    }

    @Override
    protected String getRulesJson(boolean needMultimediaImagen) {
        return com.ue.projects.framework.uecmsparser.utils.Utils.getResourceFromTestAssets(this.getClass(),"reglas-gazzanet.json");
    }

    @Override
    protected int getErrorDrawableResource() {
        return super.getErrorDrawableResource();
    }

    @Override
    public void fragmentBecomeActive(String idLabelMenu, String toId) {

    }

    @Override
    protected int getErrorTextResource() {
        return R.string.error_notizie_text;
    }



}
