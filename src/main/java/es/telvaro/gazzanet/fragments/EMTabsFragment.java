/*
 * Tab container built on TabsFragment for a menu item whose children become the tabs. newInstance
 * trims and extends that child list before storing the item in the arguments. onCreateView styles
 * the TabLayout and bolds the selected tab's title. onViewCreated opens a tab requested through
 * the item's extras and gives each tab a custom title view. As the pager's page listener it pauses
 * the page being left and activates the new one, tracked in mPositionSelected, while refresh
 * requests are sent on to child fragments that implement UERefreshFrame.
 */
package es.telvaro.gazzanet.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ue.projects.framework.uecoreeditorial.UEBaseFragment;
import com.ue.projects.framework.uecoreeditorial.UERefreshFrame;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;

import es.telvaro.gazzanet.R;

import java.util.List;

/**
 * Fragment que contiene las pestañas para los contenidos que necesiten de ellas y que se podrán
 * hacer swipe.
 */
public class EMTabsFragment extends TabsFragment implements UERefreshFrame, ViewPager.OnPageChangeListener {
    private static final String KEY_MENU_OPENED = "menuOpened";
    public static final int NO_DEF_POSITION = -1;


    /**
     * Only round-trips through the saved state under KEY_MENU_OPENED.
     */
    private boolean menuOpened = false;

    /**
     * NO_DEF_POSITION until the first selection, so that selection has no previous page to pause.
     */
    private int mPositionSelected = NO_DEF_POSITION;
    /**
     * Extras key holding the id of the tab to open; onViewCreated removes it, so it takes effect
     * once.
     */
    public static final String ARG_ID_TAB_SELECCIONADA = "tabSeleccionada";

    /**
     * @param itemMenu menu item whose children become the tabs
     * @param others   items inserted before the existing tabs
     * @return A new instance of fragment EMTabsFragment.
     */
    public static EMTabsFragment newInstance(MenuItem itemMenu, List<MenuItem> others) {

        // viewItem is the caller's object itself, so the trimming and insertion below change the
        // caller's child list too.
        MenuItem viewItem = itemMenu;

        EMTabsFragment tabsFragment = new EMTabsFragment();
        Bundle itemMenuArgs = new Bundle();

        // drop every child placed before the "portada" one (all of them when there is none)
        while (!viewItem.getChildren().isEmpty() && !"portada".equals(viewItem.getChildren().get(0).getActionType())) {
            viewItem.getChildren().remove(0);
        }

        // Example: children [a, b, portada, c] are trimmed to [portada, c], and others [x] then
        // give [x, portada, c].
        if (others != null && !others.isEmpty()) {
            viewItem.getChildren().addAll(0, others);
        }

        itemMenuArgs.putParcelable("viewitem", viewItem);
        tabsFragment.setArguments(itemMenuArgs);
        return tabsFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            menuOpened = savedInstanceState.getBoolean(KEY_MENU_OPENED);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_MENU_OPENED, menuOpened);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // With three or fewer tabs, fixed mode spreads them across the full width; with more, the
        // mode is left as it is.
        if (menuItem != null && menuItem.getChildren().size() <= 3) {
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        // Registers this fragment so that onPageSelected pauses and activates pages as the user
        // swipes.
        mViewPager.addOnPageChangeListener(this);

        mTabLayout.setBackgroundResource(R.color.tablayout_bg);

        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.tablayout_indicator));

        mTabLayout.setTabTextColors(getResources().getColor(R.color.tablayout_text),
                getResources().getColor(R.color.tablayout_text_selected));

        // oldType records the typeface before bolding, so onTabUnselected can return the title to
        // NORMAL with the same face.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView tabTextView = tab.getCustomView().findViewById(R.id.title_tab_tv);
                    oldType = tabTextView.getTypeface();
                    tabTextView.setTypeface(tabTextView.getTypeface(), Typeface.BOLD);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView tabTextView = tab.getCustomView().findViewById(R.id.title_tab_tv);
                    tabTextView.setTypeface(oldType, Typeface.NORMAL);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return view;
    }

    /**
     * Shared by the tab listener and onViewCreated; holds the last typeface captured before a
     * title was bolded.
     */
    Typeface oldType;

    @Override
    protected boolean disableTabLayoutWithOneElement() {
        return true;
    }

    @Override
    protected int getLayoutToLoad() {
        return R.layout.em_tabs_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // select the requested tab, if any
        if ((menuItem.getExtras() != null)
                && menuItem.getExtras().containsKey(ARG_ID_TAB_SELECCIONADA)) {
            String idTab = menuItem.getExtras().getString(ARG_ID_TAB_SELECCIONADA);
            // Starts at 0, so an id that matches no child, or a missing child list, opens the
            // first tab. Children with ids [x, portada, c] and id portada give 1.
            int tabPos = 0;
            if (menuItem.getChildren() != null) {
                int n = menuItem.getChildren().size();
                for (int i = 0; i < n; i++) {
                    MenuItem menuHijo = menuItem.getChildren().get(i);
                    if (menuHijo.getId().equals(idTab)) {
                        tabPos = i;
                        break;
                    }
                }
            }
            mViewPager.setCurrentItem(tabPos);
            // Removed so that a later recreation of the view does not force this tab again.
            menuItem.getExtras().remove(ARG_ID_TAB_SELECCIONADA);
        }

        View tab = null;
        boolean portada = false;
        for (int i = 0; i < menuItem.size(); i++) {
            MenuItem menuItemTab = menuItem.get(i);

            int layoutIdResource = -1;
            TabLayout.Tab tabToModify = mTabLayout.getTabAt(i);

            // Once a tab with id portada is seen, the flag stays set, so it and every later tab
            // use view_tab_default and earlier ones use view_tab_custom. Ids [x, portada, c] give
            // custom, default, default.
            if ((menuItemTab.getId().equals("portada")) || portada) {
                portada = true;
                if (tabToModify != null) {
                    layoutIdResource = R.layout.view_tab_default;
                }
            } else {
                if (tabToModify != null) {
                    layoutIdResource = R.layout.view_tab_custom;
                }
            }

            // Stays -1 when the TabLayout has no tab at this index, which also means tabToModify
            // is non-null inside this block.
            if (layoutIdResource != -1) {
                tab = View.inflate(getContext(), layoutIdResource, null);
                TextView tvTitle = tab.findViewById(R.id.title_tab_tv);
                if (tabToModify.getText() != null) {
                    String title = tabToModify.getText().toString();
                    tvTitle.setText(title);
                }
                // The tab already selected is bolded here because the selection listener does not
                // fire for it.
                if (tabToModify.isSelected()) {
                    oldType = tvTitle.getTypeface();
                    tvTitle.setTypeface(tvTitle.getTypeface(), Typeface.BOLD);
                }
                tab.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                tabToModify.setCustomView(tab);
            }
        }
    }

    @Override
    public void refreshData() {
        refreshData(null);
    }

    @Override
    public void refreshDataChildren() {
        refreshDataChildren(null);
    }

    @Override
    public void refreshData(Bundle args) {
        refreshDataChildren(args);
    }

    /**
     * All four refresh entry points end here and forward the bundle, possibly null, to every child
     * fragment that implements UERefreshFrame.
     */
    @Override
    public void refreshDataChildren(Bundle bundle) {
        FragmentManager fragmentManager = getChildFragmentManager();
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (fragmentList != null) {
            for (int i = 0; i < fragmentList.size(); i++) {
                Fragment fragment = fragmentList.get(i);
                if (fragment instanceof UERefreshFrame) {
                    ((UERefreshFrame) fragment).refreshData(bundle);
                }
            }
        }
    }

    @Override
    public boolean isTheSameItem(MenuItem menuItem) {
        // Sameness is whatever MenuItem.equals decides.
        if (this.menuItem.equals(menuItem)) {
            return true;
        }
        return false;
    }


    public interface InteractionTabFragment {
        void onTabSelected();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (mViewPager != null && mAdapter != null) {

            // The page being left is paused by hand because no pause or resume happens when paging
            // inside a ViewPager. instantiateItem returns the kept fragment for that index.
            if (mPositionSelected != NO_DEF_POSITION) {
                Fragment fragment = (Fragment) mAdapter.instantiateItem(mViewPager, mPositionSelected);
                fragment.onPause();
            }
            mPositionSelected = position;
            Fragment fragment = (Fragment) mAdapter.instantiateItem(mViewPager, position);
            if (fragment instanceof UEBaseFragment) {
                UEBaseFragment baseFragment = (UEBaseFragment) fragment;
                // Activation here passes an empty section id.
                baseFragment.fragmentBecomeActive("");
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        if (mViewPager != null) {
            // Posted so that it runs after restore and layout. Only when the first tab ends up
            // selected is onPageSelected(0) called by hand, since no selection event fires for the
            // initial page.
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    if (mTabLayout != null) {
                        if (mTabLayout.getSelectedTabPosition() == 0) {
                            onPageSelected(0);
                        }
                    }
                }
            });
        }

        super.onViewStateRestored(savedInstanceState);
    }
}
