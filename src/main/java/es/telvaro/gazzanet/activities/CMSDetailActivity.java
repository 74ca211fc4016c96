package es.telvaro.gazzanet.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.snackbar.Snackbar;
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSList;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecoreeditorial.UEBaseActivity;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;

import es.telvaro.gazzanet.R;
import es.telvaro.gazzanet.data.PersistentData;
import es.telvaro.gazzanet.fragments.CMSPagerFragment;
import es.telvaro.gazzanet.fragments.NoticiaDetailFragment;
import es.telvaro.gazzanet.utils.Utils;

/**
 * Article detail: pages through the articles of a section list, starting at the tapped one, in a
 * {@link CMSPagerFragment}. The action bar has up navigation, favourite and share; a favourite is
 * kept as the article's JSON in {@link PersistentData} under {@link #getFavKey(CMSItem)}.
 */
public class CMSDetailActivity extends UEBaseActivity implements CMSPagerFragment.OnCMSPagerListener,
        NoticiaDetailFragment.OnRelacionadosListener {

    /** Prefix of the PersistentData key of a favourite: the article's id follows it. */
    public static final String FAV_KEY_PREFIX = "FAV_";

    private static final String EXTRA_CMS_LIST = "extra_cms_list";
    private static final String EXTRA_POSITION = "extra_position";
    private static final String EXTRA_MENU_ITEM = "extra_menu_item";
    private static final String FAV_HINT_SHOWN_KEY = "fav_hint_shown";

    private CMSList mCMSList;
    private MenuItem mMenuItem;
    private Menu mMenu;
    private int mMenuColorRes;

    /**
     * @param cmsList  the list's articles
     * @param position index in cmsList of the article shown first
     * @param menuItem the section the list belongs to
     */
    public static Intent newIntent(Context context, CMSList cmsList, int position, MenuItem menuItem) {
        Intent intent = new Intent(context, CMSDetailActivity.class);
        intent.putExtra(EXTRA_CMS_LIST, cmsList);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_MENU_ITEM, menuItem);
        return intent;
    }

    /**
     * The PersistentData key a favourite article's JSON is kept under.
     */
    public static String getFavKey(CMSItem item) {
        // Depends only on the id: an article with id 123 is kept under "FAV_123", so saving it
        // again uses the same key.
        return FAV_KEY_PREFIX + item.getId();
    }

    /**
     * Keeps the article's JSON as a favourite and tells the user on the given view.
     */
    static void saveFavorite(View view, CMSItem item, String json) {
        PersistentData.setString(view.getContext(), getFavKey(item), json);
        Snackbar.make(view, R.string.fav_saved, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * The first time an article is shown, a snackbar tells how to keep it as a favourite.
     */
    static void showFavHint(View view) {
        // The marker is written before the snackbar shows. Once it is set the hint is never shown
        // again. A null view shows nothing and leaves the marker unset, so a later call can still
        // show the hint.
        if (view != null && PersistentData.getString(view.getContext(), FAV_HINT_SHOWN_KEY) == null) {
            PersistentData.setString(view.getContext(), FAV_HINT_SHOWN_KEY, "1");
            Snackbar.make(view, R.string.fav_hint, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cms_detail);
        // Either extra may be missing and come back null. The title is set only with a section,
        // and share checks the list.
        mCMSList = getIntent().getParcelableExtra(EXTRA_CMS_LIST);
        mMenuItem = getIntent().getParcelableExtra(EXTRA_MENU_ITEM);

        // The first page gets the look the pager gives the bar when the page changes.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (mMenuItem != null) {
                actionBar.setTitle(mMenuItem.getName());
            }
            actionBar.setElevation(getResources().getDimension(R.dimen.action_bar_default_elevation));
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.ue_white)));
        }
        // mMenu is still null here, so tintMenuIcons returns at once. The icons get this colour
        // later in onCreateOptionsMenu through mMenuColorRes.
        setMenuElementColors(android.R.color.black, R.drawable.ic_back);

        // Only on first creation. After recreation the fragment manager restores the pager on its
        // own page, which the position extra would otherwise reset.
        if (savedInstanceState == null) {
            int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.cms_detail_container, CMSPagerFragment.newInstance(position, mCMSList, mMenuItem))
                    .commit();
        }
    }

    /**
     * Tints the up indicator (the given drawable), the title and the menu icons with the given
     * colour.
     */
    public void setMenuElementColors(int colorRes, int drawableRes) {
        // Kept so that a menu inflated after this call gets the same tint.
        mMenuColorRes = colorRes;
        int color = ContextCompat.getColor(this, colorRes);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // mutate() gives this bar its own drawable state, so the tint does not reach other
            // users of the same resource.
            Drawable up = DrawableCompat.wrap(ContextCompat.getDrawable(this, drawableRes).mutate());
            DrawableCompat.setTint(up, color);
            actionBar.setHomeAsUpIndicator(up);
            // The title is rebuilt from its plain text, so a previous colour span is replaced
            // rather than stacked.
            CharSequence title = actionBar.getTitle();
            if (title != null) {
                SpannableString coloured = new SpannableString(title.toString());
                coloured.setSpan(new ForegroundColorSpan(color), 0, coloured.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                actionBar.setTitle(coloured);
            }
        }
        tintMenuIcons();
    }

    private void tintMenuIcons() {
        // 0 is the field's default: no colour has been chosen yet, so the icons keep their own.
        if (mMenu == null || mMenuColorRes == 0) {
            return;
        }
        int color = ContextCompat.getColor(this, mMenuColorRes);
        for (int i = 0; i < mMenu.size(); i++) {
            android.view.MenuItem item = mMenu.getItem(i);
            if (item.getIcon() != null) {
                // mutate() as for the up indicator, so other menus showing the same icon keep
                // their colour.
                Drawable icon = DrawableCompat.wrap(item.getIcon().mutate());
                DrawableCompat.setTint(icon, color);
                item.setIcon(icon);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cms_detail, menu);
        menu.findItem(R.id.action_fav).setTitle(R.string.action_fav);
        // Kept so a later setMenuElementColors call can tint the icons again.
        mMenu = menu;
        tintMenuIcons();
        return true;
    }

    /**
     * Up closes the detail and share shares the article shown; the favourite action is left to
     * the article's fragment, which fetches the article's JSON and hands it back.
     */
    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.action_share) {
            // The container holds the pager added in onCreate. Share takes the article of the page
            // shown now.
            CMSPagerFragment pager = (CMSPagerFragment) getSupportFragmentManager().findFragmentById(R.id.cms_detail_container);
            if (pager != null && mCMSList != null) {
                Utils.shareCMSItem(this, mCMSList.get(pager.getPositionSelected()));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCMSItemFavClicked(CMSItem cmsItem, String json) {
        // The confirmation snackbar is anchored on the detail container.
        saveFavorite(findViewById(R.id.cms_detail_container), cmsItem, json);
    }

    /**
     * The related news under each article are the list's own articles.
     */
    @Override
    public CMSList getMoreNews() {
        return mCMSList;
    }

    /**
     * A tap on an article's image opens the article's images as an album.
     */
    @Override
    public void onNoticiaImageClick(View view, MultimediaImagen imagen) {
        startActivity(AlbumActivity.newIntent(this, view));
    }

    /**
     * Nothing to do: share asks the pager for its current page when used.
     */
    @Override
    public void onPageSelected(int tabPosition) {
    }

    @Override
    public void onNoticiaScroll(int scrollY, int alphaDiff, int nPagina, CMSItem cmsItem) {
    }

    @Override
    public void onShowFavSnackBar(View view) {
        showFavHint(view);
    }

    @Override
    public void onScrollEnd() {
    }

    /**
     * A related article of the list pages the pager to it; any other opens on its own.
     */
    @Override
    public void onNoticiaClicked(CMSItem item) {
        // indexOf compares with equals. A related article not found in the list, or no list at
        // all, opens in its own detail instead.
        int index = mCMSList != null ? mCMSList.indexOf(item) : -1;
        CMSPagerFragment pager = (CMSPagerFragment) getSupportFragmentManager().findFragmentById(R.id.cms_detail_container);
        if (index >= 0 && pager != null) {
            pager.onNewNoticiaDetailClick(index);
        } else {
            startActivity(CMSSingleDetailActivity.newIntent(this, item));
        }
    }
}
