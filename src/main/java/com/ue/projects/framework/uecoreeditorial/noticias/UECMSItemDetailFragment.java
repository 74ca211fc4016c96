/*
 * Shows one CMS item as a RecyclerView list of cells, with ad slots ("huecos") placed among them.
 * onViewCreated calls initCMSItem. A full item is rendered at once. A lite item, or a bare URL, is
 * first fetched as JSON through the UECoreManager connection interface and then parsed on a
 * background GetCMSItemServiceTask. populateCMSItem builds a CMSArrayAdapter and hands it to the
 * subclass through fillListWith. onPopulateCMSItemFinish then sets itemLoaded, which lets
 * analytics, ad loading and the search API start. The flags fragmentActive, itemLoaded,
 * analiticaTracked, googleSearchApiStarted and mStartLoadHuecosPending keep those side effects
 * from firing twice or firing before the item exists.
 */
package com.ue.projects.framework.uecoreeditorial.noticias;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.AlbumItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Multimedia;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementEntradilla;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementMediaPro;
import com.ue.projects.framework.uecmsparser.parsers.noticias.UECMSParser;
import com.ue.projects.framework.uecollections.adapters.SectionablePublicidadRecyclerAdapter;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.UEBaseFragment;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementFirmas;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementTitulo;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uecoreeditorial.holders.EntradillaViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.FirmasViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.TituloViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.TextCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionsInterface;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fragmento de Noticia en detalle.
 */
public abstract class UECMSItemDetailFragment<H> extends UEBaseFragment {

    public final static String TAG = "UECMSItemDetailFragment";

    /**
     * Saved-state key for the item URL; onSaveInstanceState writes it and onCreate reads it back
     * so a recreated fragment can fetch the item again.
     */
    protected final static String KEY_CMS_ITEM_URL = "key_cms_item_url";
    protected final static String KEY_RECYCLER_LASTPOSITION = "recyclerlastposition";
    protected final static String KEY_RECYCLER_CURRENTSCROLLED = "recyclercurrentscrolled";
    protected final static String ARG_SECCION = "arg_seccion";
    protected final static String ARG_FROM = "arg_from";

    /**
     * Argument keys written by getBundleArgs and read back one by one in onCreate.
     */
    protected static final String ARG_CMS_ITEM = "arg_cms_item";
    protected static final String ARG_CMS_URL = "arg_cms_url";
    protected static final String ARG_CMS_ITEM_NEXT = "arg_noticia_text_next";
    protected static final String ARG_CMS_ITEM_PREVIOUS = "arg_noticia_text_previous";
    protected static final String ARG_AUTOLOAD = "arg_autoload";

    /**
     * Set to DETAIL_PAGER_NO_DIRECTION in every onCreate; otherwise changed only through
     * setPagerDirection.
     */
    protected int mPagerDirection;
    public static int DETAIL_PAGER_DIRECTION_RIGHT = 1;
    public static int DETAIL_PAGER_DIRECTION_LEFT = 2;
    public static int DETAIL_PAGER_NO_DIRECTION = -1;

    /**
     * View type ids 0 to 3, chained so each is one more than the previous. The default
     * getViewTypeCountCustomization returns 4, which covers exactly these ids, so a subclass
     * adding a type must also raise that count.
     */
    protected static int TYPE_TITLE = 0;
    protected static int TYPE_CMS_CELL = TYPE_TITLE + 1;
    protected static int TYPE_ENTRADILLA = TYPE_CMS_CELL + 1;
    protected static int TYPE_AUTOR = TYPE_ENTRADILLA + 1;

    protected String mSeccion;
    protected String mFrom;

    /**
     * googleSearchApiIniciated holds the result of googleSearchApiInit from onCreate;
     * googleSearchApiStarted pairs each googleSearchApiStart with one googleSearchApiStop.
     */
    protected boolean googleSearchApiIniciated = false;
    protected boolean googleSearchApiStarted = false;

    // Lista de huecos obtenida donde se guardan los adbanner.
    protected List<H> mListHuecos;

    // Vistas para mostrar que la noticia se esta cargando o que se ha producido algun error.
    protected View progressView;
    protected View errorView;
    protected View contentView;
    protected TextView progressText;
    protected TextView errorText;
    protected ImageView errorImage;

    /******************************************************************************/
    /********************** Members to check call the analytics *******************/
    /******************************************************************************/

    /**
     * The fragment we are loading is visible again.
     */
    protected boolean fragmentActive = false;

    /**
     * The noticia was successfully loaded.
     */
    protected boolean itemLoaded = false;

    /**
     * The analytics tracked was called or not.
     */
    protected boolean analiticaTracked = false;

    /**
     * Especial case: Different media pro version to render this noticia.
     */
    protected boolean isMediaProNoticiaAndPremium;

    /**
     * El contenido CMSItem del item a visualizar.
     */
    protected CMSItem cmsItem;

    /**
     * URL de la noticia a pedir si es necesario.
     */
    protected String cmsItemURL = null;

    // Hilo para la carga de la noticia.
    protected GetCMSItemServiceTask mTask;

    /**
     * Read from the next and previous argument keys in onCreate and set back to null in onDetach.
     */
    protected String nextTitle;
    protected String previousTitle;

    /**
     * Read from ARG_AUTOLOAD in onCreate; getBoolean yields false when the key is absent.
     */
    protected boolean autoLoad;

    /**
     * Last size passed to UEViewHolder.setTextSizeMod; onResume compares it with
     * getInitialFontSize to decide whether cells need rebinding.
     */
    protected int textSizeFont = 0;

    /******************************************************************************/
    /************************************* Listeners ******************************/
    /******************************************************************************/

    // Listener
    protected OnUECMSItemDetailListener mListener;

    /**
     * Null until populateCMSItem runs with the fragment added, and set to null again in onDetach,
     * so every caller checks it first.
     */
    protected CMSArrayAdapter mAdapter;

    /**
     * Starts true so the first startLoadHuecos that finds both a list and an adapter loads the
     * ads. It drops to false after that load, and reloadAds sets it back to true when the page is
     * shown again.
     */
    private boolean mStartLoadHuecosPending = true;

    /**
     * Builds the arguments that onCreate reads. Section and origin are stored only when non-null;
     * a missing key reads back as null anyway. For example, getBundleArgs(item, null, "A", "B",
     * false, null, "home") stores five keys and leaves out ARG_SECCION.
     */
    public static Bundle getBundleArgs(CMSItem item,
                                       String cmsItemURL,
                                       String nextTitle,
                                       String previousTitle,
                                       boolean autoLoad,
                                       String seccion,
                                       String from){
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_CMS_ITEM, item);
        bundle.putString(ARG_CMS_ITEM_NEXT, nextTitle);
        bundle.putString(ARG_CMS_ITEM_PREVIOUS, previousTitle);
        bundle.putBoolean(ARG_AUTOLOAD, autoLoad);
        bundle.putString(ARG_CMS_URL, cmsItemURL);
        if (seccion != null) {
            bundle.putString(ARG_SECCION, seccion);
        }
        if (from != null) {
            bundle.putString(ARG_FROM, from);
        }
        return bundle;
    }

    public UECMSItemDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Order matters here. Arguments are read first, then a saved URL overrides the argument URL. A
     * saved bundle without the key makes getString return null, which wipes the argument URL. A
     * lite item left with no URL then gets one derived from its link by getJSONFromUrl.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            cmsItem = getArguments().getParcelable(ARG_CMS_ITEM);
            cmsItemURL = getArguments().getString(ARG_CMS_URL);
            nextTitle = getArguments().getString(ARG_CMS_ITEM_NEXT);
            previousTitle = getArguments().getString(ARG_CMS_ITEM_PREVIOUS);
            autoLoad = getArguments().getBoolean(ARG_AUTOLOAD);
            mSeccion = getArguments().getString(ARG_SECCION);
            mFrom = getArguments().getString(ARG_FROM);
        }

        if (savedInstanceState!= null){
            cmsItemURL = savedInstanceState.getString(KEY_CMS_ITEM_URL);
        }

        if (cmsItem != null && cmsItem.isLiteVersion() && cmsItemURL == null) {
            cmsItemURL = getJSONFromUrl();
        }

        if (getActivity() != null) {
            // Search API setup runs only while attached to an activity; otherwise the flag stays
            // false and googleSearchApiStartCheck never starts it.
            googleSearchApiIniciated = googleSearchApiInit();
        }

        mPagerDirection = DETAIL_PAGER_NO_DIRECTION;
    }

    /**
     * Looks up the status views in the view returned by the superclass. Any id may be absent from
     * a layout, so text and image are set only on views that were found.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null){
            // Progress animation and error elements
            progressView = view.findViewById(R.id.ue_cms_item_progress_view);
            errorView = view.findViewById(R.id.ue_cms_item_error_view);
            contentView = view.findViewById(R.id.ue_cms_item_detail_container);

            progressText = view.findViewById(R.id.ue_cms_item_progress_text);
            errorText = view.findViewById(R.id.ue_cms_item_error_text);
            errorImage = view.findViewById(R.id.ue_cms_item_error_image);

            if (progressText != null) {
                progressText.setText(getProgressTextResource());
            }

            if (errorText != null) {
                errorText.setText(getErrorTextResource());
            }

            if (errorImage != null) {
                errorImage.setImageResource(getErrorDrawableResource());
            }
        }
        return view;
    }


    protected int getTopPaddingResource() {
        return R.dimen.abc_action_bar_default_height_material;
    }
    @Override
    protected int getLayoutToLoad() {
        return R.layout.fragment_ue_noticia_detail;
    }


    /**
     * The font size is applied before initCMSItem, so every cell bound afterwards uses it. Storing
     * it in textSizeFont gives onResume its baseline.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UEViewHolder.setTextSizeMod(textSizeFont = getInitialFontSize());
        initCMSItem();
    }

    /**
     * Ensures a URL survives recreation. If none is known but the item is, it is derived from the
     * item link. An empty result is not saved, so onCreate then reads null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (TextUtils.isEmpty(cmsItemURL) && cmsItem != null){
            cmsItemURL = getJSONFromUrl();
        }
        if (!TextUtils.isEmpty(cmsItemURL)) {
            outState.putString(KEY_CMS_ITEM_URL, cmsItemURL);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs each time the page becomes visible. If the item is already loaded, analiticaTracked is
     * reset so analytics fire once per showing, and reloadAds marks ads pending so checkHuecos can
     * start them again. If it is not loaded yet, onPopulateCMSItemFinish does this work later.
     */
    @Override
    public void fragmentIsVisibleToUser() {
        fragmentActive = true;
        if (itemLoaded) {
            analiticaTracked = false;
            reloadAds();
            checkAnalitica();
            checkHuecos();
        }
        googleSearchApiStartCheck();
    }

    /**
     * Hook for subclasses. Returning false leaves mStartLoadHuecosPending as it is, so ads already
     * started are not restarted when the page is shown again.
     */
    protected boolean reloadAdsWhenVisibilityChanges() {
        return true;
    }

    protected void reloadAds() {
        if (reloadAdsWhenVisibilityChanges()) {
            mStartLoadHuecosPending = true;
        }
    }

    /**
     * A parent fragment implementing the listener takes precedence over the hosting activity. If
     * neither implements it, mListener stays null, since onDetach cleared it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() != null && (getParentFragment() instanceof OnUECMSItemDetailListener)){
            mListener = (OnUECMSItemDetailListener) getParentFragment();
        } else {
            if (context instanceof OnUECMSItemDetailListener) {
                mListener = (OnUECMSItemDetailListener) context;
            }
        }
    }

    /**
     * Pairs with onStop, which calls googleSearchApiStopCheck, so the search API can run only
     * between start and stop.
     */
    @Override
    public void onStart() {
        super.onStart();
        googleSearchApiStartCheck();
    }

    /**
     * Cancelling the parse task makes its onPostExecute return early. A network request still in
     * flight is not cancelled here; its callbacks return through the isAdded check instead. Item
     * state, the adapter contents and the status views are cleared before super.onDetach.
     */
    @Override
    public void onDetach() {
        mListener = null;
        if (mTask != null) {
            mTask.cancel(true);
            mTask = null;
        }
        cmsItemURL = null;
        nextTitle = null;
        previousTitle = null;
        cmsItem = null;
        mFrom = null;
        mSeccion = null;
        if (mAdapter != null) {
            mAdapter.clear();
        }
        mAdapter = null;

        if (errorText != null){
            errorText.clearComposingText();

            errorText.setText(null);
        }

        if (progressText != null){
            progressText.clearComposingText();

            progressText.setText(null);
        }

        if (errorImage != null){
            errorImage.setImageDrawable(null);
        }

        super.onDetach();
    }

    /**
     * Ad views are paused through the adapter before the fragment pauses; they resume in onResume.
     */
    @Override
    public void onPause() {
        if (mAdapter != null) {
            mAdapter.pauseHuecos();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        googleSearchApiStopCheck();
    }

    /**
     * The font setting may have changed while the page was away. For example, with textSizeFont 0
     * and getInitialFontSize now returning 2, changeFontSize(2) rebinds every cell. Nothing
     * happens before an adapter exists.
     */
    @Override
    public void onResume() {
        if (mAdapter != null) {
            final int newSize = getInitialFontSize();
            if (newSize != textSizeFont) {
                changeFontSize(newSize);
            }
            mAdapter.resumeHuecos();
        }
        super.onResume();
    }

    /**
     * Dereferences cmsItem, so it needs a non-null item. Each replacement domain from the master
     * config is substituted in map iteration order, then ".html" becomes ".json". For example, a
     * link ending in "/noticia.html" ends in "/noticia.json". A null or empty link is returned
     * unchanged.
     */
    public String getJSONFromUrl() {
        String url = cmsItem.getLink();
        Map<String, String> mapReplacements = UEMaster.getMaster(getContext()).getReplacementDomains();
        if (!TextUtils.isEmpty(url)) {
            if (mapReplacements != null && !mapReplacements.isEmpty()) {
                for (String key : mapReplacements.keySet()) {
                    String value = mapReplacements.get(key);
                    if (key != null && value != null) {
                        url = url.replace(key, value);
                    }
                }
            }
            url = url.replace(".html", ".json");
        }
        return url;
    }

    /**
     * The size is static on UEViewHolder, so it reaches every holder. notifyDataSetChanged rebinds
     * the cells while the progress and then the content views are shown. Without an adapter, only
     * the stored size changes.
     */
    public void changeFontSize(final int size) {
        UEViewHolder.setTextSizeMod(size);
        this.textSizeFont = size;
        if (mAdapter != null) {
            showProgressView();
            mAdapter.notifyDataSetChanged();
            showContentView();
        }
    }

    /**
     * Three cases. A lite item is fetched from the known URL or from one derived from its link. A
     * full item is rendered at once. With no item, the URL alone is fetched. With neither item nor
     * URL, nothing is loaded.
     */
    protected void initCMSItem() {
        if (cmsItem != null) {
            if (cmsItem.isLiteVersion()) {
                if (cmsItemURL != null){
                    launchCMSItemTask(cmsItemURL);
                } else {
                    launchCMSItemTask(getJSONFromUrl());
                }
            } else {
                showProgressView();
                populateCMSItem();
            }
        } else {
            if (cmsItemURL != null) {
                launchCMSItemTask(cmsItemURL);
            }
        }
    }

    /**
     * The adapter is built only while the fragment is added and has an activity.
     * onPopulateCMSItemFinish still runs in either case, so itemLoaded turns true even if no
     * adapter was created.
     */
    protected void populateCMSItem() {
        //Seteo del contenido del cmsItem cargado
        final FragmentActivity activity = getActivity();
        if(isAdded() && activity!=null){
            mAdapter = instanciateArrayAdapter();
            fillListWith(mAdapter);
        }
        onPopulateCMSItemFinish();
    }

    public CMSArrayAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * It is called when the {@link CMSArrayAdapter} has been created but is still not attached to the RecyclerView
     */
    protected abstract void fillListWith(RecyclerView.Adapter adapter);

    /**
     * Called when the content of the {@link CMSItem} has been populated.
     *
     */
    protected void onPopulateCMSItemFinish() {
        itemLoaded = true;
        // Only the page the user is looking at sends analytics and loads ads now; other pages wait
        // for fragmentIsVisibleToUser.
        if (getUserVisibleHint()) {
            checkAnalitica();
            checkHuecos();
        }
        googleSearchApiStartCheck();
        showContentView();
    }

    /**
     * Passed to the parser in parseItem; the default false is sent on every parse unless a
     * subclass overrides it.
     */
    protected boolean isRedireccionAllowed() {
        return false;
    }

    /**
     * Lets a subclass turn off unwanted-element judging for a given payload even when the master
     * config enables it.
     */
    protected boolean ignoreAtomos(String data) {
        return false;
    }

    protected boolean googleSearchApiInit() {
        return false;
    }

    /**
     * Starts the search API only once the item is loaded, the page has been visible, and init
     * succeeded. The started flag prevents a second start until googleSearchApiStopCheck resets
     * it.
     */
    protected void googleSearchApiStartCheck() {
        if (!googleSearchApiStarted && itemLoaded && fragmentActive && googleSearchApiIniciated) {
            googleSearchApiStart();
            googleSearchApiStarted = true;
        }
    }

    protected void googleSearchApiStart() {

    }

    protected void googleSearchApiStopCheck() {
        if (googleSearchApiStarted && cmsItem != null && googleSearchApiIniciated) {
            googleSearchApiStop();
            googleSearchApiStarted = false;
        }
    }

    protected void googleSearchApiStop() {

    }

    protected abstract void setCountBeforeTitleLine(int countBeforeTitleLine);

    protected abstract void setCountBeforeElements(int countBeforeElements);

    public abstract ArrayList<CMSCell> getCellsList();

    public abstract int getCountBeforeTitleLine();

    public abstract int getCountBeforeElements();

    /**
     * Passed as the varargs ad positions to the adapter constructor; the default null leaves
     * placement to the adapter.
     */
    protected Integer[] getHuecosPositions() {
        return null;
    }

    /**
     * The adapter asks this to group consecutive cells into sections; the default true treats
     * every pair as one section.
     */
    protected boolean isTheSameSection(CMSCell compare, CMSCell anterior) {
        return true;
    }

    protected Class<H> getHuecosClass() {
        return null;
    }

    protected int getErrorTextResource() {
        return R.string.noticia_error_text;
    }

    protected int getProgressTextResource() {
        return R.string.noticia_progress_text;
    }

    protected int getErrorDrawableResource() {
        return android.R.drawable.ic_dialog_alert;
    }

    /**
     * A non-null map switches launchCMSItemTask to the header-carrying request.
     */
    protected Map<String, String> getHeaders(final String url) {
        return null;
    }

    protected void showErrorView() {
        Utils.changeVisibility(getContext(), errorView, progressView, contentView);
    }

    protected void showProgressView() {
        Utils.changeVisibility(getContext(), progressView, errorView);
    }

    protected void showContentView() {
        Utils.changeVisibility(getContext(), contentView, errorView, progressView);
    }

    /**
     * Called twice per load: false gives the item rules and true gives the multimedia rules; both
     * default to null.
     */
    protected String getRulesJson(boolean needMultimediaImagen) {
        return null;
    }

    /**
     * Runs on the background thread from doInBackground, so overrides must not touch views.
     * Unwanted-element judging is on only when the master config enables it and ignoreAtomos
     * returns false for this payload. The JSON service type is used on every call.
     */
    protected CMSItem parseItem(String data, String rules, String rulesMultimedia) {
        boolean judgeUnwantedElements = UEMaster.isUseAtomos(getContext()) && !ignoreAtomos(data);
        UECMSParser.TypeService service = UECMSParser.TypeService.JSON;
        return UECMSParser.getInstance(service, judgeUnwantedElements)
                .parseItem(data, isRedireccionAllowed(), false, false , rules, rulesMultimedia);
    }

    /**
     * A null or empty URL does nothing, leaving the status views as they are. Both callbacks drop
     * their result when the fragment is no longer added, so a late answer cannot touch released
     * views.
     */
    protected void launchCMSItemTask(final String url) {
        if (!TextUtils.isEmpty(url)) {
            ConnectionsInterface connectionsInterface = new ConnectionsInterface() {
                @Override
                public void onSuccess(String response) {
                    // A response that arrives once the fragment has left is dropped.
                    if (!isAdded()) return;
                    startParsing(response, getRulesJson(false), getRulesJson(true));
                }

                @Override
                public void onError(String error) {
                    if (!isAdded()) return;
                    showErrorView();
                }
            };
            // The presence of headers decides which request variant is used.
            Map<String, String> headers = getHeaders(url);
            if (headers != null) {
                UECoreManager.Companion.getInstance().getConnectionsDataInterface().getStringRequestWithHeaders(url, headers, connectionsInterface);
            } else {
                UECoreManager.Companion.getInstance().getConnectionsDataInterface().getStringRequest(url, true, connectionsInterface);
            }
        }
    }

    /**
     * Each call creates a new task, because an AsyncTask can run only once. The thread-pool
     * executor lets the parse run alongside other AsyncTasks instead of queueing behind them.
     */
    protected void startParsing(String cmsItemJson, String rules, String rulesMultimedia) {
        mTask = new GetCMSItemServiceTask();
        mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cmsItemJson, rules, rulesMultimedia);
    }

    /**
     * Cells come from the subclass through getCellsList, and ads from the cached loadHuecosList.
     * With no activity, null is returned and populateCMSItem stores a null adapter.
     */
    protected CMSArrayAdapter instanciateArrayAdapter() {
        FragmentActivity activity = getActivity();
        CMSArrayAdapter adapter = null;
        if (activity != null){
            adapter = new CMSArrayAdapter(activity, getCellsList(), loadHuecosList(), CMSCell.class, getHuecosClass(), getHuecosPositions());
        }
        return adapter;
    }

    protected int getViewTypeCountCustomization() {
        return 4;
    }

    /**
     * Read when the view is created and on every resume; the default 0 matches the initial
     * textSizeFont, so no rebind happens unless a subclass changes it.
     */
    protected int getInitialFontSize() {
        return 0;
    }

    /**
     * Receives the parse result, which may be null, before it is applied or the error view is
     * shown.
     */
    protected void onPostExecuteGetCMSItemServiceTask(CMSItem result) {

    }

    /**
     * The progress view is shown on the UI thread before parsing. Any exception from parseItem is
     * printed and turned into a null result, and a null result shows the error view.
     */
    protected class GetCMSItemServiceTask extends AsyncTask<String, Void, CMSItem> {

        @Override
        protected void onPreExecute() {
            showProgressView();
        }

        @Override
        protected CMSItem doInBackground(String... params) {
            // This local shadows the field; the field is only assigned in onPostExecute, on the UI
            // thread.
            CMSItem cmsItem = null;
            try {
                String item = params[0];
                String rules_json = params[1];
                String rules_multimedia = params[2];
                cmsItem = parseItem(item, rules_json, rules_multimedia);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return cmsItem;
        }

        @Override
        protected void onPostExecute(CMSItem result) {
            // A task cancelled in onDetach must not populate a detached fragment.
            if (isCancelled()) return;
            onPostExecuteGetCMSItemServiceTask(result);
            if (result != null) {
                cmsItem = result;
                populateCMSItem();
            } else {
                showErrorView();
            }
            mTask = null;
        }

    }

    /**
     * Maps cell classes to view type ids; a null cell or any other class becomes TYPE_CMS_CELL.
     */
    protected int getItemViewTypeCustomization(CMSCell item, int position) {
        if (item != null) {
            if (item instanceof ElementTitulo) {
                return TYPE_TITLE;
            } else if (item instanceof ElementEntradilla) {
                return TYPE_ENTRADILLA;
            } else if (item instanceof ElementFirmas) {
                return TYPE_AUTOR;
            }
        }
        return TYPE_CMS_CELL;
    }

    /**
     * Any view type other than title, lead or byline, including ids a subclass adds without
     * overriding this method, gets a text cell holder.
     */
    protected RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            return onCreateViewHolderTitle(parent, viewType);
        } else if (viewType == TYPE_ENTRADILLA) {
            return onCreateViewHolderEntradilla(parent, viewType);
        } else if (viewType == TYPE_AUTOR) {
            return onCreateViewHolderFirmas(parent, viewType);
        } else {
            return onCreateViewHolderTextCell(parent, viewType);
        }
    }

    protected abstract void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position, CMSCell item);

    /**
     * Lets a subclass wrap or replace the ad holder the adapter created; the default returns it
     * unchanged.
     */
    public RecyclerView.ViewHolder onCreateViewHolderHueco(RecyclerView.ViewHolder viewHolder, ViewGroup parent) {
        return viewHolder;
    }

    protected View getHuecoView(int position, H item, ViewGroup parent) {
        return null;
    }

    protected void onBindViewHolderSection(RecyclerView.ViewHolder holder, int position, CMSCell item) {
    }

    protected RecyclerView.ViewHolder onCreateViewHolderSection(ViewGroup parent) {
        return null;
    }

    /**************** DEFAULT IMPLEMENTATION ********************/

    protected RecyclerView.ViewHolder onCreateViewHolderTitle(ViewGroup parent, int viewType) {
        return TituloViewHolder.onCreateViewHolderTitle(parent, viewType);
    }

    protected void onBindViewHolderTitle(TituloViewHolder holder, int position, CMSCell item, boolean isMediaPremium) {
        holder.onBindViewHolderTitle(position, item, isMediaPremium);
    }

    /**
     * The cast assumes the factory returns a FirmasViewHolder. The album flag reflects the item
     * loaded when the holder is created.
     */
    protected RecyclerView.ViewHolder onCreateViewHolderFirmas(ViewGroup parent, int viewType) {
        FirmasViewHolder holder = (FirmasViewHolder) FirmasViewHolder.onCreateViewHolderFirmas(parent, viewType);
        if (cmsItem instanceof AlbumItem) {
            holder.isAlbum(true);
        }

        return holder;
    }

    protected void onBindViewHolderFirmas(FirmasViewHolder holder, int position, CMSCell item) {
        holder.onBindViewHolderFirmas(position, item);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderEntradilla(ViewGroup parent, int viewType) {
        return EntradillaViewHolder.onCreateViewHolderEntradilla(parent, viewType);
    }

    protected void onBindViewHolderEntradilla(EntradillaViewHolder holder, int position, CMSCell item) {
        holder.onBindViewHolderEntradilla(position, item);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderTextCell(ViewGroup parent, int viewType) {
        return TextCellViewHolder.onCreateViewHolderTextCell(parent, viewType);
    }

    protected void onBindViewHolderTextCell(TextCellViewHolder holder, int position, CMSCell item) {
        holder.onBindViewHolderTextCell(position, item);
    }

    /**
     * Caches the subclass list in mListHuecos. A null result stays null, so getHuecosList is asked
     * again on the next call, and startLoadHuecos keeps its pending flag set.
     */
    protected List<H> loadHuecosList() {
        if (mListHuecos == null) {
            mListHuecos = getHuecosList();
        }
        return mListHuecos;
    }

    protected List<H> getHuecosList() {
        return null;
    }

    /**
     * Adapter that routes view creation, binding, section grouping and ad handling back to
     * fragment methods, so subclasses customize the list by overriding the fragment rather than
     * the adapter.
     */
    public class CMSArrayAdapter extends SectionablePublicidadRecyclerAdapter<CMSCell, H> {



        boolean delete = false;

        public CMSArrayAdapter(Context context, Class<CMSCell> cmsCellClass, Class<H> huecoClass) throws NullPointerException {
            super(context, cmsCellClass, huecoClass);
        }

        public CMSArrayAdapter(Context context, ArrayList<CMSCell> cells, List<H> listHuecos, Class<CMSCell> cmsClass, Class<H> huecoClass, Integer... huecosPosition) {
            super(context, cells, listHuecos, cmsClass, huecoClass, huecosPosition);
        }

        public CMSArrayAdapter(Context context, ArrayList<MultimediaImagen> items, List<H> listHuecos, Class<MultimediaImagen> aClass, Class<H> huecoClass, Integer[] integers, Class<CMSCell> cmsCellClass, Class<H> huecoClass1, Integer... huecosPosition) {
            super(context, listHuecos, cmsCellClass, huecoClass1, huecosPosition);
        }

        public CMSArrayAdapter(Context context, List<CMSCell> items, Class<CMSCell> cmsCellClass, Class<H> huecoClass) {
            super(context, items, cmsCellClass, huecoClass);
        }

        @Override
        public boolean isTheSameSection(CMSCell compare, CMSCell anterior) {
            return UECMSItemDetailFragment.this.isTheSameSection(compare, anterior);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            return UECMSItemDetailFragment.this.onCreateViewHolderItem(parent, viewType);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderSection(ViewGroup parent) {
            return UECMSItemDetailFragment.this.onCreateViewHolderSection(parent);
        }

        /**
         * Dispatches on the holder's class. Only the title receives the media-premium flag;
         * holders of any other class go to the subclass's abstract onBindViewHolderItem.
         */
        @Override
        public void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position, CMSCell item) {

            if (holder instanceof TituloViewHolder) {
                UECMSItemDetailFragment.this.onBindViewHolderTitle((TituloViewHolder) holder, position, item, isMediaProNoticiaAndPremium);
            } else if (holder instanceof EntradillaViewHolder) {
                UECMSItemDetailFragment.this.onBindViewHolderEntradilla((EntradillaViewHolder) holder, position, item);
            } else if (holder instanceof FirmasViewHolder) {
                UECMSItemDetailFragment.this.onBindViewHolderFirmas((FirmasViewHolder) holder, position, item);
            } else {
                UECMSItemDetailFragment.this.onBindViewHolderItem(holder, position, item);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderHueco(ViewGroup parent) {
            RecyclerView.ViewHolder holder = super.onCreateViewHolderHueco(parent);
            return UECMSItemDetailFragment.this.onCreateViewHolderHueco(holder, parent);
        }

        @Override
        public View getHuecoView(int position, H item, ViewGroup parent) {
            return UECMSItemDetailFragment.this.getHuecoView(position, item, parent);
        }

        @Override
        public void onBindViewHolderSection(RecyclerView.ViewHolder holder, int position, CMSCell item) {
            UECMSItemDetailFragment.this.onBindViewHolderSection(holder, position, item);
        }

        @Override
        public void pauseHueco(View view) {
            UECMSItemDetailFragment.this.pauseHueco(view);
        }

        @Override
        public void resumeHueco(View view) {
            UECMSItemDetailFragment.this.resumeHueco(view);
        }

        /**
         * Looks up the cell at the adapter position so the fragment can pick the type from the
         * cell itself.
         */
        @Override
        public int getItemViewTypeCustomization(int position) {
            CMSCell item = getItem(position);
            return UECMSItemDetailFragment.this.getItemViewTypeCustomization(item, position);
        }

        @Override
        public int getViewTypeCount() {
            return UECMSItemDetailFragment.this.getViewTypeCountCustomization();
        }

        /**
         * Ads start only on the page the user sees, so pages kept offscreen in a pager do not load
         * them.
         */
        @Override
        public void startLoadHueco(View view, H item) {
            if (UECMSItemDetailFragment.this.getUserVisibleHint()) {
                UECMSItemDetailFragment.this.startLoadHueco(view, item);
            }
        }

        /**
         * Same visibility gate for the bulk load; the fragment's startLoadHuecos clears its
         * pending flag even when this gate skips the load.
         */
        @Override
        public void startLoadHuecos() {
            if (UECMSItemDetailFragment.this.getUserVisibleHint()) {
                super.startLoadHuecos();
            }
        }

        /**
         * Lets UEViewHolder subclasses release what they hold when RecyclerView reuses them.
         */
        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
            if (holder instanceof UEViewHolder) {
                ((UEViewHolder) holder).recycleHolder();
            }
        }
    }

    protected void startLoadHueco(View hueco, H item) {

    }

    protected void pauseHueco(View hueco) {

    }

    protected void resumeHueco(View hueco) {

    }

    public Multimedia getImagePrincipalVertical() {
        return null;
    }

    /**
     * Loads ads at most once per pending cycle. For example, the first call with a list and an
     * adapter loads and clears the flag, and a second call does nothing. If the list or adapter is
     * missing, the flag is set so a later call can load.
     */
    public void startLoadHuecos() {
        if (mListHuecos != null && mAdapter != null) {
            if (mStartLoadHuecosPending) {
                mAdapter.startLoadHuecos();
                mStartLoadHuecosPending = false;
            }
        } else {
            mStartLoadHuecosPending = true;
        }
    }

    public int getPagerDirection() {
        return mPagerDirection;
    }

    public void setPagerDirection(int mPagerDirection) {
        this.mPagerDirection = mPagerDirection;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Loads ads only when the page is visible and the item is loaded; called from both of those
     * transitions.
     */
    private void checkHuecos() {
        if (getUserVisibleHint() && itemLoaded) {
            startLoadHuecos();
        }
    }

    /**
     * Sends analytics once until fragmentIsVisibleToUser resets the flag for a new showing.
     */
    private void checkAnalitica() {
        if (!analiticaTracked) {
            sendAnalytics();
            analiticaTracked = true;
        }
    }

    /**
     * Default only logs an error; subclasses are expected to override it with real tracking.
     */
    public void sendAnalytics() {
        Log.e(TAG, "sendAnalytics: Override this method to send analytics");
    }

    public abstract View getContentView();

    /**
     * Implemented by the parent fragment or the activity and found in onAttach.
     */
    public interface OnUECMSItemDetailListener {

        void onNextClick();

        void onPreviousClick();

        void onScrollEnd();

        void onNoticiaScroll(int scrollY, int oldScrollY, int currentScroll, CMSItem item);

    }

    public interface OnCMSHolderActionListener {

        void onSumarioTitleClick(String url);

        void onSubtituloClick(String url);

        /// Se utiliza para las videos de youtube.
        void onYoutubeVideoClick(String mCode);

        /// Se utiliza para las videos de ooyala.
        void onOoyalaVideoClick(String mCode);

        // Se utiliza para los videos de dailymotion.
        void onDailymotionVideoClick(String url);

        // Se utiliza para las videos nativos
        void onMultimediaVideoClick(MultimediaVideo mMultimedia);

        // Se utiliza para videos de MediaPro
        void onMultimediaMPVideoClick(ElementMediaPro mMultimedia);

        void onNewNoticiaDetailClick(int position);

        void onNoticiaImageClick(View viewImage,MultimediaImagen mImagen);

        void onAlbumImageClick(View viewImage,MultimediaImagen mImagen);

        void onAlbumImageShareClick(View view, ImageView viewImage, MultimediaImagen mImagen);
    }

}
