/*
 * Shows a CMSList as a swipeable pager with one detail page per item, opening at a position passed
 * in the arguments. onCreate reads the arguments, onCreateView builds the ViewPager over a
 * FragmentStatePagerAdapter of NoticiaDetailFragment pages, and a page-change listener reacts to
 * each selection. On each selection it pauses the page left behind, activates the new one with a
 * swipe direction, restyles the action bar and adds one to a swipe counter in the default shared
 * preferences. mPositionSelected is the shared state behind that listener, restore, font size
 * changes and saved state. Callbacks from the child pages are passed on to the host activity when
 * it implements OnCMSPagerListener.
 */
package es.telvaro.gazzanet.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSList;
import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSItemDetailFragment;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;

import es.telvaro.gazzanet.R;
import es.telvaro.gazzanet.activities.CMSDetailActivity;

/**
 * A fragment with a View Pager.
 * Activities that contain this fragment may implement the
 * {@link OnCMSPagerListener} interface
 */
public class CMSPagerFragment extends BaseFragment implements UECMSItemDetailFragment.OnUECMSItemDetailListener, NoticiaDetailFragment.OnNoticiaDetailListener {

    /**
     * Sentinel for no known page; while mPositionSelected holds it, onPageSelected does not pause
     * a previous page.
     */
    public static final int NO_DEF_POSITION = -1;
    public static final String FROM_CMS_PAGER = "cms_pager";
    private static final String ARG_INITIAL_POSITION = "noticiasinitialposition";
    private static final String ARG_MENU_ITEM = "menuItem";
    private static final String ARG_CMS_LIST = "arg_cms_list";
    private MenuItem menuItem;
    private CMSPagerAdapter mPagerAdapter;
    private ViewPager mViewPager;
    /**
     * Index of the page treated as current: taken from the arguments, replaced by the saved value
     * after recreation, then updated on every page selection.
     */
    private int mPositionSelected = NO_DEF_POSITION;

    private CMSList mCMSList;
    private String idSection;

    private OnCMSPagerListener mListener;
    private ViewPager.OnPageChangeListener mPageChangeListener;

    /**
     * Position, list and menu item travel in the arguments bundle, so the platform can recreate
     * the fragment with the same content.
     */
    public static CMSPagerFragment newInstance(int position, CMSList cmsList, MenuItem menuItem) {
        CMSPagerFragment noticiasPagerFragment = new CMSPagerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INITIAL_POSITION, position);
        args.putParcelable(ARG_MENU_ITEM, menuItem);
        args.putParcelable(ARG_CMS_LIST, cmsList);
        noticiasPagerFragment.setArguments(args);
        return noticiasPagerFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getInt yields 0 if the key is absent.
            mPositionSelected = arguments.getInt(ARG_INITIAL_POSITION);
            menuItem = arguments.getParcelable(ARG_MENU_ITEM);
            mCMSList = arguments.getParcelable(ARG_CMS_LIST);
        }
        if (mCMSList != null) {
            idSection = mCMSList.getIdSeccion();
        }
        // The saved position wins over the argument, so a recreated fragment returns to the page
        // the user had reached rather than the one it opened on. A saved state without the key
        // gives 0.
        if (savedInstanceState != null) {
            mPositionSelected = savedInstanceState.getInt(ARG_INITIAL_POSITION);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_noticias_pager, container, false);

        mViewPager = view.findViewById(R.id.noticias_view_pager);
        mPagerAdapter = new CMSPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        // The listener is attached only further down, so this first selection does not run
        // onPageSelected. ViewPager clamps an out-of-range index such as -1 to a valid page.
        mViewPager.setCurrentItem(mPositionSelected);
        // One page kept alive on each side; onPageSelected and changeFontSize both rely on this
        // distance of one.
        mViewPager.setOffscreenPageLimit(1);
        // The pager does not save its own state; the position comes back through
        // ARG_INITIAL_POSITION instead.
        mViewPager.setSaveEnabled(false);

        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //en resume hacemos fragmentBecomeActive pero resume no se llama cuando cambiamos de tab dentro
                // de un viewpager, por eso hay que devolver el focus al anterior hijo en pause para que se pare
                // el video en caso de tenerlo
                if (mPositionSelected != NO_DEF_POSITION
                        && Math.abs(position - mPositionSelected) <= mViewPager.getOffscreenPageLimit()) {
                    // A page left within the offscreen limit stays alive: instantiateItem returns
                    // the already created fragment for that position, so it is paused by hand;
                    // resume is not called when paging inside a ViewPager, and this is what stops
                    // its video. A page further away is destroyed by the pager, which pauses it.
                    Fragment fragment = (Fragment) mPagerAdapter.instantiateItem(mViewPager, mPositionSelected);
                    if (fragment instanceof UECMSItemDetailFragment) {
                        fragment.onPause();
                    }
                }
                // Direction compares against the old position before it is overwritten: going from
                // 3 to 4 gives LEFT, from 4 to 3 gives RIGHT, and reselecting the same index gives
                // no direction.
                int direction = UECMSItemDetailFragment.DETAIL_PAGER_NO_DIRECTION;
                if (position < mPositionSelected) {
                    direction = UECMSItemDetailFragment.DETAIL_PAGER_DIRECTION_RIGHT;
                } else if (position > mPositionSelected) {
                    direction = UECMSItemDetailFragment.DETAIL_PAGER_DIRECTION_LEFT;
                }
                // Updated before the listener and the new page are told, so getPositionSelected
                // already returns the new index while they run.
                mPositionSelected = position;
                if (mListener != null) {
                    mListener.onPageSelected(position);
                }
                // instantiateItem returns the live fragment for this position if the pager already
                // holds one, so this activates the visible page instead of a fresh copy.
                Fragment f = (Fragment) mPagerAdapter.instantiateItem(mViewPager, position);
                if (f instanceof UECMSItemDetailFragment) {
                    UECMSItemDetailFragment uecmsItemDetailFragment = (UECMSItemDetailFragment) f;
                    uecmsItemDetailFragment.setPagerDirection(direction);
                    uecmsItemDetailFragment.fragmentBecomeActive(idSection);
                }

                // Every selection resets the action bar to the menu name, white background and
                // default elevation, in case a page changed them while it was shown.
                ActionBar actionBar = getActionBar();
                if (actionBar != null) {

                    if (menuItem != null) {
                        actionBar.setTitle(menuItem.getName());
                    }

                    actionBar.setElevation(getResources().getDimension(R.dimen.action_bar_default_elevation));
                    actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ue_white)));
                }
                // In CMSDetailActivity the menu icons are switched to black with the back
                // drawable, to stay readable on the white bar.
                if (getActivity() != null && getActivity() instanceof CMSDetailActivity) {
                    ((CMSDetailActivity) getActivity()).setMenuElementColors(android.R.color.black, R.drawable.ic_back);
                }

                // count swipes for the interstitial
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
                // A counter never stored starts from 20, so the first selection writes 21; a
                // stored 5 becomes 6. Programmatic page changes from onNextClick and
                // onPreviousClick also pass through here.
                int counter = prefs.getInt("SWIPES_TO_INTERSTITIAL", 20);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("SWIPES_TO_INTERSTITIAL", counter + 1);
                editor.apply();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };

        mViewPager.addOnPageChangeListener(mPageChangeListener);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Without a view nothing is stored, and onCreate then reads 0 from the key lookup.
        if (mViewPager != null) {
            outState.putInt(ARG_INITIAL_POSITION, mViewPager.getCurrentItem());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        if (mCMSList != null) {
            // Posted so it runs after the pager has laid out and created its pages. Only then does
            // instantiateItem find the current fragment, which is activated by hand because no
            // selection event fires for the restored page.
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the runnable because onDetach may have cleared the
                    // adapter before the post runs.
                    if (mPagerAdapter != null && mCMSList != null) {
                        //vamos a llamar a fragmentbecomeactive del current item para que se activen los elementos
                        Fragment f = (Fragment) mPagerAdapter.instantiateItem(mViewPager, mPositionSelected);
                        if (f instanceof UECMSItemDetailFragment) {
                            ((UECMSItemDetailFragment) f).fragmentBecomeActive(idSection);
                        }
                    }
                }
            });
        }
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the activity does not implement the interface, every forwarded callback is dropped
        // and getMoreNews returns null.
        if (context instanceof OnCMSPagerListener) {
            mListener = (OnCMSPagerListener) context;
        }
    }

    @Override
    public void onDetach() {
        // Dropping the listener and adapter and unregistering the page callback keeps the activity
        // and pages from being reached after detach.
        mListener = null;
        mPagerAdapter = null;
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = null;
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void refreshDataChildren() {
    }

    @Override
    public void onNoticiaShowFavSnackBar(View viewWithFavIcon) {
        if (mListener != null) {
            mListener.onShowFavSnackBar(viewWithFavIcon);
        }
    }

    @Override
    public void onNoticiaFavClick(CMSItem cmsItem, String json) {
        if (mListener != null) {
            mListener.onCMSItemFavClicked(cmsItem, json);
        }
    }

    @Override
    public CMSList getMoreNews() {
        if (mListener != null) {
            return mListener.getMoreNews();
        } else {
            return null;
        }
    }

    @Override
    public MenuItem getMenuItem() {
        return menuItem;
    }

    @Override
    public void onNoticiaImageClick(View view, MultimediaImagen imagen) {
        if (mListener != null) {
            mListener.onNoticiaImageClick(view, imagen);
        }
    }

    @Override
    public void onNextClick() {

        // Moves one page forward with animation and reports tab + 1 to the listener, which also
        // hears the position through onPageSelected once the pager switches.
        if (mViewPager != null) {
            int tab = mViewPager.getCurrentItem();
            mViewPager.setCurrentItem(tab + 1, true);
            if (mListener != null) {
                mListener.onPageSelected(tab + 1);
            }
        }
    }

    @Override
    public void onPreviousClick() {
        // Mirror of onNextClick, one page back.
        if (mViewPager != null) {
            int tab = mViewPager.getCurrentItem();
            mViewPager.setCurrentItem(tab - 1, true);
            if (mListener != null) {
                mListener.onPageSelected(tab - 1);
            }
        }
    }

    @Override
    public void onNoticiaScroll(int scrollY, int alphaDiff, int nPagina, CMSItem cmsItem) {
        if (mListener != null) {
            mListener.onNoticiaScroll(scrollY, alphaDiff, nPagina, cmsItem);
        }
    }

    @Override
    public void onScrollEnd() {
        if (mListener != null) {
            mListener.onScrollEnd();
        }
    }

    public int getPositionSelected() {
        return mPositionSelected;
    }

    public Intent getDefaultIntent() {
        return null;
    }

    /**
     * Example with current page 4: position 5 or 3 scrolls one step, 9 jumps straight there, 4
     * does nothing. Every move is animated.
     */
    public void onNewNoticiaDetailClick(int position) {
        if (mViewPager != null) {
            int tab = mViewPager.getCurrentItem();
            if (position == tab + 1) {
                mViewPager.setCurrentItem(tab + 1, true);
            } else if (position == tab - 1) {
                mViewPager.setCurrentItem(tab - 1, true);
            } else if (position != tab) {
                mViewPager.setCurrentItem(position, true);
            }
        }
    }

    /**
     * Applies the size to the current page and its neighbour on each side, the pages kept alive by
     * the offscreen limit of one. It expects mCMSList to be set.
     */
    public void changeFontSize(int newSize) {
        Log.d("CMSPagerFragment", "[CMSPagerFragment][changeFontSize]newSize: " + newSize);
        if (mPagerAdapter != null) {
            Fragment fragment = (Fragment) mPagerAdapter.instantiateItem(mViewPager, mPositionSelected);
            if (fragment instanceof UECMSItemDetailFragment) {
                ((UECMSItemDetailFragment) fragment).changeFontSize(newSize);
            }
            // The neighbour after exists only if the current page is not the last one. With 5
            // items and page 4 selected, only pages 4 and 3 are updated.
            if (mPositionSelected < mCMSList.size() - 1) {
                fragment = (Fragment) mPagerAdapter.instantiateItem(mViewPager, mPositionSelected + 1);
                if (fragment instanceof UECMSItemDetailFragment) {
                    ((UECMSItemDetailFragment) fragment).changeFontSize(newSize);
                }
            }
            if (mPositionSelected > 0) {
                fragment = (Fragment) mPagerAdapter.instantiateItem(mViewPager, mPositionSelected - 1);
                if (fragment instanceof UECMSItemDetailFragment) {
                    ((UECMSItemDetailFragment) fragment).changeFontSize(newSize);
                }
            }
        }
    }

    /**
     * Implemented by the host activity to receive what the detail pages report and to supply more
     * news.
     */
    public interface OnCMSPagerListener {
        void onCMSItemFavClicked(CMSItem cmsItem, String json);

        CMSList getMoreNews();

        void onNoticiaImageClick(View view, MultimediaImagen imagen);

        void onPageSelected(int tabPosition);

        void onNoticiaScroll(int scrollY, int alphaDiff, int nPagina, CMSItem cmsItem);

        void onShowFavSnackBar(View view);

        void onScrollEnd();
    }

    /**
     * A state pager adapter destroys pages beyond the offscreen limit and keeps their saved state,
     * so instantiateItem may return either a kept fragment or a new one from getItem.
     */
    private class CMSPagerAdapter extends FragmentStatePagerAdapter {

        private CMSPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets the titles of its neighbours. For position 0 in a list of 3,
            // previousTitle is null and nextTitle is item 1's title; for the last item nextTitle
            // is null.
            if (mCMSList != null) {

                CMSItem cmsItem = mCMSList.get(position);
                String previousTitle = position > 0 ? mCMSList.get(position - 1).getTitulo() : null;
                String nextTitle = position < mCMSList.size() - 1 ? mCMSList.get(position + 1).getTitulo() : null;

                // Without a menu item the page gets an empty menu id.
                String menuId = menuItem != null ? menuItem.getId() : "";

                if (cmsItem instanceof NoticiaItem) {
                    return NoticiaDetailFragment.newInstance((NoticiaItem) cmsItem,
                            nextTitle, previousTitle, false, menuId, null);
                }
            }
            // With no list, or an item that is not a NoticiaItem, the pager still gets a page: an
            // empty NoticiaDetailFragment.
            return new NoticiaDetailFragment();
        }

        @Override
        public int getCount() {
            // No list means no pages.
            return mCMSList != null ? mCMSList.size() : 0;
        }
    }

}
