package es.telvaro.gazzanet.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;

import es.telvaro.gazzanet.R;

/**
 * Base of the screens that show the children of a menu item as swipeable tabs: a TabLayout over a
 * ViewPager with the section list of each child, titled with the child's name. The menu item comes
 * in the "viewitem" argument. The subclass gives the layout, which holds a TabLayout with id
 * tab_layout and a ViewPager with id view_pager.
 */
public abstract class TabsFragment extends BaseFragment {

    private static final String ARG_VIEW_ITEM = "viewitem";

    protected MenuItem menuItem;
    protected TabLayout mTabLayout;
    protected ViewPager mViewPager;
    protected FragmentStatePagerAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments menuItem stays null, and building the pages needs it.
            menuItem = getArguments().getParcelable(ARG_VIEW_ITEM);
        }
    }

    @Override
    protected abstract int getLayoutToLoad();

    /**
     * Builds the pages and their tabs; the tabs scroll unless a subclass changes the mode.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mTabLayout = view.findViewById(R.id.tab_layout);
        mViewPager = view.findViewById(R.id.view_pager);

        mAdapter = new TabsPagerAdapter(getChildFragmentManager());
        // The adapter is set on the pager before setupWithViewPager, which builds one tab per page
        // from getPageTitle.
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.setupWithViewPager(mViewPager);
        // Checked after setup so the count comes from the adapter; zero children also hide the
        // tabs.
        if (disableTabLayoutWithOneElement() && mAdapter.getCount() <= 1) {
            mTabLayout.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * True to hide the tabs when there is a single page.
     */
    protected boolean disableTabLayoutWithOneElement() {
        return false;
    }

    /**
     * Whether this screen shows the given menu item.
     */
    public abstract boolean isTheSameItem(MenuItem menuItem);

    /**
     * One page per child of the menu item. The pages get the visible-to-user hint, which tells
     * them when to load their ads.
     */
    private class TabsPagerAdapter extends FragmentStatePagerAdapter {

        TabsPagerAdapter(FragmentManager fragmentManager) {
            // With this behavior offscreen pages are still resumed and are told through
            // setUserVisibleHint when they become the current one.
            super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        }

        @Override
        public Fragment getItem(int position) {
            // Pages are created by position, and the state pager keeps saved page state by
            // position. Reordering the children would give a page another child's state.
            return PortadillaListFragment.newInstance(menuItem.get(position));
        }

        @Override
        public int getCount() {
            return menuItem.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return menuItem.get(position).getName();
        }
    }
}
