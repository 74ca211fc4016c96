/*
 * Base fragment that inflates the layout its subclass names, keeps a menu-open flag across state
 * saves, passes refresh requests down to child fragments and calls fragmentIsVisibleToUser when
 * the fragment becomes visible. Visibility is detected on two paths. One is setUserVisibleHint,
 * when the hint changes from false to true while a context exists. The other is onResume, after a
 * pause while the hint is still true. isFirstTime gates the callback on both paths: when it is
 * false, one visibility event is swallowed and the flag goes back to true, so
 * setIsFirstTime(false) skips exactly the next notification.
 */
package com.ue.projects.framework.uecoreeditorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

/**
 * Fragmento base para todos los demás.
 */
public abstract class UEBaseFragment extends Fragment implements UEMenuObserver, UERefreshFrame {

    /**
     * Last hint value seen, so that only a false-to-true change counts as becoming visible.
     */
    private boolean wasVisibleToUser = false;
    /**
     * Set to true the first time a visibility change is accepted; subclasses can read it.
     */
    protected boolean visibleToUserSent = false;
    private boolean menuOpened = false;
    private static final String KEY_MENU_OPENED = "menuOpened";
    /**
     * True from onPause until onResume or the hint path sees the fragment visible again.
     */
    protected boolean isBackground;
    protected boolean isFirstTime = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the flag that onSaveInstanceState wrote.
        if (savedInstanceState != null) {
            menuOpened = savedInstanceState.getBoolean(KEY_MENU_OPENED);
        }
        isBackground = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here; the fragment manager attaches it.
        return inflater.inflate(getLayoutToLoad(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected ActionBar getActionBar() {
        ActionBar actionBar = null;

        final FragmentActivity activity = this.getActivity();
        // Returns null while the fragment is detached. The cast requires the host to be an
        // AppCompatActivity.
        if (this.isAdded() && activity != null) {
            actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        }

        return actionBar;
    }

    /**
     * Delegates to the host activity, and reports false when the host is not a UEBaseActivity or
     * is absent.
     */
    protected boolean isActiveConetion() {
        if (this.getActivity() instanceof UEBaseActivity){
            return ((UEBaseActivity)this.getActivity()).isActiveConetion();
        }
        return false;
    }

    protected int getLayoutToLoad() {
        return 0;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_MENU_OPENED, menuOpened);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onMenuOpened() {
        menuOpened = true;
    }

    @Override
    public void onMenuClosed() {
        menuOpened = false;
    }

    @Override
    public final boolean isMenuOpened() {
        return this.menuOpened;
    }

    @Override
    @Deprecated
    public void refreshData() {
      refreshData(null);
    }

    @Override
    public void refreshDataChildren() {
        refreshDataChildren(null);
    }

    @Override
    public void refreshData(Bundle bundle) {
        // Refreshing this fragment means refreshing its children with the same bundle.
        refreshDataChildren(bundle);
    }

    @Override
    public void refreshDataChildren(Bundle bundle) {
        // Only children that implement UERefreshFrame are refreshed. Each gets the same bundle and
        // may pass it on to its own children.
        List<Fragment> listFragment = this.getChildFragmentManager().getFragments();
        if (listFragment != null) {
            for (int i = 0; i < listFragment.size(); i++) {
                Fragment fragment = listFragment.get(i);
                if (fragment != null && (fragment instanceof UERefreshFrame)) {
                    ((UERefreshFrame) fragment).refreshData(bundle);
                }
            }
        }
    }

    /**
     * Hook that does nothing by default; the one-argument form calls it with a null toId.
     */
    public void fragmentBecomeActive(String idLabelMenu, String toId) {

    }

    public final void fragmentBecomeActive(String idLabelMenu) {
        fragmentBecomeActive(idLabelMenu, null);
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisibleHint) {
        super.setUserVisibleHint(isUserVisibleHint);
        // Needs a context, so a hint set before the fragment is attached does not fire the
        // callback.
        if (!wasVisibleToUser && isUserVisibleHint && this.getContext()!=null) {
            visibleToUserSent = true;
            isBackground = false;
            if(isFirstTime){
                fragmentIsVisibleToUser();
            } else{
                isFirstTime = true;
            }
        }
        wasVisibleToUser = isUserVisibleHint;
    }

    @Override
    public void onPause() {
        super.onPause();
        isBackground= true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers coming back to a fragment that was already the visible one before it was paused.
        if(isBackground && this.getUserVisibleHint()){
            isBackground = false;
            if(isFirstTime){
                fragmentIsVisibleToUser();
            } else{
                isFirstTime = true;
            }
        }
    }

    /**
     * Hook that does nothing by default; subclasses react here to becoming visible.
     */
    public void fragmentIsVisibleToUser() {

    }

    public void setIsFirstTime(boolean firstTime){
        this.isFirstTime = firstTime;
    }
}
