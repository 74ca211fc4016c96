package es.telvaro.gazzanet.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSList;
import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecoreeditorial.UEBaseActivity;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;

import es.telvaro.gazzanet.R;
import es.telvaro.gazzanet.fragments.NoticiaDetailFragment;
import es.telvaro.gazzanet.utils.Utils;

/**
 * One article on its own (e.g. a related article), from the CMSItem in the
 * {@link #ARG_CMS_ITEM} extra, with up navigation, favourite and share as in
 * {@link CMSDetailActivity}. It belongs to no section and has no list of more news.
 */
public class CMSSingleDetailActivity extends UEBaseActivity implements NoticiaDetailFragment.OnNoticiaDetailListener {

    /** Extra holding the CMSItem (Parcelable) to show. */
    public static final String ARG_CMS_ITEM = "arg_cms_item";

    /**
     * Null if the extra is missing. Share checks it, and the fragment then falls back to an empty
     * detail.
     */
    private CMSItem mCMSItem;

    public static Intent newIntent(Context context, CMSItem item) {
        Intent intent = new Intent(context, CMSSingleDetailActivity.class);
        intent.putExtra(ARG_CMS_ITEM, item);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cms_detail);
        mCMSItem = getIntent().getParcelableExtra(ARG_CMS_ITEM);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Only on first creation. After recreation the fragment manager restores the detail
        // fragment.
        if (savedInstanceState == null) {
            // As in the pager, an item that is not a NoticiaItem gets an empty detail.
            NoticiaDetailFragment fragment = mCMSItem instanceof NoticiaItem
                    ? NoticiaDetailFragment.newInstance((NoticiaItem) mCMSItem) : new NoticiaDetailFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.cms_detail_container, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cms_detail, menu);
        // Same menu as the paged detail, but untinted: the icons keep their resource colours.
        menu.findItem(R.id.action_fav).setTitle(R.string.action_fav);
        return true;
    }

    /**
     * Up closes the detail and share shares the article; the favourite action is left to the
     * fragment, which fetches the article's JSON and hands it back.
     */
    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.action_share) {
            if (mCMSItem != null) {
                Utils.shareCMSItem(this, mCMSItem);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNoticiaFavClick(CMSItem cmsItem, String json) {
        // Reuses the paged detail's key scheme, so a favourite saved here or there lands under the
        // same key.
        CMSDetailActivity.saveFavorite(findViewById(R.id.cms_detail_container), cmsItem, json);
    }

    /**
     * A tap on an article's image opens the article's images as an album.
     */
    @Override
    public void onNoticiaImageClick(View view, MultimediaImagen imagen) {
        startActivity(AlbumActivity.newIntent(this, view));
    }

    @Override
    public void onNoticiaShowFavSnackBar(View viewContainer) {
        // Shares the paged detail's once-only hint marker, so the hint appears once across both
        // screens.
        CMSDetailActivity.showFavHint(viewContainer);
    }

    /**
     * No section: the detail then uses its default ad model and sends no section to analytics.
     */
    @Override
    public MenuItem getMenuItem() {
        return null;
    }

    /**
     * No list: the detail then shows no related news.
     */
    @Override
    public CMSList getMoreNews() {
        return null;
    }
}
