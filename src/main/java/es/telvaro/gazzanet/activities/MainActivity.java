package es.telvaro.gazzanet.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.android.volley.VolleyError;
import com.ue.projects.framework.uecoreeditorial.UEBaseActivity;
import com.ue.projects.framework.uecoreeditorial.datatype.master.Edition;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.ueconnectivity.VolleyConnection;
import com.ue.projects.framework.ueconnectivity.interfaces.VolleyConnectionListener;
import com.ue.projects.framework.uemenu.datatypes.MenuConfiguration;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.framework.uemenu.fragments.UESubMenuFragment;
import com.ue.projects.framework.ueversioncontrol.datatypes.UEAccessRule;

import java.util.ArrayList;
import java.util.Arrays;

import es.telvaro.gazzanet.R;
import es.telvaro.gazzanet.dfp.AdHelper;
import es.telvaro.gazzanet.parser.ParseMenuTask;
import es.telvaro.gazzanet.utils.Utils;

/**
 * Launcher: loads the master configuration, then the edition's menu and ad structure, and lists
 * the menu.
 */
public class MainActivity extends UEBaseActivity implements ParseMenuTask.OnGetMenuTaskListener,
        UESubMenuFragment.OnSubMenuItemSelectedListener {

    private TextView mErrorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mErrorView = findViewById(R.id.main_error);
        if (savedInstanceState == null) {
            loadMaster();
        }
    }

    private void loadMaster() {
        VolleyConnection.Companion.getInstance(this).createGetRequest(getString(R.string.url_master), true, new VolleyConnectionListener() {
            @Override
            public void onSuccess(@NonNull String response) {
                UEMaster.init(response, Utils.getAppVersionCode(MainActivity.this));
                Edition edition = UEMaster.getMaster(MainActivity.this).getEdition();
                if (edition == null) {
                    showError();
                } else {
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
        MenuItem root = new MenuItem();
        for (MenuItem item : menuConfiguration.getItems()) {
            root.add(item);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, UESubMenuFragment.newInstance(root))
                .commitAllowingStateLoss();
    }

    @Override
    public void onVersionControlMatch(UEAccessRule rule) {
        new AlertDialog.Builder(this)
                .setTitle(rule.getTitle())
                .setMessage(rule.getMessage())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    public void onSubMenuItemSelected(MenuItem menuItem) {
        if (menuItem.hasChildren()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_container, UESubMenuFragment.newInstance(menuItem))
                    .addToBackStack(null)
                    .commit();
        }
    }
}
