/*
 * Parses the menu JSON on a background thread after running a remote version check. doInBackground
 * reads the app version from the first Context argument and stores any matching access rule in
 * mRule. It then builds the menu with the whitelist, the non-selectable list and custom extras
 * from resources. On the main thread, onPostExecute reports the rule first, then stores the menu
 * in the Configuration singleton and notifies the listener.
 */
package es.telvaro.gazzanet.parser;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.ue.projects.framework.uemenu.datatypes.MenuConfiguration;
import com.ue.projects.framework.uemenu.parser.MenuParser;
import com.ue.projects.framework.ueversioncontrol.UEVersionControlManager;
import com.ue.projects.framework.ueversioncontrol.datatypes.UEAccessRule;

import es.telvaro.gazzanet.R;
import es.telvaro.gazzanet.configuration.Configuration;
import es.telvaro.gazzanet.utils.Utils;

import java.util.ArrayList;

public class ParseMenuTask extends AsyncTask<Context, Void, MenuConfiguration> {

    private String mJsonMenu;
    private ArrayList<String> mWhiteList;
    private ArrayList<String> mNoSelectableList;

    private OnGetMenuTaskListener mListener;
    /**
     * Written in the background step and read in onPostExecute. It stays null when the check fails
     * or finds no rule.
     */
    private UEAccessRule mRule;

    public ParseMenuTask(String jsonMenu, ArrayList<String> whiteList, ArrayList<String> noSelectableList, OnGetMenuTaskListener listener) {
        mJsonMenu = jsonMenu;
        mWhiteList = whiteList;
        mNoSelectableList = noSelectableList;
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (mListener != null) {
            mListener.onMenuTaskPreExecute();
        }
    }

    @Override
    protected MenuConfiguration doInBackground(Context... args) {
        MenuConfiguration menuConfiguration = null;

        try {
            Context context = args[0];
            int versionCode = Utils.getAppVersionCode(context);

            // The check runs before parsing. Its failures are caught inside, so the menu is still
            // parsed.
            checkControlVersion(context,versionCode);
            menuConfiguration = MenuParser.getMenuFromJSON(mJsonMenu, mWhiteList, mNoSelectableList, context.getResources().getStringArray(R.array.menu_item_custom_extras));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure yields null, and onPostExecute then skips applying and reporting the
            // menu.
            menuConfiguration = null;
        }

        return menuConfiguration;
    }

    @Override
    protected void onPostExecute(MenuConfiguration menuConfiguration) {
        if (mListener != null) {
            // The rule is reported even when menu parsing failed. With no listener, neither the
            // rule nor the menu is applied.
            if (mRule != null) {
                mListener.onVersionControlMatch(mRule);
            }
            if (menuConfiguration != null && Configuration.getInstance() != null) {
                // The configuration is updated before the listener is notified, so the listener
                // sees the new parameters.
                Configuration.getInstance().setParams(menuConfiguration);
                mListener.onMenuTaskPostExecute(menuConfiguration);
            }
        }
    }

    private void checkControlVersion(Context context, int versionCode){
        try {
            int sdkVersion = Build.VERSION.SDK_INT;
            String manufacturer = Build.MANUFACTURER;
            String remoteVersionCheckUrl = "https://apps-cdn.example/control-versiones/android/newsapp/version.json";
            mRule = UEVersionControlManager.getInstance().performSyncCheck(versionCode, sdkVersion, manufacturer, remoteVersionCheckUrl,false);
        } catch (Exception e)  {
            e.printStackTrace();
        }
    }

    public interface OnGetMenuTaskListener {
        void onMenuTaskPreExecute();
        void onMenuTaskPostExecute(MenuConfiguration menuConfiguration);
        void onVersionControlMatch(UEAccessRule rule);
    }
}
