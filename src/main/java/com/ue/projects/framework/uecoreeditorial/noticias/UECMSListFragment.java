package com.ue.projects.framework.uecoreeditorial.noticias;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ProgressBar;

import androidx.browser.customtabs.CustomTabsService;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSList;
import com.ue.projects.framework.uecmsparser.parsers.noticias.UECMSParser;
import com.ue.projects.framework.uecollections.adapters.SectionablePublicidadRecyclerAdapter;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.UEBaseFragment;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.datatype.cmslist.BlankElement;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.NoticiaViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.UECMSListInteractionListener;
import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionsInterface;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;
import com.ue.projects.framework.uecoreeditorial.utils.chrometab.CustomTabActivityHelper;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.framework.uemenu.datatypes.NavegacionContinuaMenuItem;
import com.ue.projects.framework.uemenu.decorator.DividerItemDecoration;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

/**
 * List of the CMS items of a menu item (a "portadilla"). It requests the menu item's URL, parses
 * the response into a CMSList and shows it in a RecyclerView with section headers and ad slots
 * ("huecos") of type H, with pull to refresh and progress and error views. When the menu item has
 * continuous-navigation entries, their items are appended one block at a time, each block under a
 * header with its title, as the end of the list comes into view.
 * <p>
 * Arguments: "arg_menu_item" (the MenuItem) and "arg_auto_load" (false to load only when the
 * fragment becomes visible to the user, as in a pager; true when absent). A list installed with
 * setCMSList before onCreate is shown without a request.
 * <p>
 * Subclasses change the parsing (parseItem), the cells (view types, holders and binding), the
 * sections and the huecos through the protected methods. Clicks on items that isCMSItemSoportado
 * accepts go to the parent fragment or activity when it implements {@link OnUECMSListListener};
 * the others open their link in a custom tab.
 */
public abstract class UECMSListFragment<H> extends UEBaseFragment implements SwipeRefreshLayout.OnRefreshListener, UECMSListInteractionListener {

    /**
     * Argument keys. The values are read once, in onCreate.
     */
    private static final String ARG_MENU_ITEM = "arg_menu_item";
    private static final String ARG_AUTO_LOAD = "arg_auto_load";

    /**
     * Item view types of the base; subclasses number theirs from getViewTypeCount() on.
     */
    protected static final int TYPE_NOTICIA = 0;
    /**
     * Row of the trailing BlankElement: an indeterminate progress bar shown while
     * continuous-navigation entries are left.
     */
    protected static final int TYPE_BLANK = 1;

    /**
     * Read from the arguments. loadCMSList dereferences it on every load, pull to refresh
     * included.
     */
    protected MenuItem menuItem;
    /**
     * null until a list is loaded or installed. It is kept across onDestroyView, so a recreated
     * view shows it without a new request.
     */
    protected CMSList mCMSList;
    /**
     * Rebuilt on every populate and cleared with the view. loadCMSList takes null to mean that no
     * list is on screen.
     */
    protected CMSListAdapter mAdapter;
    protected RecyclerView mCMSItemRecyclerView;
    protected SwipeRefreshLayout refreshContainer;
    protected View progressView;
    protected View errorView;

    /**
     * Huecos of the list; the base leaves it to subclasses, which may cache getHuecosList here.
     */
    protected List<H> mListHuecos;

    /**
     * Continuous-navigation entries still to be appended, the next one on top. The app's list
     * starts a fresh, empty stack on each rebuild, so no entry is ever appended here.
     */
    protected Stack<NavegacionContinuaMenuItem> navegacionContinuaMenuItems = new Stack<>();

    private boolean autoLoad = true;
    /**
     * Kept across view recreation, so a view recreated while a request is in flight shows the
     * progress view instead of sending a second request.
     */
    private boolean mLoading = false;

    private OnUECMSListListener mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments menuItem stays null and autoLoad stays true.
        if (getArguments() != null) {
            menuItem = getArguments().getParcelable(ARG_MENU_ITEM);
            autoLoad = getArguments().getBoolean(ARG_AUTO_LOAD, true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment that implements the listener wins over the activity.
        if (getParentFragment() instanceof OnUECMSListListener) {
            mListener = (OnUECMSListListener) getParentFragment();
        } else if (context instanceof OnUECMSListListener) {
            mListener = (OnUECMSListListener) context;
        }
    }

    @Override
    public void onDetach() {
        // Cleared so that clicks after detach do not reach the old host.
        mListener = null;
        super.onDetach();
    }

    @Override
    protected int getLayoutToLoad() {
        return R.layout.ue_cms_list_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        refreshContainer = view.findViewById(R.id.ue_cms_list_refresh);
        mCMSItemRecyclerView = view.findViewById(R.id.ue_cms_list_recycler);
        ViewGroup progressContainer = view.findViewById(R.id.ue_cms_list_progress_container);
        ViewGroup errorContainer = view.findViewById(R.id.ue_cms_list_error_container);

        // Attached to their containers, and the containers are what get shown and hidden, so each
        // layer switches as a whole.
        inflater.inflate(getProgresLayoutResource(), progressContainer, true);
        inflater.inflate(getErrorLayoutResource(), errorContainer, true);
        progressView = progressContainer;
        errorView = errorContainer;

        // Its saved state is what populateNavigationContinuousList carries over when the adapter
        // is rebuilt.
        mCMSItemRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        RecyclerView.ItemDecoration decoration = getItemDecorator();
        if (decoration != null) {
            mCMSItemRecyclerView.addItemDecoration(decoration);
        }

        refreshContainer.setOnRefreshListener(this);
        refreshContainer.setColorSchemeResources(getColorSchemeResources());
        refreshContainer.setProgressBackgroundColorSchemeResource(getProgressBackgroundColor());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters. A list already there, loaded earlier or installed with setCMSList, is
        // shown first. Then an in-flight request shows progress. Only then does autoLoad start a
        // request. With autoLoad false nothing happens until fragmentIsVisibleToUser.
        if (mCMSList != null) {
            populateCMSList();
        } else if (mLoading) {
            showProgressView();
        } else if (autoLoad) {
            loadCMSList();
        }
    }

    @Override
    public void onDestroyView() {
        // The view references are dropped but mCMSList stays. Callbacks that arrive later see the
        // nulls and leave the views alone.
        mAdapter = null;
        mCMSItemRecyclerView = null;
        refreshContainer = null;
        progressView = null;
        errorView = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        if (mAdapter != null) {
            // Paused and resumed together with the fragment.
            mAdapter.pauseHuecos();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mAdapter != null) {
            mAdapter.resumeHuecos();
        }
        super.onResume();
    }

    /**
     * Loads the list if it is not there yet; otherwise counts the view again and reloads the
     * huecos, which only load while the fragment is visible.
     */
    @Override
    public void fragmentIsVisibleToUser() {
        if (mCMSList == null) {
            if (!mLoading) {
                loadCMSList();
            }
        } else {
            sendAnalytics();
            if (mAdapter != null) {
                mAdapter.startLoadHuecos();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Set here so that loadCMSList sees the spinner running and keeps the progress view
        // hidden, even when onRefresh is called from code.
        if (refreshContainer != null) {
            refreshContainer.setRefreshing(true);
        }
        loadCMSList();
    }

    /**
     * Requests the menu item's URL. The progress view shows only while there is no list on
     * screen; a reload keeps the list and the refresh spinner.
     */
    private void loadCMSList() {
        final String url = menuItem.getUrl();
        // No request is made for an empty URL, and mLoading stays false.
        if (TextUtils.isEmpty(url)) {
            showErrorView();
            return;
        }
        mLoading = true;
        // The progress view is shown only on a first load. A reload keeps the list under the
        // refresh spinner.
        if (mAdapter == null && (refreshContainer == null || !refreshContainer.isRefreshing())) {
            showProgressView();
        }
        UECoreManager.Companion.getInstance().getConnectionsDataInterface().getStringRequest(url, true, new ConnectionsInterface() {
            @Override
            public void onSuccess(String response) {
                // Cleared even when the fragment is no longer added. The result is then dropped
                // and mCMSList stays null, so the next visibility loads again.
                mLoading = false;
                // The response can arrive after the fragment has left its activity.
                if (isAdded()) {
                    onCMSListLoaded(parseItem(response, UECMSParser.TypeService.JSON, url, menuItem.getId()));
                }
            }

            @Override
            public void onError(String error) {
                // A failed reload also hides a list that was already on screen, because
                // showErrorView hides the RecyclerView.
                mLoading = false;
                if (isAdded()) {
                    showErrorView();
                }
            }
        });
    }

    /**
     * Installs a freshly loaded list (null when it could not be parsed).
     */
    private void onCMSListLoaded(CMSList list) {
        mCMSList = list;
        // Without a view the list is only stored; onViewCreated shows it later.
        if (mCMSItemRecyclerView != null) {
            populateCMSList();
        }
        // Analytics are sent only for a non-empty list the user can see. Hidden pages send them
        // from fragmentIsVisibleToUser.
        if (mCMSList != null && !mCMSList.isEmpty() && getUserVisibleHint()) {
            sendAnalytics();
        }
    }

    /**
     * Parses the response of the list's URL. The default reads it with the framework's parser,
     * leaving out redirections unless isRedireccionAllowed.
     *
     * @param pOriginalUrl the URL the response came from
     * @param pMenuId      the id of the menu item shown
     * @return the list, or null when the response is not one
     */
    protected CMSList parseItem(String json, UECMSParser.TypeService pTypeService, String pOriginalUrl, String pMenuId) {
        return UECMSParser.getInstance(pTypeService).parseList(json, !isRedireccionAllowed(), null);
    }

    /**
     * Shows mCMSList, or the error view when there is none or it is empty. Runs when the list has
     * been loaded and whenever the view is created again.
     */
    protected void populateCMSList() {
        // An empty list counts as a failure and shows the error view.
        if (mCMSList == null || mCMSList.isEmpty()) {
            showErrorView();
            return;
        }
        populateNavigationContinuousList(mCMSList);
        showContentView();
    }

    /**
     * Replaces the shown list with the given one.
     */
    protected void updateCMSList(CMSList list) {
        // Unlike populateCMSList, this neither rejects an empty list nor switches which view is
        // visible.
        mCMSList = list;
        populateNavigationContinuousList(list);
    }

    /**
     * Builds the adapter over the list and puts it in the RecyclerView, keeping the scroll
     * position. A BlankElement is kept at the end of the list while continuous-navigation
     * entries are left, and removed when there are none.
     */
    protected void populateNavigationContinuousList(CMSList list) {
        // The list is changed in place, and the adjustment is the same however many times it runs.
        // For example, [a, b] with entries left becomes [a, b, blank], and [a, b, blank] with none
        // left becomes [a, b]. Repeated populates never stack blanks.
        boolean endsWithBlank = !list.isEmpty() && list.get(list.size() - 1) instanceof BlankElement;
        if (navegacionContinuaMenuItems.isEmpty() && endsWithBlank) {
            list.remove(list.size() - 1);
        } else if (!navegacionContinuaMenuItems.isEmpty() && !endsWithBlank) {
            list.add(new BlankElement());
        }

        FragmentActivity activity = getActivity();
        // Without a view or an activity only the trailing BlankElement is adjusted.
        if (mCMSItemRecyclerView == null || activity == null) {
            return;
        }
        List<H> huecos = getHuecosList();
        Integer[] huecosPositions = getHuecosPositions();
        // A new adapter each time. Preloaded views of the previous adapter are not carried over.
        mAdapter = new CMSListAdapter(activity, list.getCMSList(), huecos, getHuecosClass(), huecosPositions);
        // Preloading needs both the huecos and their positions.
        if (huecos != null && huecosPositions != null) {
            mAdapter.preloadHuecos(huecos, huecosPositions, mCMSItemRecyclerView);
        }

        RecyclerView.LayoutManager layoutManager = mCMSItemRecyclerView.getLayoutManager();
        // The state is saved before the adapter is swapped and restored after it, so the rebuilt
        // list opens where the old one was instead of at the top.
        Parcelable scrollState = layoutManager.onSaveInstanceState();
        mCMSItemRecyclerView.setAdapter(mAdapter);
        layoutManager.onRestoreInstanceState(scrollState);
    }

    protected void setCMSList(CMSList cmsList) {
        // Shown without a request only when called before the view is created. Later calls do not
        // refresh the screen.
        mCMSList = cmsList;
    }

    protected CMSList getCMSList() {
        return mCMSList;
    }

    /**
     * Progress and error views, each shown in its own layer over the list.
     */
    protected int getProgresLayoutResource() {
        return R.layout.loading_list_view;
    }

    protected int getErrorLayoutResource() {
        return R.layout.error_list_view;
    }

    protected void showProgressView() {
        // The list keeps its visibility: the progress layer covers it rather than replacing it.
        setVisibility(progressView, View.VISIBLE);
        setVisibility(errorView, View.GONE);
    }

    protected void showErrorView() {
        setVisibility(errorView, View.VISIBLE);
        setVisibility(progressView, View.GONE);
        setVisibility(mCMSItemRecyclerView, View.GONE);
        if (refreshContainer != null) {
            // The spinner is stopped whichever way the load ends.
            refreshContainer.setRefreshing(false);
        }
    }

    protected void showContentView() {
        setVisibility(mCMSItemRecyclerView, View.VISIBLE);
        setVisibility(progressView, View.GONE);
        setVisibility(errorView, View.GONE);
        if (refreshContainer != null) {
            refreshContainer.setRefreshing(false);
        }
    }

    private static void setVisibility(View view, int visibility) {
        // The views are null after onDestroyView.
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Colour resources of the pull-to-refresh spinner and of its background.
     */
    protected int getColorSchemeResources() {
        return android.R.color.holo_blue_dark;
    }

    protected int getProgressBackgroundColor() {
        return android.R.color.white;
    }

    /**
     * The decoration of the list: by default a divider of getColorDividerResource and
     * getDividerHeight pixels between rows; null for none.
     */
    protected RecyclerView.ItemDecoration getItemDecorator() {
        return new DividerItemDecoration(getContext(), RecyclerView.VERTICAL, getColorDividerResource(), getDividerHeight());
    }

    protected int getColorDividerResource() {
        return android.R.color.darker_gray;
    }

    protected int getDividerHeight() {
        // Height in pixels.
        return 1;
    }

    /**
     * Whether the list keeps the items that redirect to another URL.
     */
    protected boolean isRedireccionAllowed() {
        return false;
    }

    /**
     * Sent when the loaded list is shown to the user and each time the fragment becomes visible
     * again.
     */
    public void sendAnalytics() {
    }

    /***************************** Cells *****************************/

    /**
     * Number of item view types of the base; the adapter puts the hueco and section types after
     * them.
     */
    protected int getViewTypeCount() {
        // 2 covers TYPE_NOTICIA and TYPE_BLANK. A subclass with one more type numbers it 2 and
        // returns 3.
        return 2;
    }

    /**
     * @param position the adapter position of the item
     */
    protected int getItemViewTypeCustomization(CMSItem item, int position) {
        if (item instanceof BlankElement) {
            return TYPE_BLANK;
        }
        return TYPE_NOTICIA;
    }

    protected RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
        if (viewType == TYPE_BLANK) {
            // Built in code at full width, so it needs no layout resource.
            ProgressBar progressBar = new ProgressBar(parent.getContext());
            progressBar.setIndeterminate(true);
            progressBar.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Not a UEViewHolder, so onViewRecycled has nothing to reset for it.
            return new RecyclerView.ViewHolder(progressBar) {
            };
        }
        return onCreateViewHolderNoticiaItem(parent, viewType);
    }

    protected void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position, CMSItem item) {
        // Only NoticiaViewHolder cells are bound here; the blank row needs no binding.
        if (holder instanceof NoticiaViewHolder) {
            onBindViewHolderNoticiaItem((NoticiaViewHolder) holder, position, item, this);
        }
    }

    protected NoticiaViewHolder onCreateViewHolderNoticiaItem(ViewGroup parent, int viewType) {
        return NoticiaViewHolder.onCreate(parent);
    }

    protected void onBindViewHolderNoticiaItem(NoticiaViewHolder holder, int position, CMSItem item, UECMSListInteractionListener pListener) {
        // A new outline provider is asked for on every bind.
        holder.onBind(position, item, createImageOutlineProvider(), pListener);
    }

    /**
     * Outline the cells clip their images to; null leaves them unclipped.
     */
    protected ViewOutlineProvider createImageOutlineProvider() {
        // The outline follows the shape of the image view's background.
        return ViewOutlineProvider.BACKGROUND;
    }

    /**
     * @param itemPosition        an item of the list
     * @param itemPositionPlusOne the item that follows it
     * @return false to start a new section, with its header, at itemPositionPlusOne
     */
    protected abstract boolean isTheSameSection(Object itemPosition, Object itemPositionPlusOne);

    protected abstract RecyclerView.ViewHolder onCreateViewHolderSection(ViewGroup parent);

    /**
     * @param item the first item of the section
     */
    protected abstract void onBindViewHolderSection(RecyclerView.ViewHolder holder, int position, CMSItem item, UECMSListInteractionListener pListener);

    /***************************** Clicks *****************************/

    @Override
    public void onNoticiaClick(int position, View itemContainerView) {
        onCMSItemSelected(position, itemContainerView);
    }

    @Override
    public void onOpinionClick(int position, View itemContainerView) {
        onCMSItemSelected(position, itemContainerView);
    }

    /**
     * An item that isCMSItemSoportado accepts goes to the listener with its index in the list;
     * any other opens its link (the redirection's target for a redirection) in a custom tab, or
     * in whatever app shows it when no custom tab can.
     *
     * @param position the adapter position of the clicked cell
     */
    protected void onCMSItemSelected(int position, View view) {
        if (mAdapter == null || mCMSList == null) {
            return;
        }
        // Adapter positions also count section headers and huecos. A negative index means the
        // clicked row is not an item of mCMSList.
        int index = mAdapter.getOriginalItemPosition(position);
        if (index < 0) {
            return;
        }
        CMSItem item = mCMSList.get(index);
        if (!isCMSItemSoportado(item)) {
            // A redirection opens its target, any other item its own link.
            String link = item.isRedireccion() ? item.getLinkRedireccion() : item.getLink();
            Activity activity = getActivity();
            if (activity != null) {
                Utils.openOnChromeCustomTab(activity, link, new CustomTabActivityHelper.CustomTabFallback() {
                    @Override
                    public void openUri(Activity activity, Uri uri) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }

                    @Override
                    public String getCustomAction() {
                        return CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION;
                    }
                });
            }
        } else if (mListener != null) {
            mListener.onCMSItemSelected(mCMSList, index, view);
        }
    }

    /**
     * Whether the app shows the item itself. By default redirections are not shown, since their
     * content is elsewhere.
     */
    protected boolean isCMSItemSoportado(CMSItem item) {
        // Pairs with isRedireccionAllowed. When redirections are parsed into the list, by default
        // they open in a custom tab.
        return !item.isRedireccion();
    }

    /***************************** Huecos *****************************/

    protected List<H> getHuecosList() {
        // null means no huecos in the list.
        return null;
    }

    protected Class<H> getHuecosClass() {
        return null;
    }

    /**
     * Adapter position of each hueco of getHuecosList, in the same order; -1 leaves it out.
     */
    protected Integer[] getHuecosPositions() {
        // null positions also turn preloading off.
        return null;
    }

    /**
     * True for a hueco that starts loading as soon as the list is built rather than when it
     * comes into view.
     */
    protected boolean hasToPreload(H hueco) {
        return false;
    }

    /**
     * @param position the index of the hueco in getHuecosList
     * @return the view that shows the hueco, or null to leave its row empty
     */
    protected View getHuecoView(int position, H hueco, ViewGroup parent) {
        return null;
    }

    protected void startLoadHueco(View view, H hueco) {
    }

    protected void pauseHueco(View view) {
    }

    protected void resumeHueco(View view) {
    }

    /**
     * Adapter of the list: CMS items with section headers and huecos, everything delegated to the
     * fragment.
     */
    public class CMSListAdapter extends SectionablePublicidadRecyclerAdapter<CMSItem, H> {

        /**
         * Views of preloaded huecos, by hueco, until the list shows them.
         */
        private final Map<H, View> mPreloadedViews = new IdentityHashMap<>();
        /**
         * Preloaded views already loading, so showing them does not load them again.
         */
        private final Set<View> mLoadingViews = Collections.newSetFromMap(new IdentityHashMap<View, Boolean>());

        public CMSListAdapter(Context context, List<CMSItem> items, List<H> listHuecos, Class<H> huecoClass, Integer... huecosPosition) {
            super(context, items, listHuecos, CMSItem.class, huecoClass, huecosPosition);
        }

        /**
         * Creates and starts loading the views of the shown huecos that hasToPreload accepts.
         */
        void preloadHuecos(List<H> huecos, Integer[] positions, ViewGroup parent) {
            // Bounded by the shorter of the two arrays; the extra entries of the longer one are
            // ignored.
            for (int i = 0; i < huecos.size() && i < positions.length; i++) {
                H hueco = huecos.get(i);
                // A position of -1 leaves the hueco out and never preloads it.
                if (positions[i] >= 0 && hasToPreload(hueco)) {
                    View view = UECMSListFragment.this.getHuecoView(i, hueco, parent);
                    if (view != null) {
                        // Keyed by identity, so two equal huecos keep separate views.
                        mPreloadedViews.put(hueco, view);
                        // Marked so that the adapter's first start of this view is skipped, since
                        // its load has already begun.
                        mLoadingViews.add(view);
                        UECMSListFragment.this.startLoadHueco(view, hueco);
                    }
                }
            }
        }

        @Override
        public boolean isTheSameSection(CMSItem item, CMSItem previous) {
            // The adapter passes the item and then the one before it. The fragment's method takes
            // the earlier item first.
            return UECMSListFragment.this.isTheSameSection(previous, item);
        }

        @Override
        public int getViewTypeCount() {
            return UECMSListFragment.this.getViewTypeCount();
        }

        @Override
        public int getItemViewTypeCustomization(int position) {
            return UECMSListFragment.this.getItemViewTypeCustomization(getItem(position), position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            return UECMSListFragment.this.onCreateViewHolderItem(parent, viewType);
        }

        @Override
        public void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position, CMSItem item) {
            UECMSListFragment.this.onBindViewHolderItem(holder, position, item);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderSection(ViewGroup parent) {
            return UECMSListFragment.this.onCreateViewHolderSection(parent);
        }

        @Override
        public void onBindViewHolderSection(RecyclerView.ViewHolder holder, int position, CMSItem section) {
            UECMSListFragment.this.onBindViewHolderSection(holder, position, section, UECMSListFragment.this);
        }

        @Override
        public View getHuecoView(int position, H hueco, ViewGroup parent) {
            // Removed on first use, so a preloaded view is handed out once. Later binds of that
            // hueco get a fresh view from the fragment.
            View preloaded = mPreloadedViews.remove(hueco);
            if (preloaded != null) {
                return preloaded;
            }
            return UECMSListFragment.this.getHuecoView(position, hueco, parent);
        }

        /**
         * Huecos load only while the fragment is visible, so pages of a pager out of sight do
         * not request ads.
         */
        @Override
        public void startLoadHueco(View view, H hueco) {
            // Only the first start of a preloaded view is skipped; after removal, later starts
            // load it.
            if (mLoadingViews.remove(view)) {
                return;
            }
            // Out of sight nothing loads now. fragmentIsVisibleToUser starts the huecos once the
            // page is shown.
            if (getUserVisibleHint()) {
                UECMSListFragment.this.startLoadHueco(view, hueco);
            }
        }

        @Override
        public void pauseHueco(View view) {
            UECMSListFragment.this.pauseHueco(view);
        }

        @Override
        public void resumeHueco(View view) {
            UECMSListFragment.this.resumeHueco(view);
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
            // Lets cells release what they hold, such as list rows or a web page, when the
            // RecyclerView recycles them.
            if (holder instanceof UEViewHolder) {
                ((UEViewHolder) holder).recycleHolder();
            }
        }
    }

    /**
     * Told of the clicks on the items of the list.
     */
    public interface OnUECMSListListener {

        /**
         * @param cmsList  the list shown
         * @param position the index of the item in cmsList
         * @param view     the clicked cell
         */
        void onCMSItemSelected(CMSList cmsList, int position, View view);
    }
}
