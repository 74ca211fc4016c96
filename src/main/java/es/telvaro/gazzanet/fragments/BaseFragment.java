/*
 * Sets the app bar shadow for every fragment built on this class and writes the tracked flag into
 * the saved state under a fixed key. A fragment whose parent is accepted by
 * Utils.isParentTabsFragment gets zero elevation, so it sits flat under the tabs; any other
 * fragment gets the default action bar elevation.
 */
package es.telvaro.gazzanet.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.ue.projects.framework.uecoreeditorial.UEBaseFragment;

import es.telvaro.gazzanet.R;
import es.telvaro.gazzanet.utils.Utils;

public abstract class BaseFragment extends UEBaseFragment {

    protected static final String OMNITURE_TRACKED_KEY = "OMNITURE_TRACKED_KEY";

    protected boolean tracked;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(OMNITURE_TRACKED_KEY, tracked);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppBarLayout appBarLayout = view.findViewById(R.id.appBarLayout);
        if (getParentFragment() != null && Utils.isParentTabsFragment(getParentFragment())) {
            // setElevation exists only from Lollipop on, and layouts without an appBarLayout view
            // are left untouched.
            if (appBarLayout != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                appBarLayout.setElevation(0);
            }
        } else {
            if (appBarLayout != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                appBarLayout.setElevation(getResources().getDimension(R.dimen.action_bar_default_elevation));
            }
        }
    }
}
