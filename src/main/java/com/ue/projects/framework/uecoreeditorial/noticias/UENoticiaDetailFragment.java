/*
 * Shows one news item as a column of native views inside a scroll view, under a header that holds
 * a landscape image, a video web player or a video thumbnail. getCellsList flattens the item into
 * an ordered cell list, getItemViewTypeCustomization maps each cell to a type, and addNativeCells
 * creates and binds one holder per cell through the adapter and appends its view, with no view
 * recycling. Header loading and cell building each raise a flag in launchMoveToTittle, and the
 * scroll to the title runs once both are set. Scroll callbacks drive the header's parallax offset,
 * the loading of deferred huecos and forwarding to mListener.
 */
package com.ue.projects.framework.uecoreeditorial.noticias;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Multimedia;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaGraphic;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.AdemasItem;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Sumario;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Tag;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementCitas;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementClaves;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementClavesTitle;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementDailymotion;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementDazn;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementEntradilla;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementEntrevistaPreguntaRespuesta;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementEntrevistaTitle;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementFicha;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementFichaTitle;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementGlosario;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementGlosarioTitle;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementInstagram;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementLadillo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementMediaPro;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementOList;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementRanking;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementRankingTitle;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementTexto;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementTwitterTweet;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementUList;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementWebView;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementWebViewGraph;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementYoutube;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.asyntask.GetViewsNoticiaAsyncTask;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementApoyos;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementFirmas;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementImagenPrincipal;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementSubTitulos;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementTitulo;
import com.ue.projects.framework.uecoreeditorial.clients.UEWebChromeClient;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.ApoyosCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.CitaCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.ClavesCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.ClavesTitleCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.DAZNCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.DailymotionCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.EntrevistaCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.EntrevistaTitleCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.FichaCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.FichaTitleCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.GlosarioCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.GlosarioTitleCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.GraphWebViewCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.ImagenPrincipalCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.ImagenPrincipalVerticalViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.ImagenViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.InstagramCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.LadilloCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.MediaProCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.MultimediaVideoCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.OListCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.RankingCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.RankingTitleCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.SubTitulosViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.SumarioCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.TextCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.TwitterTweetViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.UListCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.WebViewCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.YoutubeCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.interfaces.AsyncLoadInterface;
import com.ue.projects.framework.uecoreeditorial.interfaces.UEVideoFullscreenListener;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;
import com.ue.projects.framework.uecoreeditorial.views.ScrollViewObservable;

import java.util.ArrayList;
import java.util.List;

/**
 * H is the type of hueco handed to startLoadHueco and loadHueco; the default hooks here do nothing
 * with it, so a subclass decides what a hueco holds and how it is loaded into its view.
 */
public class UENoticiaDetailFragment<H> extends UECMSItemDetailFragment<H> implements ScrollViewObservable.OnScrollViewObservableEventListener,
        GetViewsNoticiaAsyncTask.OnGetNoticiasListener, UECMSItemDetailFragment.OnCMSHolderActionListener, UEVideoFullscreenListener {

    /**
     * Must equal the number of TYPE_ constants below, TYPE_ELEMENT_TEXT plus offsets 1 to 28,
     * which makes 29. getViewTypeCountCustomization adds it to the parent's count and a subclass
     * numbers its own types from that total, so adding a type here means raising this value too.
     */
    public static final int NUM_TYPES = 29;   // Numero de tipos de celdas que se dibuja en la noticia

    // Definición de los tipos para las celdas, es importante respetar el orden para que los id no coincidan
    protected final int TYPE_ELEMENT_TEXT = super.getViewTypeCountCustomization();
    /**
     * TYPE_ELEMENT_TEXT calls the parent's getViewTypeCountCustomization directly, not this
     * class's override, so this block starts right after the parent's types; each later type is a
     * fixed offset from it, and reusing an offset would make two cell kinds share one view type.
     */
    protected final int TYPE_ELEMENT_CLAVES = TYPE_ELEMENT_TEXT + 1;
    protected final int TYPE_ELEMENT_CLAVES_TITLE = TYPE_ELEMENT_TEXT + 2;
    protected final int TYPE_ELEMENT_ENTREVISTA = TYPE_ELEMENT_TEXT + 3;
    protected final int TYPE_ELEMENT_ENTREVISTA_TITLE = TYPE_ELEMENT_TEXT + 4;
    protected final int TYPE_ELEMENT_RANKING = TYPE_ELEMENT_TEXT + 5;
    protected final int TYPE_ELEMENT_RANKING_TITLE = TYPE_ELEMENT_TEXT + 6;
    protected final int TYPE_ELEMENT_GLOSARIO = TYPE_ELEMENT_TEXT + 7;
    protected final int TYPE_ELEMENT_GLOSARIO_TITLE = TYPE_ELEMENT_TEXT + 8;
    protected final int TYPE_ELEMENT_FICHA = TYPE_ELEMENT_TEXT + 9;
    protected final int TYPE_ELEMENT_FICHA_TITLE = TYPE_ELEMENT_TEXT + 10;
    protected final int TYPE_ELEMENT_YOUTUBE = TYPE_ELEMENT_TEXT + 11;
    protected final int TYPE_ELEMENT_ULIST = TYPE_ELEMENT_TEXT + 12;
    protected final int TYPE_ELEMENT_OLIST = TYPE_ELEMENT_TEXT + 13;
    protected final int TYPE_ELEMENT_IMAGEN_PRINCIPAL = TYPE_ELEMENT_TEXT + 14;
    protected final int TYPE_ELEMENT_IMAGEN_PRINCIPAL_VERTICAL = TYPE_ELEMENT_TEXT + 15;
    protected final int TYPE_ELEMENT_TWITTER_TWEET = TYPE_ELEMENT_TEXT + 16;
    protected final int TYPE_SUBTITULO = TYPE_ELEMENT_TEXT + 17;
    protected final int TYPE_ELEMENT_LADILLO = TYPE_ELEMENT_TEXT + 18;
    protected final int TYPE_ELEMENT_SUMARIO = TYPE_ELEMENT_TEXT + 19;
    protected final int TYPE_ELEMENT_CITA = TYPE_ELEMENT_TEXT + 20;
    protected final int TYPE_ELEMENT_DAILYMOTION = TYPE_ELEMENT_TEXT + 21;
    protected final int TYPE_ELEMENT_INSTAGRAM = TYPE_ELEMENT_TEXT + 22;
    protected final int TYPE_ELEMENT_APOYOS = TYPE_ELEMENT_TEXT + 23;
    protected final int TYPE_ELEMENT_WEBVIEW = TYPE_ELEMENT_TEXT + 24;
    protected final int TYPE_ELEMENT_WEBVIEW_GRAPH = TYPE_ELEMENT_TEXT + 25;
    protected final int TYPE_ELEMENT_MEDIAPRO = TYPE_ELEMENT_TEXT + 26;
    protected final int TYPE_ELEMENT_DAZN = TYPE_ELEMENT_TEXT + 27;
    /**
     * Given only to MultimediaVideo cells whose provider string is none of those that
     * getItemViewTypeCustomization sends to TYPE_ELEMENT_MEDIAPRO or TYPE_ELEMENT_DAZN.
     */
    protected final int TYPE_ELEMENT_VIDEO = TYPE_ELEMENT_TEXT + 28;


    /**
     * Variables calculadas para poder mover la lista de contenidos a la posicion adecuada
     */
    protected int count_before_elements = 0;
    /**
     * Set by getCellsList to count_before_elements right after the firmas cell, so a vertical
     * principal image or graphic counted afterwards raises count_before_elements but not this
     * value.
     */
    protected int count_before_title_line; // Es el total de elementos que hay antes del elemento con la linea de titulo
    /**
     * Raised by the header image loader callbacks or through launchMoveToTittle; together with
     * loadViewsFinished it gates moveToTittle, and neither flag is cleared again in this class.
     */
    protected boolean loadImageFinished = false;
    /**
     * Raised once addNativeCells has added the cell views, through onPopulateCMSItemFinish.
     */
    protected boolean loadViewsFinished = false;


    /**
     * Filled by addNativeCells with the holders that were created and bound without an exception;
     * onDetach recycles each UEViewHolder among them and then drops the list.
     */
    protected ArrayList<ViewHolder> mHolders; // Array con los holders creados

    /**
     * View of the first cell that was built; moveToTittle uses its bottom edge to decide how far
     * to scroll. It is the title cell only when getCellsList placed nothing before the title.
     */
    protected View mTitleView;
    protected View mImagenTextContainer;
    protected ImageView mImageHorizontal;
    protected View mNoticiaDetailRelativelayout;
    protected TextView mImagenAutor;
    protected TextView mImagenTitle;
    protected ImageView mPlayIcon;
    /**
     * Last phantom image URL computed in fillListWith for the header image.
     */
    protected String urlToLoad;

    /**
     * Header web view that plays the principal video when it has a getUrlMediaPro or getUrlDazn
     * URL; configured and loaded in loadVideoByProvider.
     */
    protected WebView mWebView;
    /**
     * Passed to the MediaPro and DAZN cell holders when they are created, and copied into
     * isMediaProNoticiaAndPremium when the header plays such a video.
     */
    protected boolean isProForAds;
    // El contenedor del scroll si lleva un contenedor superior para poder poner cosas en la parte a la que se llega con el scroll
    protected View topScrollChild;
    /**
     * Header container for the principal image or video thumbnail; hidden for the youtube provider
     * and when there is no header media, and translated by 0.8 times the scroll offset while
     * visible.
     */
    protected View noticiaImagenContainer;

    /**
     * Chrome client set on the header web view, created with the hosting activity and this
     * fragment.
     */
    private UEWebChromeClient mWebChromeClient;

    protected ScrollView mScrollView;
    /**
     * LinearLayout that receives every cell view; getContentView exposes it, and its top offset
     * feeds both the title position and the scroll callback to mListener.
     */
    protected LinearLayout mNoticiaContentView;
    /**
     * Only cancelled and cleared here: launchCreateViewsForContent and onDetach cancel a running
     * task, and addNativeCells nulls the field once the cells are in place.
     */
    protected GetViewsNoticiaAsyncTask mViewsTask;
    protected int num_position = 0; //Numero para controlar el order/value de la referencia (clave)
    /**
     * Set through setVideoFullscreen; while true, isScrollEnabled reports scrolling as disabled.
     */
    protected boolean mIsVideoFullscreen;

    // Huecos cuya vista aun no es visible y se cargan al hacer scroll
    List<Pair<View, H>> pendingToLoad = new ArrayList<>();

    /**
     * An empty public constructor lets the framework recreate the fragment; all inputs travel in
     * the arguments bundle set by newInstance.
     */
    public UENoticiaDetailFragment() {

    }

    /**
     * @param noticiaItem Noticia que se va a mostrar
     * @return Fragmento con la noticia que se desea mostrar
     */
    private static UENoticiaDetailFragment newInstance(NoticiaItem noticiaItem, String cmsItemURL, String nextTitle, String previousTitle, boolean autoLoad, String sectionName, String from) {
        // Every public factory ends here; getBundleArgs packs the values into the arguments
        // bundle, which the fragment keeps across recreation.
        UENoticiaDetailFragment fragment = new UENoticiaDetailFragment();
        fragment.setArguments(getBundleArgs(noticiaItem, cmsItemURL, nextTitle, previousTitle, autoLoad, sectionName, from));
        return fragment;
    }

    /**
     * Same as the full factory with a null item URL, so the content comes from noticiaItem.
     */
    public static UENoticiaDetailFragment newInstance(NoticiaItem noticiaItem, String nextTitle, String previousTitle, boolean autoLoad, String sectionName, String from) {
        return newInstance(noticiaItem, null, nextTitle, previousTitle, autoLoad, sectionName, from);
    }

    /**
     * Defaults autoLoad to true and from to null.
     */
    public static UENoticiaDetailFragment newInstance(NoticiaItem noticiaItem, String nextTitle, String previousTitle, String sectionName) {
        return newInstance(noticiaItem, null, nextTitle, previousTitle, true, sectionName, null);
    }

    /**
     * Only item and section name are given; both navigation titles are null and autoLoad is true.
     */
    public static UENoticiaDetailFragment newInstance(NoticiaItem noticiaItem, String sectionName) {
        return UENoticiaDetailFragment.newInstance(noticiaItem, null, null, true, sectionName, null);
    }

    /**
     * Takes the section from noticiaItem.getSectionId(), so noticiaItem must not be null in this
     * overload.
     */
    public static UENoticiaDetailFragment newInstance(NoticiaItem noticiaItem) {
        return UENoticiaDetailFragment.newInstance(noticiaItem, null, null, true, noticiaItem.getSectionId(), null);
    }

    public static UENoticiaDetailFragment newInstance(String cmsItemURL) {
        // Builds the fragment from the item's URL only, with no item. The item is then fetched
        // from that URL.
        return UENoticiaDetailFragment.newInstance(null, cmsItemURL, null, null, true, null, null);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent inflates the layout; the lookups below run only when it returned a view, and
        // any id absent from the layout leaves its field null, which later code tests before most
        // uses.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            mNoticiaDetailRelativelayout = view.findViewById(R.id.noticia_detail_relativelayout);
            mScrollView = view.findViewById(R.id.ue_cms_item_detail_scroll);

            // Si es del tipo propio lo usamos para el control del scroll
            if (mScrollView != null && mScrollView instanceof ScrollViewObservable) {
                ((ScrollViewObservable) mScrollView).setOnScrollViewObservableEventListener(this);
            } else if (mScrollView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The platform scroll listener exists only from API 23; on older versions with a
                // plain ScrollView no scroll callbacks arrive, so pending huecos are never loaded
                // by scrolling and the header gets no parallax.
                mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        UENoticiaDetailFragment.this.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
                    }
                });


            }

            // The extra top padding from getTopPaddingResource is added to the padding already set
            // in the layout, so the scroll content starts below it.
            topScrollChild = view.findViewById(R.id.ue_top_scroll_child);
            if (topScrollChild != null) {
                int topPadding = (int) getResources().getDimension(getTopPaddingResource());
                topScrollChild.setPadding(
                        topScrollChild.getPaddingLeft(),
                        topScrollChild.getPaddingTop() + topPadding,
                        topScrollChild.getPaddingRight(),
                        topScrollChild.getPaddingBottom()
                );
            }

            // These header views are looked up once here and reused by fillListWith,
            // loadVideoByProvider and the image loader callbacks.
            mWebView = view.findViewById(R.id.mediapro_webview);
            noticiaImagenContainer = view.findViewById(R.id.ue_noticia_detail_image_principal_container);
            mImageHorizontal = view.findViewById(R.id.ue_noticia_detail_image_principal_horizontal);
            mPlayIcon = view.findViewById(R.id.ue_noticias_detail_play_principal_icon);
            mImagenTextContainer = view.findViewById(R.id.ue_noticias_detail_imagen_text_container);

            mImagenAutor = view.findViewById(R.id.ue_noticias_detail_imagen_autor);
            mImagenTitle = view.findViewById(R.id.ue_noticias_detail_imagen_title);
            // Container that addNativeCells and changeFontSize fill with cell views.
            mNoticiaContentView = view.findViewById(R.id.ue_cms_item_detail_container);

        }
        return view;
    }

    @Override
    public View getContentView() {
        return mNoticiaContentView;
    }

    @Override
    public void sendAnalytics() {
        // Only writes a debug log line; a subclass that sends analytics must override it.
        Log.d("UECMSItemDetailFragment", "sendAnalytics: Ok");
    }

    /**
     * @return Listado de todos los elementos que se deben mostrar en la noticia
     */
    @Override
    public ArrayList<CMSCell> getCellsList() {
        // Reset first because the count is rebuilt on every call; each header cell placed before
        // the body increments it. Trace: title, entradilla, subtitulos and firmas give 4, and a
        // vertical image then gives 5.
        count_before_elements = 0;
        ArrayList<CMSCell> arrayList = new ArrayList<CMSCell>();
        arrayList.add(new ElementTitulo(cmsItem.getTitulo(), cmsItem.getCintillo())); // Añado el titulo a la lista de objetos
        count_before_elements++;
        if (!TextUtils.isEmpty(cmsItem.getEntradilla())) {
            // With the default position 1 and only the title in the list, 1 < 1 fails and the
            // entradilla is appended, landing at index 1 anyway; a position of 0 puts it before
            // the title, and -1 or a value not below the size appends it.
            int pos = getEntradillaPosition();
            if (pos != -1 && pos < arrayList.size()) {   // Intento poner la entradilla en la posición definida por el cliente, si esta se sale la mandamos al final
                arrayList.add(pos, new ElementEntradilla(cmsItem.getEntradilla()));
            } else {
                arrayList.add(new ElementEntradilla(cmsItem.getEntradilla()));
            }
            count_before_elements++;
        }
        // Hook: the default addAdemasToCells adds nothing and does not touch
        // count_before_elements, so an override that inserts cells before the body has to correct
        // the counts through setCountBeforeElements.
        List<AdemasItem> ademasItems = getNoticiaItem().getAdemas();
        if (ademasItems != null && !ademasItems.isEmpty()) {
            addAdemasToCells(arrayList, ademasItems);
        }
        // The subtitle cell is added only for a non-null, non-empty list.
        if (getNoticiaItem().getSubtitulos() != null && !getNoticiaItem().getSubtitulos().isEmpty()) {
            arrayList.add(new ElementSubTitulos(getNoticiaItem().getSubtitulos()));
            count_before_elements++;
        }
        // The firmas cell is added unconditionally with getPublishedDate, and it is the last cell
        // counted into count_before_title_line.
        arrayList.add(new ElementFirmas(getNoticiaItem().getFirmas(), getPublishedDate()));
        count_before_elements++;
        count_before_title_line = count_before_elements;
        // getImagePrincipalVertical returns a portrait image, any graphic, or null; landscape and
        // square images are shown in the header by fillListWith instead.
        Multimedia multimedia = getImagePrincipalVertical();
        if (multimedia instanceof MultimediaGraphic) {
            MultimediaGraphic multimediaGraphic = (MultimediaGraphic) multimedia;
            // A graphic whose URL has a png, jpg or jpeg extension becomes a plain
            // MultimediaImagen with the same author, title and URL; any other graphic becomes a
            // principal web view graph cell. Both go to index 0, before the title.
            if (multimediaGraphic.getUrl() != null && (com.ue.projects.framework.uecmsparser.utils.Utils.isExtension(multimediaGraphic.getUrl(),"png") || com.ue.projects.framework.uecmsparser.utils.Utils.isExtension(multimediaGraphic.getUrl(),"jpg") || com.ue.projects.framework.uecmsparser.utils.Utils.isExtension(multimediaGraphic.getUrl(),"jpeg"))) {
                MultimediaImagen multimediaImagen = new MultimediaImagen();
                multimediaImagen.setAutor(multimediaGraphic.getAutor());
                multimediaImagen.setTitulo(multimediaGraphic.getTitulo());
                multimediaImagen.setUrl(multimediaGraphic.getUrl());
                arrayList.add(0, multimediaImagen);
            } else {
                ElementWebViewGraph elementWebViewGraph = new ElementWebViewGraph(multimediaGraphic.getUrl(), multimediaGraphic.getGraphic(), multimedia.getTitulo(), multimedia.getAutor());
                elementWebViewGraph.setPosicionPrincipal(true);
                arrayList.add(0, elementWebViewGraph);
            }
            // Inserting at index 0 shifts the title to index 1, so addNativeCells then takes the
            // graphic's view as mTitleView.
            count_before_elements++;
        } else if (multimedia instanceof MultimediaImagen) {
            // Añadimos la imagen destacada si es vertical
            arrayList.add(multimedia);
            count_before_elements++;
        }
        // Añado todos los ementos creados en la clase noticia item al array que voy a mostrar en el cell list
        arrayList.addAll(getNoticiaItem().getElementsArray());
        // Body elements follow all header cells in the order the item keeps them; tags go through
        // the addTagsToCells hook, which adds nothing by default.
        List<Tag> tags = getNoticiaItem().getTags();
        if (tags != null && !tags.isEmpty()) {
            addTagsToCells(arrayList, tags);
        }
        return arrayList;
    }

    public String getPublishedDate() {
        // Passed to the firmas cell; a subclass can override it to show another date.
        return cmsItem.getPublishedAt();
    }

    public void setApoyosToCellsList(ArrayList<CMSCell> arrayList) {
        // Appends an apoyos cell at the end of the given list; getCellsList does not call it, so a
        // subclass places it where it needs.
        arrayList.add(new ElementApoyos(getNoticiaItem().getApoyos()));
    }

    @Override
    protected int getViewTypeCountCustomization() {
        // A subclass adds its own count to this result and numbers its types from super's return,
        // in the same way TYPE_ELEMENT_TEXT starts from the parent's count.
        return super.getViewTypeCountCustomization() + NUM_TYPES; // numero de los tipos de las celdas definida todos las clases que lo hereden tienen que sumar sus propias celdas a el valor de este método padre
    }

    @Override
    protected int getItemViewTypeCustomization(CMSCell cmsCell, int position) {
        // Checks run in order and return on the first match, so for a cell that is an instance of
        // more than one checked class the earlier test decides; ElementWebViewGraph is tested
        // before ElementWebView, and MultimediaImagen after the element classes.
        if (cmsCell instanceof ElementTexto) {
            return TYPE_ELEMENT_TEXT;
        } else if (cmsCell instanceof ElementLadillo) {
            return TYPE_ELEMENT_LADILLO;
        } else if (cmsCell instanceof ElementImagenPrincipal) {
            return TYPE_ELEMENT_IMAGEN_PRINCIPAL;
        } else if (cmsCell instanceof ElementClaves) {
            return TYPE_ELEMENT_CLAVES;
        } else if (cmsCell instanceof ElementClavesTitle) {
            return TYPE_ELEMENT_CLAVES_TITLE;
        } else if (cmsCell instanceof ElementEntrevistaPreguntaRespuesta) {
            return TYPE_ELEMENT_ENTREVISTA;
        } else if (cmsCell instanceof ElementEntrevistaTitle) {
            return TYPE_ELEMENT_ENTREVISTA_TITLE;
        } else if (cmsCell instanceof Sumario) {
            return TYPE_ELEMENT_SUMARIO;
        } else if (cmsCell instanceof ElementRanking) {
            return TYPE_ELEMENT_RANKING;
        } else if (cmsCell instanceof ElementRankingTitle) {
            return TYPE_ELEMENT_RANKING_TITLE;
        } else if (cmsCell instanceof ElementGlosario) {
            return TYPE_ELEMENT_GLOSARIO;
        } else if (cmsCell instanceof ElementGlosarioTitle) {
            return TYPE_ELEMENT_GLOSARIO_TITLE;
        } else if (cmsCell instanceof ElementFicha) {
            return TYPE_ELEMENT_FICHA;
        } else if (cmsCell instanceof ElementFichaTitle) {
            return TYPE_ELEMENT_FICHA_TITLE;
        } else if (cmsCell instanceof ElementYoutube) {
            return TYPE_ELEMENT_YOUTUBE;
        } else if (cmsCell instanceof ElementMediaPro) {
            return TYPE_ELEMENT_MEDIAPRO;
        } else if (cmsCell instanceof ElementDazn) {
            return TYPE_ELEMENT_DAZN;
        } else if (cmsCell instanceof ElementDailymotion) {
            return TYPE_ELEMENT_DAILYMOTION;
        } else if (cmsCell instanceof ElementWebViewGraph) {
            return TYPE_ELEMENT_WEBVIEW_GRAPH;
        } else if (cmsCell instanceof ElementWebView) {
            return TYPE_ELEMENT_WEBVIEW;
        } else if (cmsCell instanceof ElementUList) {
            return TYPE_ELEMENT_ULIST;
        } else if (cmsCell instanceof ElementOList) {
            return TYPE_ELEMENT_OLIST;
        } else if (cmsCell instanceof MultimediaImagen) {
            // A MultimediaImagen cell here is the vertical principal image or the graphic
            // converted in getCellsList.
            return TYPE_ELEMENT_IMAGEN_PRINCIPAL_VERTICAL;
        } else if (cmsCell instanceof ElementTwitterTweet) {
            return TYPE_ELEMENT_TWITTER_TWEET;
        } else if (cmsCell instanceof ElementSubTitulos) {
            return TYPE_SUBTITULO;
        } else if (cmsCell instanceof ElementCitas) {
            return TYPE_ELEMENT_CITA;
        } else if (cmsCell instanceof ElementInstagram) {
            return TYPE_ELEMENT_INSTAGRAM;
        } else if (cmsCell instanceof ElementApoyos) {
            return TYPE_ELEMENT_APOYOS;
        } else if (cmsCell instanceof MultimediaVideo) {
            // Providers are compared with TextUtils.equals, so a null provider matches none and
            // falls to TYPE_ELEMENT_VIDEO. Example: "graphic" and "mediapro" give
            // TYPE_ELEMENT_MEDIAPRO, "dazn" gives TYPE_ELEMENT_DAZN, any other value the generic
            // video type.
            if (TextUtils.equals(((MultimediaVideo) cmsCell).getVideoProvider(), "graphic")) {
                return TYPE_ELEMENT_MEDIAPRO; // Widget por defecto.
            } else if (TextUtils.equals(((MultimediaVideo) cmsCell).getVideoProvider(), "mediapro")) {
                return TYPE_ELEMENT_MEDIAPRO;
            } else if (TextUtils.equals(((MultimediaVideo) cmsCell).getVideoProvider(), "dazn")) {
                return TYPE_ELEMENT_DAZN;
            } else {
                return TYPE_ELEMENT_VIDEO;
            }
        } else {
            // Cells not recognised here are mapped by the parent.
            return super.getItemViewTypeCustomization(cmsCell, position);
        }
    }

    @SuppressLint("JavascriptInterface")
    @SuppressWarnings("deprecation")
    @Override
    protected void onBindViewHolderItem(final ViewHolder holder, final int position, final CMSCell cmsCell) {
        // Dispatches on the holder's class rather than the view type, again first match wins; each
        // branch casts and forwards to a protected bind method that a subclass can override per
        // cell kind.
        if (holder instanceof TextCellViewHolder) {
            onBindViewHolderTextCell((TextCellViewHolder) holder, position, cmsCell);
        } else if (holder instanceof LadilloCellViewHolder) {
            onBindViewHolderLadilloCell(holder, position, cmsCell);
        } else if (holder instanceof ImagenPrincipalVerticalViewHolder) {
            onBindViewHolderImagenPrincipalVertical((ImagenPrincipalVerticalViewHolder) holder, cmsCell);
        } else if (holder instanceof MultimediaVideoCellViewHolder) {
            onBindViewHolderVideoCell(holder, cmsCell);
        } else if (holder instanceof ImagenPrincipalCellViewHolder) {
            onBindViewHolderImagenPrincipalCell((ImagenPrincipalCellViewHolder) holder, position, cmsCell);
        } else if (holder instanceof ClavesCellViewHolder) {
            onBindViewHolderClavesCell((ClavesCellViewHolder) holder, position, cmsCell);
        } else if (holder instanceof ClavesTitleCellViewHolder) {
            onBindViewHolderClavesTitleCell((ClavesTitleCellViewHolder) holder, cmsCell);
        } else if (holder instanceof EntrevistaCellViewHolder) {
            onBindViewHolderEntrevistaCell((EntrevistaCellViewHolder) holder, position, cmsCell);
        } else if (holder instanceof EntrevistaTitleCellViewHolder) {
            onBindViewHolderEntrevistaTitleCell((EntrevistaTitleCellViewHolder) holder, cmsCell);
        } else if (holder instanceof SumarioCellViewHolder) {
            onBindViewHolderSumarioCell(holder, cmsCell);
        } else if (holder instanceof RankingCellViewHolder) {
            onBindViewHolderRankingCell((RankingCellViewHolder) holder, cmsCell);
        } else if (holder instanceof RankingTitleCellViewHolder) {
            onBindViewHolderRankingTitleCell((RankingTitleCellViewHolder) holder, cmsCell);
        } else if (holder instanceof GlosarioTitleCellViewHolder) {
            onBindViewHolderGlosarioTitleCell((GlosarioTitleCellViewHolder) holder, cmsCell);
        } else if (holder instanceof GlosarioCellViewHolder) {
            onBindViewHolderGlosarioCell((GlosarioCellViewHolder) holder, position, cmsCell);
        } else if (holder instanceof FichaCellViewHolder) {
            onBindViewHolderFichaCell((FichaCellViewHolder) holder, cmsCell);
        } else if (holder instanceof FichaTitleCellViewHolder) {
            onBindViewHolderFichaTitleCell((FichaTitleCellViewHolder) holder, cmsCell);
        } else if (holder instanceof YoutubeCellViewHolder) {
            onBindViewHolderYoutubeCell((YoutubeCellViewHolder) holder, cmsCell);
        } else if (holder instanceof MediaProCellViewHolder) {
            // MediaPro and DAZN holders can be bound from either an element or a MultimediaVideo;
            // their bind methods turn a video into the element model first.
            onBindViewHolderMediaProCell((MediaProCellViewHolder) holder, cmsCell);
        } else if (holder instanceof DAZNCellViewHolder) {
            onBindViewHolderDaznCell((DAZNCellViewHolder) holder, cmsCell);
        } else if (holder instanceof DailymotionCellViewHolder) {
            onBindViewHolderDailymotionCell((DailymotionCellViewHolder) holder, cmsCell);
        } else if (holder instanceof GraphWebViewCellViewHolder) {
            onBindViewHolderWebViewCell((GraphWebViewCellViewHolder) holder, cmsCell);
        } else if (holder instanceof TwitterTweetViewHolder) {
            onBindViewHolderTwitterTweetCell((TwitterTweetViewHolder) holder, position, cmsCell);
        } else if (holder instanceof WebViewCellViewHolder) {
            onBindViewHolderWebViewCell((WebViewCellViewHolder) holder, cmsCell);
        } else if (holder instanceof UListCellViewHolder) {
            onBindViewHolderUListCell((UListCellViewHolder) holder, position, cmsCell);
        } else if (holder instanceof OListCellViewHolder) {
            onBindViewHolderOListCell((OListCellViewHolder) holder, position, cmsCell);
        } else if (holder instanceof SubTitulosViewHolder) {
            onBindViewHolderSubTitle((SubTitulosViewHolder) holder, position, cmsCell);
        } else if (holder instanceof CitaCellViewHolder) {
            onBindViewHolderCitaCell((CitaCellViewHolder) holder, position, cmsCell);
        } else if (holder instanceof InstagramCellViewHolder) {
            onBindViewHolderInstagramCell(holder, cmsCell);
        } else if (holder instanceof ApoyosCellViewHolder) {
            // A holder matching none of these classes is left unbound by this method.
            onBindViewHolderApoyosCell(holder, position, cmsCell);
        }
    }

    @Override
    protected ViewHolder onCreateViewHolderItem(ViewGroup parentViewGroup, int viewType) {
        // Mirrors getItemViewTypeCustomization: each TYPE_ constant gets its own factory and
        // unknown types go to the parent. The MediaPro and DAZN factories receive isProForAds at
        // creation time, so changing it later does not affect holders already built.
        if (viewType == TYPE_ELEMENT_TEXT) {
            return onCreateViewHolderTextCell(parentViewGroup, viewType);
        } else if (viewType == TYPE_ELEMENT_LADILLO) {
            return onCreateViewHolderLadilloCell(parentViewGroup, viewType);
        } else if (viewType == TYPE_ELEMENT_IMAGEN_PRINCIPAL) {
            return onCreateViewHolderImagenPrincipalCell(parentViewGroup, viewType);
        } else if (viewType == TYPE_ELEMENT_VIDEO) {
            return onCreateViewHolderVideoCell(parentViewGroup, viewType);
        } else if (viewType == TYPE_SUBTITULO) {
            return onCreateViewHolderSubtitle(parentViewGroup, viewType);
        } else if (viewType == TYPE_ELEMENT_CLAVES) {
            return onCreateViewHolderClavesCell(parentViewGroup, viewType);
        } else if (viewType == TYPE_ELEMENT_CLAVES_TITLE) {
            return onCreateViewHolderClavesTitleCell(parentViewGroup);
        } else if (viewType == TYPE_ELEMENT_ENTREVISTA) {
            return onCreateViewHolderEntrevistaCell(parentViewGroup, viewType);
        } else if (viewType == TYPE_ELEMENT_ENTREVISTA_TITLE) {
            return onCreateViewHolderEntrevistaTitleCell(parentViewGroup);
        } else if (viewType == TYPE_ELEMENT_RANKING) {
            return onCreateViewHolderRankingCell(parentViewGroup);
        } else if (viewType == TYPE_ELEMENT_RANKING_TITLE) {
            return onCreateViewHolderRankingTitleCell(parentViewGroup);
        } else if (viewType == TYPE_ELEMENT_SUMARIO) {
            return onCreateViewHolderSumarioCell(parentViewGroup);
        } else if (viewType == TYPE_ELEMENT_GLOSARIO) {
            return onCreateViewHolderGlosarioCell(parentViewGroup, viewType);
        } else if (viewType == TYPE_ELEMENT_GLOSARIO_TITLE) {
            return onCreateViewHolderGlosarioTitleCell(parentViewGroup);
        } else if (viewType == TYPE_ELEMENT_FICHA) {
            return onCreateViewHolderFichaCell(parentViewGroup);
        } else if (viewType == TYPE_ELEMENT_FICHA_TITLE) {
            return onCreateViewHolderFichaTitleCell(parentViewGroup);
        } else if (viewType == TYPE_ELEMENT_YOUTUBE) {
            return onCreateViewHolderYoutubeCell(parentViewGroup);
        } else if (viewType == TYPE_ELEMENT_MEDIAPRO) {
            return onCreateViewHolderMediaProCell(parentViewGroup, isProForAds);
        } else if (viewType == TYPE_ELEMENT_DAZN) {
            return onCreateViewHolderDAZNCell(parentViewGroup, isProForAds);
        } else if (viewType == TYPE_ELEMENT_DAILYMOTION) {
            return onCreateViewHolderDailymotionCell(parentViewGroup);
        } else if (viewType == TYPE_ELEMENT_WEBVIEW) {
            return onCreateViewHolderWebViewCell(parentViewGroup);
        } else if (viewType == TYPE_ELEMENT_WEBVIEW_GRAPH) {
            return onCreateViewHolderWebViewGraphCell(parentViewGroup);
        } else if (viewType == TYPE_ELEMENT_ULIST) {
            return onCreateViewHolderUListCell(parentViewGroup, viewType);
        } else if (viewType == TYPE_ELEMENT_OLIST) {
            return onCreateViewHolderOListCell(parentViewGroup, viewType);
        } else if (viewType == TYPE_ELEMENT_IMAGEN_PRINCIPAL_VERTICAL) {
            return onCreateViewHolderImagenPrincipalVerticalCell(parentViewGroup, viewType);
        } else if (viewType == TYPE_ELEMENT_TWITTER_TWEET) {
            return onCreateViewHolderTwitterTweetCell(parentViewGroup, viewType);
        } else if (viewType == TYPE_ELEMENT_CITA) {
            return onCreateViewHolderCitaCell(parentViewGroup, viewType);
        } else if (viewType == TYPE_ELEMENT_INSTAGRAM) {
            return onCreateViewHolderInstagramCell(parentViewGroup);
        } else if (viewType == TYPE_ELEMENT_APOYOS) {
            return onCreateViewHolderApoyosCell(parentViewGroup, viewType);
        } else {
            return super.onCreateViewHolderItem(parentViewGroup, viewType);
        }
    }


    protected ViewHolder onCreateViewHolderSubtitle(ViewGroup parentViewGroup, int viewType) {
        return SubTitulosViewHolder.onCreateViewHolderSubTitle(parentViewGroup, viewType);
    }

    protected void onBindViewHolderSubTitle(SubTitulosViewHolder holder, int position, CMSCell cmsCell) {
        holder.onBindViewHolderSubTitle(position, cmsCell, this);
    }

    protected ViewHolder onCreateViewHolderClavesCell(ViewGroup parentViewGroup, int viewType) {
        return ClavesCellViewHolder.onCreateViewHolderClavesCell(parentViewGroup, viewType);
    }

    protected void onBindViewHolderClavesCell(ClavesCellViewHolder holder, int position, CMSCell cmsCell) {
        // The counter is pre-incremented on every bind of a claves cell and reset before the
        // cells are built, so the numbering starts at one each time.
        holder.onBindViewHolderClavesCell(position, cmsCell, ++this.num_position);
    }

    protected ViewHolder onCreateViewHolderClavesTitleCell(ViewGroup parentViewGroup) {
        return ClavesTitleCellViewHolder.onCreateViewHolderClavesTitleCell(parentViewGroup);
    }

    protected void onBindViewHolderClavesTitleCell(ClavesTitleCellViewHolder holder, CMSCell cmsCell) {
        holder.onBindViewHolderClavesTitleCell(cmsCell);
    }

    protected ViewHolder onCreateViewHolderEntrevistaCell(ViewGroup parentViewGroup, int viewType) {
        return EntrevistaCellViewHolder.onCreateViewHolderEntrevistaCell(parentViewGroup, viewType);
    }

    protected void onBindViewHolderEntrevistaCell(EntrevistaCellViewHolder holder, int position, CMSCell cmsCell) {
        holder.onBindViewHolderEntrevistaCell(position, cmsCell);
    }

    protected ViewHolder onCreateViewHolderEntrevistaTitleCell(ViewGroup parentViewGroup) {
        return EntrevistaTitleCellViewHolder.onCreateViewHolderEntrevistaTitleCell(parentViewGroup);
    }

    protected void onBindViewHolderEntrevistaTitleCell(EntrevistaTitleCellViewHolder holder, CMSCell cmsCell) {
        holder.onBindViewHolderEntrevistaTitleCell(cmsCell);
    }

    protected ViewHolder onCreateViewHolderRankingCell(ViewGroup parentViewGroup) {
        return RankingCellViewHolder.onCreateViewHolderRankingCell(parentViewGroup);
    }

    protected void onBindViewHolderRankingCell(RankingCellViewHolder holder, CMSCell cmsCell) {
        holder.onBindViewHolderRankingCell(cmsCell);
    }

    protected ViewHolder onCreateViewHolderRankingTitleCell(ViewGroup parentViewGroup) {
        return RankingTitleCellViewHolder.onCreateViewHolderRankingTitleCell(parentViewGroup);
    }

    protected void onBindViewHolderRankingTitleCell(RankingTitleCellViewHolder holder, CMSCell cmsCell) {
        holder.onBindViewHolderRankingTitleCell(cmsCell);
    }

    protected ViewHolder onCreateViewHolderGlosarioCell(ViewGroup parentViewGroup, int viewType) {
        return GlosarioCellViewHolder.onCreateViewHolderGlosarioCell(parentViewGroup, viewType);
    }

    protected void onBindViewHolderGlosarioCell(GlosarioCellViewHolder holder, int position, CMSCell cmsCell) {
        holder.onBindViewHolderGlosarioCell(position, cmsCell);
    }

    protected ViewHolder onCreateViewHolderGlosarioTitleCell(ViewGroup parentViewGroup) {
        return GlosarioTitleCellViewHolder.onCreateViewHolderGlosarioTitleCell(parentViewGroup);
    }

    protected void onBindViewHolderGlosarioTitleCell(GlosarioTitleCellViewHolder holder, CMSCell cmsCell) {
        holder.onBindViewHolderGlosarioTitleCell(cmsCell);
    }

    protected ViewHolder onCreateViewHolderFichaCell(ViewGroup parentViewGroup) {
        return FichaCellViewHolder.onCreateViewHolderFichaCell(parentViewGroup);
    }

    protected void onBindViewHolderFichaCell(FichaCellViewHolder holder, CMSCell cmsCell) {
        holder.onBindViewHolderFichaCell(cmsCell);
    }

    protected ViewHolder onCreateViewHolderFichaTitleCell(ViewGroup parentViewGroup) {
        return FichaTitleCellViewHolder.onCreateViewHolderFichaTitleCell(parentViewGroup);
    }

    protected void onBindViewHolderFichaTitleCell(FichaTitleCellViewHolder holder, CMSCell cmsCell) {
        holder.onBindViewHolderFichaTitleCell(cmsCell);
    }

    protected ViewHolder onCreateViewHolderYoutubeCell(ViewGroup parentViewGroup) {
        return YoutubeCellViewHolder.onCreateViewHolderYoutubeCell(parentViewGroup);
    }

    protected void onBindViewHolderYoutubeCell(YoutubeCellViewHolder holder, CMSCell cmsCell) {
        // Only an ElementYoutube cell is bound; for any other cell the holder stays unbound.
        if (cmsCell instanceof ElementYoutube) {
            holder.onBindViewHolderYoutubeCell((ElementYoutube) cmsCell, this);
        }
    }

    protected ViewHolder onCreateViewHolderMediaProCell(ViewGroup parentViewGroup, boolean isProForAds) {
        return MediaProCellViewHolder.onCreateViewHolderMediaProCell(parentViewGroup, isProForAds);
    }

    protected void onBindViewHolderMediaProCell(MediaProCellViewHolder holder, CMSCell cmsCell) {
        if (cmsCell instanceof MultimediaVideo) {
            // A MultimediaVideo routed to the MediaPro type is wrapped in a new ElementMediaPro
            // carrying only its getUrlMediaPro URL.
            ElementMediaPro model = new ElementMediaPro();
            model.setUrl(((MultimediaVideo) cmsCell).getUrlMediaPro());
            holder.onBindViewHolderMediaProCell(model, this);
        } else if (cmsCell instanceof ElementMediaPro) {
            holder.onBindViewHolderMediaProCell((ElementMediaPro) cmsCell, this);
        }
    }

    protected ViewHolder onCreateViewHolderDAZNCell(ViewGroup parentViewGroup, boolean isProForAds) {
        return DAZNCellViewHolder.onCreateViewHolderDAZNCell(parentViewGroup, isProForAds);
    }

    protected void onBindViewHolderDaznCell(DAZNCellViewHolder holder, CMSCell cmsCell) {
        if (cmsCell instanceof MultimediaVideo) {
            // Builds the DAZN model from the video's id and getUrlDazn URL, so the holder receives
            // the same type whether the cell came from the element list or from a video.
            ElementDazn model = new ElementDazn();
            model.setVideoId(((MultimediaVideo) cmsCell).getId());
            model.setUrl(((MultimediaVideo) cmsCell).getUrlDazn());
            holder.onBindViewHolderDAZNCell(model, this);
        } else if (cmsCell instanceof ElementDazn) {
            holder.onBindViewHolderDAZNCell((ElementDazn) cmsCell, this);
        }
    }

    protected ViewHolder onCreateViewHolderDailymotionCell(ViewGroup parentViewGroup) {
        return DailymotionCellViewHolder.onCreateViewHolderDailymotionCell(parentViewGroup);
    }

    protected void onBindViewHolderDailymotionCell(DailymotionCellViewHolder holder, CMSCell cmsCell) {
        holder.onBindViewHolderDailymotionCell(cmsCell, this);
    }

    protected ViewHolder onCreateViewHolderWebViewCell(ViewGroup parentViewGroup) {
        return WebViewCellViewHolder.onCreateViewHolderWebViewCell(parentViewGroup);
    }

    protected ViewHolder onCreateViewHolderWebViewGraphCell(ViewGroup parentViewGroup) {
        // Graph cells use GraphWebViewCellViewHolder, a separate holder class from the plain web
        // view cell, although the factory method has the same name.
        return GraphWebViewCellViewHolder.onCreateViewHolderWebViewCell(parentViewGroup);
    }

    protected void onBindViewHolderWebViewCell(WebViewCellViewHolder holder, CMSCell cmsCell) {
        holder.onBindViewHolderWebViewCell(cmsCell);
    }

    /**
     * Overload picked at compile time by holder type; onBindViewHolderItem casts to the graph
     * holder before calling it.
     */
    protected void onBindViewHolderWebViewCell(GraphWebViewCellViewHolder holder, CMSCell cmsCell) {
        holder.onBindViewHolderWebViewCell(cmsCell);
    }

    protected ViewHolder onCreateViewHolderUListCell(ViewGroup parentViewGroup, int viewType) {
        return UListCellViewHolder.onCreateViewHolderUListCell(parentViewGroup, viewType);
    }

    protected void onBindViewHolderUListCell(UListCellViewHolder holder, int position, CMSCell cmsCell) {
        holder.onBindViewHolderUListCell(position, cmsCell);
    }

    protected ViewHolder onCreateViewHolderVideoCell(ViewGroup parentViewGroup, int viewType) {
        return MultimediaVideoCellViewHolder.onCreateViewHolderMultimediaVideoCell(parentViewGroup, viewType);
    }

    protected void onBindViewHolderVideoCell(ViewHolder holder, CMSCell cmsCell) {
        // The cast runs before the holder check, so the cell must be a MultimediaVideo or a
        // ClassCastException is thrown; TYPE_ELEMENT_VIDEO is given only to MultimediaVideo cells.
        MultimediaVideo model = (MultimediaVideo) cmsCell;
        if (holder instanceof MultimediaVideoCellViewHolder) {
            ((MultimediaVideoCellViewHolder) holder).onBindViewHolderMultimediaVideoCell(getContext(), model, this);
        }
    }

    protected ViewHolder onCreateViewHolderOListCell(ViewGroup parentViewGroup, int viewType) {
        return OListCellViewHolder.onCreateViewHolderOListCell(parentViewGroup, viewType);
    }

    protected void onBindViewHolderOListCell(OListCellViewHolder holder, int position, CMSCell cmsCell) {
        holder.onBindViewHolderOListCell(position, cmsCell);
    }

    protected ViewHolder onCreateViewHolderImagenPrincipalCell(ViewGroup parentViewGroup, int viewType) {
        return ImagenPrincipalCellViewHolder.onCreateViewHolderImagenPrincipalCell(parentViewGroup, viewType);
    }

    protected void onBindViewHolderImagenPrincipalCell(ImagenPrincipalCellViewHolder holder, int position, CMSCell cmsCell) {
        holder.onBindViewHolderImagenPrincipalCell(position, cmsCell);
    }

    protected ViewHolder onCreateViewHolderImagenPrincipalVerticalCell(ViewGroup parentViewGroup, int viewType) {
        return ImagenPrincipalVerticalViewHolder.onCreateViewHolderImagenPrincipalVertical(parentViewGroup, viewType);
    }

    protected void onBindViewHolderImagenPrincipalVertical(ImagenPrincipalVerticalViewHolder holder, CMSCell cmsCell) {
        holder.onBindViewHolderImagenPrincipalVertical(cmsCell, this);
    }

    protected ViewHolder onCreateViewHolderTwitterTweetCell(ViewGroup parentViewGroup, int viewType) {
        return TwitterTweetViewHolder.onCreateViewHolderTwitterTweetCell(parentViewGroup);
    }

    protected void onBindViewHolderTwitterTweetCell(TwitterTweetViewHolder holder, int position, CMSCell cmsCell) {
        holder.onBindViewHolderTwitterTweetCell(position, cmsCell);
    }

    protected ViewHolder onCreateViewHolderLadilloCell(ViewGroup parentViewGroup, int viewType) {
        return LadilloCellViewHolder.onCreateViewHolderLadilloCell(parentViewGroup, viewType);
    }

    protected void onBindViewHolderLadilloCell(ViewHolder holder, int position, CMSCell cmsCell) {
        if (holder instanceof LadilloCellViewHolder) {
            ((LadilloCellViewHolder) holder).onBindViewHolderLadilloCell(position, cmsCell);
        }
    }

    protected ViewHolder onCreateViewHolderImageCell(ViewGroup parentViewGroup, int viewType) {
        return ImagenViewHolder.onCreateViewHolderImagenCell(parentViewGroup, viewType);
    }

    protected void onBindViewHolderImageCell(ViewHolder holder, CMSCell cmsCell) {
        if (holder instanceof ImagenViewHolder) {
            ((ImagenViewHolder) holder).onBindViewHolderImagenCell(cmsCell, this);
        }
    }

    protected ViewHolder onCreateViewHolderSumarioCell(ViewGroup parentViewGroup) {
        return SumarioCellViewHolder.onCreateViewHolderSumarioCell(parentViewGroup);
    }

    protected void onBindViewHolderSumarioCell(ViewHolder holder, CMSCell cmsCell) {
        // The sumario's multimedia is looked up by its id in the item's multimedia collection only
        // when the id is non-empty; otherwise null reaches the holder. This fragment is passed
        // twice, once for each listener the holder takes.
        Multimedia multimedia = null;
        if (cmsCell instanceof Sumario) {
            Sumario model = (Sumario) cmsCell;
            if (!TextUtils.isEmpty(model.getIdMultimedia())) {
                multimedia = getNoticiaItem().getMultimedia().get(model.getIdMultimedia());
            }
        }
        ((SumarioCellViewHolder) holder).onBindViewHolderSumarioCell(cmsCell, multimedia, this, this);
    }


    protected ViewHolder onCreateViewHolderCitaCell(ViewGroup parentViewGroup, int viewType) {
        return CitaCellViewHolder.onCreateViewHolderCitaCell(parentViewGroup, viewType);
    }

    protected void onBindViewHolderCitaCell(CitaCellViewHolder holder, int position, CMSCell cmsCell) {
        holder.onBindCitasViewHolder(position, cmsCell);
    }

    protected ViewHolder onCreateViewHolderInstagramCell(ViewGroup parentViewGroup) {
        return InstagramCellViewHolder.onCreateViewHolderInstagramCell(parentViewGroup);
    }

    protected void onBindViewHolderInstagramCell(ViewHolder holder, CMSCell cmsCell) {
        if (holder instanceof InstagramCellViewHolder) {
            ((InstagramCellViewHolder) holder).onBindViewHolderInstagramCell(cmsCell);
        }
    }

    protected ViewHolder onCreateViewHolderApoyosCell(ViewGroup parentViewGroup, int viewType) {
        return ApoyosCellViewHolder.onCreateViewHolderApoyosCell(parentViewGroup, viewType);
    }

    protected void onBindViewHolderApoyosCell(ViewHolder holder, int position, CMSCell cmsCell) {
        if (holder instanceof ApoyosCellViewHolder) {
            ((ApoyosCellViewHolder) holder).onBindViewHolderApoyosCell(position, cmsCell);
        }
    }

    @Override
    public void onYoutubeVideoClick(String url) {
        // Opens the URL with whatever app handles ACTION_VIEW; startActivity throws
        // ActivityNotFoundException when none does.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void onDailymotionVideoClick(String url) {
        // Without a registered videos interactor the click is only logged.
        if (UEMaster.getUeVideosInteractor() == null) {
            Log.e("UECore", "ERROR UeVideos no implementado");
            return;
        }
        UEMaster.getUeVideosInteractor().openExternalVideo(url, "dailymotion");
    }

    @Override
    public void onSubtituloClick(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void onSumarioTitleClick(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void onOoyalaVideoClick(String url) {
        // Hands the URL to the videos interactor with the "ooyala" provider string.
        UEMaster.getUeVideosInteractor().openExternalVideo(url, "ooyala");
    }

    @Override
    public void setVideoFullscreen(boolean fullscreen) {
        // Called with the player's fullscreen state; isScrollEnabled reads the stored value.
        mIsVideoFullscreen = fullscreen;
    }

    @Override
    public void onMultimediaMPVideoClick(ElementMediaPro elementMediaPro) {
        // A null element is ignored; otherwise the onMediaProVideoClick hook, empty by default,
        // receives it.
        if (elementMediaPro != null) {
            onMediaProVideoClick(elementMediaPro);
        }
    }

    @Override
    public void onMultimediaVideoClick(MultimediaVideo multimediaVideo) {
        // Passes the current section with the video to onNoticiaVideoClick, which does nothing
        // unless overridden.
        onNoticiaVideoClick(mSeccion, multimediaVideo);
    }

    /**
     * Image clicks are left empty here, as are the album callbacks below; a subclass decides what
     * they do.
     */
    @Override
    public void onNoticiaImageClick(View v, final MultimediaImagen multimediaImagen) {

    }

    @Override
    public void onAlbumImageClick(View v, MultimediaImagen multimediaImagen) {

    }

    @Override
    public void onAlbumImageShareClick(View v, ImageView mShareImage, MultimediaImagen multimediaImagen) {

    }

    @Override
    public Multimedia getImagePrincipalVertical() {
        // Portrait means width strictly less than height, so a square image returns null here and
        // counts as a header image in cargarImagenPrincipal, which accepts width >= height.
        // Example: 800x1200 is returned; 1200x800 and 1000x1000 are not.
        Multimedia multimedia = getNoticiaItem().getFirstImagePrincipal();
        if (multimedia instanceof MultimediaImagen) {
            MultimediaImagen multimediaImagen = (MultimediaImagen) multimedia;
            if (multimediaImagen.getWidth() < multimediaImagen.getHeight()) {
                return multimedia;
            }
        } else if (multimedia instanceof MultimediaGraphic) {
            return multimedia;
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void startLoadHueco(View holdersView, H hueco) {
        // A null view is dropped. A hueco whose view is on screen, or for which hasToPreload is
        // true, loads at once; otherwise it waits in pendingToLoad until onScrollChanged finds its
        // view visible.
        if (holdersView != null) {
            if (isViewVisible(holdersView) || hasToPreload(hueco)) {
                loadHueco(holdersView, hueco);
            } else {
                // Built as a raw Pair, hence the unchecked suppression on the method.
                pendingToLoad.add(new Pair(holdersView, hueco));
            }
        }
    }

    protected boolean isViewVisible(View holdersView) {
        // Visibility is decided by getLocalVisibleRect, which reports whether any part of the view
        // is currently visible; mScrollView must be set because getHitRect is called on it first.
        Rect scrollBounds = new Rect();
        mScrollView.getHitRect(scrollBounds);
        if (holdersView.getLocalVisibleRect(scrollBounds)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @return La noticia que se debe mostrar en el fragmento.
     */
    protected NoticiaItem getNoticiaItem() {
        // Unchecked cast: cmsItem must be a NoticiaItem, or null, in which case null is returned.
        return (NoticiaItem) cmsItem;
    }


    @Override
    protected void showContentView() {
        Utils.changeVisibility(getContext(), mScrollView, errorView, progressView);
    }

    protected void sendMessage(Exception e) {
        // Cell failures end here and are only printed with their stack trace.
        e.printStackTrace();
    }

    @Override
    protected int getLayoutToLoad() {
        return R.layout.fragment_ue_noticia_detail;
    }

    /**
     * Llamado cuando se cambia el tamaño de texto de la noticia
     *
     * @param size El tamaño de la parte modificada por el usuario
     */
    @Override
    public void changeFontSize(int size) {
        // The size modifier is static on UEViewHolder, so it affects every holder created
        // afterwards, not only this fragment's cells.
        UEViewHolder.setTextSizeMod(size);   // Aplicar los tamaños de texto definidos en las preferencias de usuario cuando se crea la vista para las noticias
        if (mAdapter != null) {
                // Every cell is recreated and rebound from mAdapter instead of being updated in
                // place, so the new size takes effect as each holder binds; num_position is reset
                // so the claves numbering starts from one again.
                showProgressView();
                mNoticiaContentView.removeAllViews();
                num_position = 0;
                int count = mAdapter.getItemCount();
                for (int i = 0; i < count; i++) {
                    ViewHolder viewHolder = mAdapter.onCreateViewHolder(mNoticiaContentView, mAdapter.getItemViewType(i));
                    mAdapter.onBindViewHolder(viewHolder, i);
                    if (i == 0) {
                        mTitleView = viewHolder.itemView;   // Donde va a estar el titulo para moverlo a la zona visible
                    }
                    mNoticiaContentView.addView(viewHolder.itemView);
                }
                showContentView();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        // Stops any running cell task before the views it would touch are taken apart.
        if (mViewsTask != null) {
            mViewsTask.cancel(true);
            mViewsTask = null;
        }
        // Holders are recycled before the list is cleared, because recycleHolders walks mHolders.
        recycleHolders();
        if (mHolders != null) {
            mHolders.clear();
            mHolders = null;
        }
        // The header text views lose their text, the header image its drawable, and the containers
        // below their child views.
        if (mImagenAutor != null) {
            mImagenAutor.clearComposingText();
            mImagenAutor.setText(null);
        }

        if (mImagenTitle != null) {
            mImagenTitle.clearComposingText();
            mImagenTitle.setText(null);
        }

        if (mImageHorizontal != null) {
            mImageHorizontal.setImageDrawable(null);
        }

        if (mImagenTextContainer != null && mImagenTextContainer instanceof ViewGroup) {
            ((ViewGroup) mImagenTextContainer).removeAllViews();
        }

        if (noticiaImagenContainer != null && noticiaImagenContainer instanceof ViewGroup) {
            ((ViewGroup) noticiaImagenContainer).removeAllViews();
        }

        if (topScrollChild != null && topScrollChild instanceof ViewGroup) {
            ((ViewGroup) topScrollChild).removeAllViews();
        }


        if (mNoticiaContentView != null) {
            mNoticiaContentView.removeAllViews();
        }


        // Removing the scroll view's children detaches the whole content tree from it.
        if (mScrollView != null) {
            mScrollView.removeAllViews();
        }

        super.onDetach();
    }

    protected void recycleHolders() {
        // The null test is part of the loop condition, so a null list is skipped; only
        // UEViewHolder instances are recycled.
        for (int i = 0; mHolders != null && i < mHolders.size(); i++) {
            if (mHolders.get(i) instanceof UEViewHolder) {
                ((UEViewHolder) mHolders.get(i)).recycleHolder();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mImageHorizontal != null) {
            mImageHorizontal.setImageDrawable(null);
        }

        // Detaches the custom scroll listener so the scroll view stops calling into this fragment.
        if (mScrollView != null && mScrollView instanceof ScrollViewObservable) {
            ((ScrollViewObservable) mScrollView).setOnScrollViewObservableEventListener(null);
        }
        super.onDestroy();
    }

    public void moveToTittle() {
        if (getActivity() != null && mTitleView != null) {
            // Worked example: content top 900 and title bottom 400 give titleTop 1300; with a 1000
            // px tall scroll view pos is 300, so a scroll at 0 moves to 300, which puts the
            // title's bottom at the bottom edge of the viewport.
            int titleTop = mNoticiaContentView.getTop() + mTitleView.getBottom(); // Posicion Y del final del titulo
            // Si el titulo queda por debajo de la zona visible lo movemos
            if (titleTop > mScrollView.getHeight()) {
                int pos = titleTop - mScrollView.getHeight();
                // Si el scroll no ha llegado todavia a esa posición lo desplazamos hasta ella
                if (mScrollView.getScrollY() < pos) {
                    mScrollView.scrollTo(0, pos);
                } else {
                    // El scroll ya está donde debería, solo se ajusta la translación de la imagen
                    float factor = 0.8f;
                    // Already at or past that point, so only the header parallax is refreshed with
                    // the same 0.8 factor used in onScrollChanged.
                    setTranslationY(noticiaImagenContainer, mScrollView.getScrollY() * factor);
                }
            } else if (noticiaImagenContainer != null) {
                // Caso en que el titulo ya cabe en la zona visible
                float factor = 0.8f;
                setTranslationY(noticiaImagenContainer, mScrollView.getScrollY() * factor);
            }
        }
    }

    /**
     * Muestra el video principal en la cabecera según su proveedor
     *
     * @param video Video principal de la noticia
     */
    @SuppressWarnings("unchecked")
    @SuppressLint("SetJavaScriptEnabled")
    protected void loadVideoByProvider(MultimediaVideo video) {
        // The youtube provider hides the header container and leaves playback to loadYoutubeVideo,
        // which is empty by default.
        if (TextUtils.equals(video.getVideoProvider(), "youtube")) {
            if (noticiaImagenContainer != null) {
                noticiaImagenContainer.setVisibility(View.GONE);
            }
            loadYoutubeVideo(video);
        } else if (TextUtils.equals(video.getVideoProvider(), "graphic") || TextUtils.equals(video.getVideoProvider(), "mediapro") || TextUtils.equals(video.getVideoProvider(), "dazn")) {
            // The web player is used only when the video has a getUrlMediaPro or getUrlDazn URL;
            // otherwise the header falls back to the thumbnail with a play icon.
            if (!TextUtils.isEmpty(video.getUrlMediaPro()) || !TextUtils.isEmpty(video.getUrlDazn())) {
                isMediaProNoticiaAndPremium = isProForAds;
                if (mWebView != null) {
                    mWebView.setVisibility(View.VISIBLE);
                    // JavaScript, DOM storage and the app cache are enabled for the player page
                    // loaded below.
                    mWebView.getSettings().setJavaScriptEnabled(true);
                    mWebView.getSettings().setDomStorageEnabled(true);
                    mWebView.getSettings().setAppCacheEnabled(true);
                    mWebView.getSettings().setBuiltInZoomControls(false);
                    mWebView.getSettings().setSaveFormData(true);
                    mWebView.setVerticalScrollBarEnabled(true);
                    // The provider is non-null here because it matched one of the strings above.
                    // The mediapro page gets extra settings, among them no cache, high render
                    // priority, blocked network images and geolocation off.
                    if (video.getVideoProvider().equals("mediapro")) {
                        WebSettings webSettings = mWebView.getSettings();
                        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
                        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
                        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                        webSettings.setBlockNetworkImage(true);
                        webSettings.setLoadsImagesAutomatically(true);
                        webSettings.setGeolocationEnabled(false);
                        webSettings.setNeedInitialFocus(false);
                        webSettings.setSaveFormData(false);
                    }

                    // Safe browsing settings exist only from API 26.
                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        mWebView.getSettings().setSafeBrowsingEnabled(true);
                    }

                    // Cookies are accepted, file scheme cookies included; the mixed content mode
                    // is set only from API 21, where that call exists.
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.setAcceptCookie(true);
                    CookieManager.setAcceptFileSchemeCookies(true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                        cookieManager.acceptThirdPartyCookies(mWebView);
                    }

                    // The cast requires the fragment's context to be an Activity; any other
                    // context throws ClassCastException.
                    mWebChromeClient = new UEWebChromeClient((Activity) getContext(), this);
                    mWebView.setWebChromeClient(mWebChromeClient);
                    // The getUrlMediaPro URL wins when both are present; the DAZN branch loads
                    // HTML built from the URL against a fixed base URL instead of navigating to a
                    // page.
                    if (!TextUtils.isEmpty(video.getUrlMediaPro())) {
                        MediaProCellViewHolder.loadMediaProUrl(getContext(), video.getUrlMediaPro(), mWebView);
                    } else if (!TextUtils.isEmpty(video.getUrlDazn())) {
                        mWebView.loadDataWithBaseURL("http://player.daznservices.com", DAZNCellViewHolder.getDaznContentFromUrl(video.getUrlDazn()), "text/html", "utf-8", null);
                    }

                    final DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
                    // Integer division truncates first: a 1080 px wide screen gives 1080 / 16 =
                    // 67, times 9 = 603 px, slightly under the exact 607.5.
                    final int height = ((metrics.widthPixels / 16) * 9); // Alto en proporción 16:9 con el ancho de la pantalla
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            height);
                    mWebView.setLayoutParams(layoutParams);
                }
            } else {
                // Video sin url de MediaPro ni de DAZN: se muestra como imagen con el boton de play
                if (noticiaImagenContainer != null) {
                    noticiaImagenContainer.setVisibility(View.VISIBLE);
                }

                // The thumbnail comes from the item's first principal video rather than the
                // parameter; fillListWith passes that same video, so both agree on that path.
                loadImagenFromVideo(getNoticiaItem().getFirstVideoPrincipal()); // Cargamos la imagen y el boton de play para mostrarla como una imagen
                if (mPlayIcon != null) {
                    mPlayIcon.setVisibility(View.VISIBLE);
                }
                if (mImageHorizontal != null) {
                    // Utils.preventMultiClick is applied to the tapped view before
                    // onNoticiaVideoClick, an empty hook by default, receives the video.
                    mImageHorizontal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.preventMultiClick(v);
                            onNoticiaVideoClick(mSeccion, video);
                        }
                    });
                }
            }
        } else {
            // Any other provider, null included, also falls back to the thumbnail with the play
            // icon.
            if (noticiaImagenContainer != null) {
                noticiaImagenContainer.setVisibility(View.VISIBLE);
            }
            loadImagenFromVideo(getNoticiaItem().getFirstVideoPrincipal()); // Cargamos la imagen y el boton de play para mostrarla como una imagen
            if (mPlayIcon != null) {
                mPlayIcon.setVisibility(View.VISIBLE);
            }
            if (mImageHorizontal != null) {
                mImageHorizontal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.preventMultiClick(v);
                        onNoticiaVideoClick(mSeccion, video);
                    }
                });
            }
        }
    }

    /**
     * Carga el video de youtube en la parte superior de la pantalla; por defecto no hace nada
     *
     * @param video
     */
    protected void loadYoutubeVideo(MultimediaVideo video) {
    }

    /**
     * Hook for clicks on MediaPro cells; empty by default.
     */
    protected void onMediaProVideoClick(ElementMediaPro multimediaVideo) {

    }

    /**
     * Hook for opening a video from the header or a video cell; empty by default, so video taps do
     * nothing unless a subclass overrides it.
     */
    protected void onNoticiaVideoClick(String mCurrentFragmentSeccionForVideoTitle, MultimediaVideo multimediaVideo) {

    }

    @Override
    public void onNewNoticiaDetailClick(int position) {
    }

    public void setTextToImageTitle(String titulo, boolean isVideo) {
        // mImagenTitle is used without a null check, so the title view must exist; a null title
        // becomes an empty string and any other is parsed as HTML.
        mImagenTitle.setText(titulo == null ? "" : Html.fromHtml(titulo));
        mImagenTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Carga de la imagen del video en modo horizontal si no tiene fotos principales, este caso se da si solo hay un video 'principal'
     *
     * @param video Objeto con los datos bases para mostrar la imagen
     */
    public void loadImagenFromVideo(MultimediaVideo video) {
        // Without a videos interactor no image URL can be built, so the method returns and the
        // image flag stays unset.
        if (UEMaster.getUeVideosInteractor() == null) {
            Log.e("UECore", "ERROR UeVideos no implementado");
            return;
        }
        final String imageUrl;
        // With an item, its publish timestamp goes into the URL request as a string; without one,
        // only the video id is used.
        if (cmsItem != null) {
            imageUrl = UEMaster.getUeVideosInteractor().generateImagenLandscapeURLKaltura(getActivity(), video.getId(), String.valueOf(cmsItem.getPublishedAtTimestamp()));
        } else {
            imageUrl = UEMaster.getUeVideosInteractor().generateImagenLandscapeURLKaltura(getActivity(), video.getId());
        }
        // The image flag is raised only from the loader callbacks, so when no request is made here
        // this method leaves the move to the title waiting on another source.
        if (mImageHorizontal != null && !TextUtils.isEmpty(imageUrl) && getContext() != null) {
            UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), imageUrl, mImageHorizontal, 800, new AsyncLoadInterface() {
                @Override
                public void onSuccess() {
                    String autor = video.getAutor();
                    String titulo = video.getTitulo();
                    // Title and author row: hidden when both are empty, otherwise shown with the
                    // title; the author line is shown only for a non-empty author.
                    if (TextUtils.isEmpty(autor) && TextUtils.isEmpty(titulo)) {
                        if (mImagenTextContainer != null) {
                            mImagenTextContainer.setVisibility(View.GONE);
                        }
                    } else {
                        if (mImagenTextContainer != null) {
                            mImagenTextContainer.setVisibility(View.VISIBLE);
                        }
                        setTextToImageTitle(titulo, true);
                    }
                    if (!TextUtils.isEmpty(autor) || !TextUtils.isEmpty(autor)) {
                        if (mImagenAutor != null) {
                            if (!TextUtils.isEmpty(autor)) {
                                mImagenAutor.setText(Html.fromHtml(autor));
                                mImagenAutor.setVisibility(View.VISIBLE);
                            } else {
                                mImagenAutor.setVisibility(View.GONE);
                            }
                        }
                    }

                    // Reports the image side as done; the scroll to the title starts once the
                    // cells are done as well.
                    launchMoveToTittle(false, true);
                    loadImageFinished = true;
                }

                @Override
                public void onError() {
                    launchMoveToTittle(false, true);
                    loadImageFinished = true;
                }
            });
        }
    }

    public int getPlayIconResource() {
        return R.drawable.ic_icon_video_xl;
    }

    @Override
    protected void fillListWith(Adapter adapter) {

        // Nothing happens while the fragment is detached or has no item; otherwise the header is
        // prepared first and the cells are built at the end.
        if (isAdded()) {
            if (getNoticiaItem() == null) {
                return;
            }

            final NoticiaItem noticiaItem = getNoticiaItem();
            Multimedia portadaMultimedia = noticiaItem.getFirstImagePrincipal();
            // Three header cases: a landscape or square principal image, with or without a
            // principal video behind it; a principal video without such an image; or nothing,
            // which hides the container. A portrait image fails cargarImagenPrincipal and leaves
            // the header as it is, since getCellsList puts it in the list.
            if (portadaMultimedia instanceof MultimediaImagen) {
                final MultimediaImagen portada = (MultimediaImagen) portadaMultimedia;
                if (cargarImagenPrincipal(portadaMultimedia)) {
                    if (noticiaImagenContainer != null) {
                        noticiaImagenContainer.setVisibility(View.VISIBLE);
                    }
                    if (!noticiaItem.hasVideoPrincipal()) {
                        if (mImageHorizontal != null) {
                            // A missing context returns early, which also skips
                            // launchCreateViewsForContent, so no cells are built on this call.
                            if (getContext() == null) {
                                return;
                            }
                            // Posted so the measured width is read after layout. Example: a width
                            // of 1080 and a 1200x800 image give round(1080 * 800 / 1200) = 720 px
                            // of height.
                            mImageHorizontal.post(new Runnable() {
                                @Override
                                public void run() {
                                    int height = Math.round((((float) mImageHorizontal.getMeasuredWidth() * portada.getHeight()) / portada.getWidth()));
                                    ViewGroup.LayoutParams layoutParams = mImageHorizontal.getLayoutParams();
                                    layoutParams.height = height;
                                    mImageHorizontal.setLayoutParams(layoutParams);
                                }
                            });

                            if (!TextUtils.isEmpty(portada.getUrl())) {
                                // The image is requested from the phantom URL built by
                                // Utils.getPhantomImage; both callbacks are empty, so this request
                                // plays no part in the move to the title.
                                urlToLoad = Utils.getPhantomImage( getContext(), portada, false);
                                UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), urlToLoad, mImageHorizontal, new AsyncLoadInterface() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });

                            }
                        }
                    } else {
                        // With a principal video the landscape image serves as its thumbnail: same
                        // sizing, a title and author row, a play icon, and a click that opens the
                        // first principal video.
                        if (mImageHorizontal != null) {
                            if (getContext() == null) {
                                return;
                            }
                            mImageHorizontal.post(new Runnable() {
                                @Override
                                public void run() {
                                    int height = Math.round((((float) mImageHorizontal.getMeasuredWidth() * portada.getHeight()) / portada.getWidth()));
                                    ViewGroup.LayoutParams layoutParams = mImageHorizontal.getLayoutParams();
                                    layoutParams.height = height;
                                    mImageHorizontal.setLayoutParams(layoutParams);
                                }
                            });


                            if (!TextUtils.isEmpty(portada.getUrl())) {
                                urlToLoad = Utils.getPhantomImage(getContext(), portada, false);
                                UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), portada.getUrl(), mImageHorizontal, 800, new AsyncLoadInterface() {
                                    @Override
                                    public void onSuccess() {
                                        // The row is made visible first and hidden again below
                                        // when the image has neither title nor author.
                                        mImagenTextContainer.setVisibility(View.VISIBLE);
                                        String autor = portada.getAutor();
                                        String titulo = portada.getTitulo();
                                        if (TextUtils.isEmpty(autor) && TextUtils.isEmpty(titulo)) {
                                            if (mImagenTextContainer != null) {
                                                mImagenTextContainer.setVisibility(View.GONE);
                                            }
                                        } else {
                                            if (mImagenTextContainer != null) {
                                                mImagenTextContainer.setVisibility(View.VISIBLE);
                                            }
                                            setTextToImageTitle(titulo, false);
                                        }
                                        if (!TextUtils.isEmpty(autor) || !TextUtils.isEmpty(autor)) {
                                            if (mImagenAutor != null) {
                                                if (!TextUtils.isEmpty(autor)) {
                                                    mImagenAutor.setText(Html.fromHtml(autor));
                                                    mImagenAutor.setVisibility(View.VISIBLE);
                                                } else {
                                                    mImagenAutor.setVisibility(View.GONE);
                                                }
                                            }
                                        }

                                        launchMoveToTittle(false, true);
                                        loadImageFinished = true;
                                    }

                                    @Override
                                    public void onError() {
                                        // A failed image does not hold back the move to the title.
                                        launchMoveToTittle(false, true);
                                        loadImageFinished = true;
                                    }
                                });

                            }
                            if (mPlayIcon != null) {
                                mPlayIcon.setVisibility(View.VISIBLE);
                            }
                            mImageHorizontal.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Utils.preventMultiClick(v);
                                    onNoticiaVideoClick(mSeccion, getNoticiaItem().getFirstVideoPrincipal());
                                }
                            });
                        }
                    }
                }
            } else if (noticiaItem.hasVideoPrincipal()) {
                // Without a usable header image, the first principal video is shown according to
                // its provider.
                final MultimediaVideo videoPortada = getNoticiaItem().getFirstVideoPrincipal();
                if (videoPortada != null) {
                    loadVideoByProvider(videoPortada);
                }
            } else {
                if (noticiaImagenContainer != null) {
                    noticiaImagenContainer.setVisibility(View.GONE);
                }
            }
            // Reached by every branch that did not return early, after the header work has
            // started; the image callbacks may arrive before or after the cells are built.
            launchCreateViewsForContent(adapter);
        }
    }

    /**
     * Synchronized, and the flags can be raised in either order: the image callbacks pass (false,
     * true) and onPopulateCMSItemFinish passes (true, false). moveToTittle is posted through
     * mImageHorizontal, so that view must exist once both are set, and each later call with both
     * set posts it again.
     */
    synchronized void launchMoveToTittle(boolean isViewsFinish, boolean isImageFinish) {
        if (isViewsFinish) {
            loadViewsFinished = true;
        }
        if (isImageFinish) {
            loadImageFinished = true;
        }

        if (loadViewsFinished && loadImageFinished) {
            mImageHorizontal.post(new Runnable() {
                @Override
                public void run() {
                    moveToTittle();
                }
            });
        }
    }


    private void launchCreateViewsForContent(Adapter adapter) {
        // Cancels any earlier task; the cells are then built synchronously on the calling thread
        // by addNativeCells rather than through the task.
        if (mViewsTask != null) {
            mViewsTask.cancel(true);
        }
        FragmentActivity activity = getActivity();
        if (activity != null && isAdded()) {
            addNativeCells(adapter);
        }
    }

    protected boolean cargarImagenPrincipal(Multimedia portadaMultimedia) {
        // Solo se usa en la cabecera si la imagen es horizontal (o cuadrada)
        return portadaMultimedia instanceof MultimediaImagen && ((MultimediaImagen) portadaMultimedia).getWidth() >= ((MultimediaImagen) portadaMultimedia).getHeight();

    }

    /**
     * Sin uso: las celdas se crean en addNativeCells
     */
    @Override
    public final void onGetNoticiaViewsDoInBackground(Adapter... adapter) {
    }

    @Override
    public void onGetNoticiaViewsPostExecute(Adapter... adapters) {
        // Only the first adapter is used, so the array must hold at least one.
        addNativeCells(adapters[0]);
    }

    protected void onCellAddException(int position, ViewHolder viewHolder, Exception e) {
        // By default the exception is logged, the failed cell is left out and the loop goes on
        // with the next position.
        sendMessage(e);
    }

    protected void addNativeCells(Adapter adapter) {
        // Each adapter position gets a fresh holder, created and bound directly, so no view is
        // recycled and every cell view stays in the content container while the item is shown.
        int count = adapter.getItemCount();
        ViewHolder viewHolder = null;
        ArrayList<ViewHolder> cellsHolders = new ArrayList<>();
        // Reset so the claves numbering in onBindViewHolderClavesCell starts at one.
        num_position = 0;
        // The loop stops as soon as the fragment is no longer added.
        for (int i = 0; i < count && isAdded(); i++) {
            try {
                viewHolder = adapter.onCreateViewHolder(mNoticiaContentView, adapter.getItemViewType(i));
                // The view type is kept as the view's tag, so code that works on the plain views
                // can tell each cell's TYPE_ constant.
                viewHolder.itemView.setTag(adapter.getItemViewType(i));   // Guardamos el tipo de vista para saber que tipo de elemento es cada celda (TYPE_XXXXXX)
                adapter.onBindViewHolder(viewHolder, i);
                cellsHolders.add(viewHolder);
            } catch (InflateException | IllegalStateException e) {
                onCellAddException(i, viewHolder, e);
            } catch (Exception e) {
                onCellAddException(i, viewHolder, e);
            }
        }
        // Results are used only while the fragment is still attached; a build finished after
        // detaching is dropped.
        if (isAdded() && getActivity() != null) {
            mTitleView = null;
            mViewsTask = null;
            // mHolders now refers to the holders of this pass, which onDetach recycles.
            mHolders = cellsHolders;
            count = cellsHolders.size();
            if (count > 0) {
                // mTitleView becomes the first cell that was built, normally the title;
                // getCellsList shows what can come before it.
                mTitleView = cellsHolders.get(0).itemView;
                for (int i = 0; i < count; i++) {
                    if (cellsHolders.get(i) != null && cellsHolders.get(i).itemView != null) {
                        mNoticiaContentView.addView(cellsHolders.get(i).itemView);
                    }
                }
                onPopulateCMSItemFinish();
            } else {
                // No cell could be built, so the error view is shown instead of an empty article.
                showErrorView();
            }
        }
    }

    @Override
    protected void populateCMSItem() {
        FragmentActivity activity = getActivity();
        if (isAdded() && activity != null) {
            // A new adapter is created on each call, and changeFontSize later rebuilds from this
            // adapter's cells.
            mAdapter = instanciateArrayAdapter();
            fillListWith(mAdapter);
        }
    }

    @Override
    protected void onPopulateCMSItemFinish() {
        super.onPopulateCMSItemFinish();
        // Reports the cell side as done to the gate that starts the scroll to the title.
        launchMoveToTittle(true, false);
    }

    /**
     * Hook for extra cells from the item's ademas list; adds nothing by default.
     */
    public void addAdemasToCells(ArrayList<CMSCell> cellList, List<AdemasItem> list) {   // Pendiente de implementar
    }

    /**
     * Hook for tag cells appended after the body; adds nothing by default.
     */
    public void addTagsToCells(ArrayList<CMSCell> cellList, List<Tag> list) {

    }

    /**
     * Returning true makes startLoadHueco load a hueco at once even when its view is off screen;
     * false leaves every off-screen hueco to scrolling.
     */
    protected boolean hasToPreload(H hueco) {
        return false;
    }

    public int getEntradillaPosition() {
        // Index for the entradilla in getCellsList, where only the title is in the list yet; of
        // the non-negative values only 0 inserts it, before the title, and the rest append it.
        return 1;
    }

    /**
     * Loads one hueco into its view; empty by default.
     */
    protected void loadHueco(View holderView, H hueco) {

    }

    @Override
    protected String getRulesJson(boolean needMultimediaImagen) {
        // No rules JSON is supplied by default.
        return null;
    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        // Visible huecos are collected in a separate list and removed after the loop, because
        // removing from pendingToLoad while iterating it would throw
        // ConcurrentModificationException.
        List<Pair<View, H>> remove = new ArrayList<>();
        for (Pair<View, H> pair : pendingToLoad) {
            View holder = pair.first;
            if (holder != null && isViewVisible(holder)) {
                remove.add(pair);
                loadHueco(holder, pair.second);
            }
        }
        pendingToLoad.removeAll(remove);
        // Parallax: the header is offset by 0.8 of the scroll position, for example translationY
        // 80 at y = 100, and only while it is visible.
        if (noticiaImagenContainer != null && noticiaImagenContainer.getVisibility() == View.VISIBLE) {
            float factor = 0.8f;
            setTranslationY(noticiaImagenContainer, y * factor);
        }
        if (mListener != null) {
            // The listener receives the new and old offsets, the content container's top and the
            // current item.
            mListener.onNoticiaScroll(y, oldY, mNoticiaContentView.getTop(), cmsItem);
        }
    }

    private void setTranslationY(View noticiaImagenContainer, float translationY) {
        noticiaImagenContainer.setTranslationY(translationY);
    }

    @Override
    public void onScrollEnd() {
        if (mListener != null) {
            mListener.onScrollEnd();
        }
    }

    @Override
    public boolean isScrollEnabled() {
        return !mIsVideoFullscreen;
    }

    @Override
    public int getCountBeforeElements() {
        // These counts come from the last getCellsList call unless the setters below have
        // overwritten them.
        return count_before_elements;
    }

    @Override
    protected void setCountBeforeElements(int countBeforeElements) {
        count_before_elements = countBeforeElements;
    }

    @Override
    public int getCountBeforeTitleLine() {
        return count_before_title_line;
    }

    @Override
    protected void setCountBeforeTitleLine(int countBeforeTitleLine) {
        count_before_title_line = countBeforeTitleLine;
    }
}
