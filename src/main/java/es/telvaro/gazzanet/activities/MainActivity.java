/*
 * Starts up the app as a chain of callbacks. On first creation the master configuration is
 * fetched. If it gives an edition, that edition's menu is fetched and parsed by ParseMenuTask,
 * while the ad margins and ad structure are set up. When parsing ends, the parsed items go into
 * the drawer as a sub menu and the home section is shown. Drawer taps change the section or open a
 * sub menu, and list taps open CMSDetailActivity. A failure at any fetch step only shows
 * mErrorView.
 */
package es.telvaro.gazzanet.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSList;
import com.ue.projects.framework.uecoreeditorial.UEBaseActivity;
import com.ue.projects.framework.uecoreeditorial.datatype.master.Edition;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSListFragment;
import com.ue.projects.framework.ueconnectivity.VolleyConnection;
import com.ue.projects.framework.ueconnectivity.interfaces.VolleyConnectionListener;
import com.ue.projects.framework.uemenu.datatypes.MenuConfiguration;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.framework.uemenu.fragments.UESubMenuFragment;
import com.ue.projects.framework.ueversioncontrol.datatypes.UEAccessRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import es.telvaro.gazzanet.R;
import es.telvaro.gazzanet.dfp.AdHelper;
import es.telvaro.gazzanet.fragments.EMTabsFragment;
import es.telvaro.gazzanet.fragments.PortadillaListFragment;
import es.telvaro.gazzanet.parser.ParseMenuTask;
import es.telvaro.gazzanet.utils.Utils;

/**
 * Launcher: loads the master configuration, then the edition's menu and ad structure, puts the
 * menu in the drawer and shows the home section.
 */
public class MainActivity extends UEBaseActivity implements ParseMenuTask.OnGetMenuTaskListener,
        UESubMenuFragment.OnSubMenuItemSelectedListener, UECMSListFragment.OnUECMSListListener,
        PortadillaListFragment.OnFavoritosClickListener, PortadillaListFragment.OnPortadaDataLoadedListener {

    private DrawerLayout mDrawer;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Made visible when the master or menu fetch fails, or when no edition is found, and hidden
     * again when menu parsing starts.
     */
    private TextView mErrorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mErrorView = findViewById(R.id.main_error);
        mDrawer = findViewById(R.id.main_drawer);
        // The toggle ties the drawer to the action bar's home button. It must also be a drawer
        // listener so its icon follows the drawer's state.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawer, R.string.menu_open, R.string.menu_close);
        mDrawer.addDrawerListener(mDrawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // On recreation the loading chain is not run again, and the fragment manager restores the
        // drawer menu and the section.
        if (savedInstanceState == null) {
            loadMaster();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Run after the state is restored so the indicator matches whether the drawer is open.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Home taps are taken by the toggle to open or close the drawer; other items go to the
        // superclass.
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    private void loadMaster() {
        VolleyConnection.Companion.getInstance(this).createGetRequest(getString(R.string.url_master), true, new VolleyConnectionListener() {
            @Override
            public void onSuccess(@NonNull String response) {
                // The edition is null either when UEMaster.init rejects the response for this
                // version code or when the master has no edition; both cases show the error view.
                Edition edition = UEMaster.init(response, Utils.getAppVersionCode(MainActivity.this))
                        ? UEMaster.getMaster(MainActivity.this).getEdition() : null;
                if (edition == null) {
                    showError();
                } else {
                    // loadMenu only queues the request and returns, so the ad setup below runs
                    // before the menu arrives.
                    loadMenu(edition.getUrlMenu());
                    AdHelper.getInstance().setDefaultMargins(MainActivity.this);
                    AdHelper.checkAdsStructure(MainActivity.this);
                }
            }

            @Override
            public void onError(@NonNull VolleyError error) {
                showError();
            }
        });
    }

    private void loadMenu(String urlMenu) {
        VolleyConnection.Companion.getInstance(this).createGetRequest(urlMenu, true, new VolleyConnectionListener() {
            @Override
            public void onSuccess(@NonNull String response) {
                // The white list and the non-selectable list are copied into mutable lists. The
                // activity serves both as the listener and as the task's execute argument.
                new ParseMenuTask(response, new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.menu_white_list))),
                        new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.menu_no_selectable_list))), MainActivity.this)
                        .execute(MainActivity.this);
            }

            @Override
            public void onError(@NonNull VolleyError error) {
                showError();
            }
        });
    }

    private void showError() {
        mErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMenuTaskPreExecute() {
        mErrorView.setVisibility(View.GONE);
    }

    @Override
    public void onMenuTaskPostExecute(MenuConfiguration menuConfiguration) {
        // A new root item wraps the top-level items so the sub menu fragment lists them as its
        // children.
        MenuItem root = new MenuItem();
        for (MenuItem item : menuConfiguration.getItems()) {
            root.add(item);
        }
        // The callback can arrive after the activity has saved its state, when a plain commit
        // would throw.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_menu, UESubMenuFragment.newInstance(root))
                .commitAllowingStateLoss();
        // the position counts every parsed item, also those left out of the lists: looked up by it
        int home = MenuConfiguration.getFirstSelectableItem(menuConfiguration.getItems());
        // If no item has the home position, no section is shown. If several match, each is
        // committed in turn and the last replace is the one left.
        for (MenuItem item : menuConfiguration.getItems()) {
            if (item.getPositionInMenu() == home) {
                showSection(item);
            }
        }
    }

    @Override
    public void onVersionControlMatch(UEAccessRule rule) {
        // The rule's title and message are shown with just an OK button that dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle(rule.getTitle())
                .setMessage(rule.getMessage())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * A sub menu opens its children in the drawer; any other item shows its section.
     */
    @Override
    public void onSubMenuItemSelected(MenuItem menuItem) {
        if (menuItem.isSubMenu()) {
            // Added to the back stack so Back returns the drawer to the parent menu level.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_menu, UESubMenuFragment.newInstance(menuItem))
                    .addToBackStack(null)
                    .commit();
        } else {
            showSection(menuItem);
            // The drawer stays open while browsing sub menus and closes only once a section is
            // chosen.
            mDrawer.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Shows a menu item's section: its children as tabs, or its list.
     */
    private void showSection(MenuItem menuItem) {
        // Tabs are built from the item's children, with null passed as the second argument.
        Fragment section = menuItem.hasTabs() ? EMTabsFragment.newInstance(menuItem, null)
                : PortadillaListFragment.newInstance(menuItem);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, section)
                .commitAllowingStateLoss();
        setTitle(menuItem.getName());
    }

    /**
     * A tapped news item opens the article pager over its list; the view's tag is the section.
     */
    @Override
    public void onCMSItemSelected(CMSList cmsList, int position, View view) {
        // The view's tag must be a MenuItem or null, or the cast throws ClassCastException.
        startActivity(CMSDetailActivity.newIntent(this, cmsList, position, (MenuItem) view.getTag()));
    }

    /**
     * No list row of this app offers a favourite button: favourites are kept from the article.
     */
    @Override
    public void onFavoritoClick(View v, int position, CMSItem item) {
    }

    /**
     * The home's lists need nothing more from the activity: the list shows them.
     */
    @Override
    public void onItemsLoaded(List<CMSItem> itemsPortada) {
    }

    /**
     * Featured items need nothing from the activity.
     */
    @Override
    public void onDestacadasLoaded(List<CMSItem> destacadasList) {
    }

    /**
     * Video lists need nothing from the activity.
     */
    @Override
    public void onVideosLoaded(List<CMSItem> videoList) {
    }
}
