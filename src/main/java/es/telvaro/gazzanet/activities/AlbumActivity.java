/*
 * Opens an album of the images of the article holding a tapped image. newIntent finds the article
 * fragment that owns the tapped view and walks its cells into a Parcelable AlbumItem carried in
 * the intent. onCreate takes the AlbumItem back out of the intent and shows it in
 * UEAlbumDetailFragment, only on first creation. Up closes the album.
 */
package es.telvaro.gazzanet.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ue.projects.framework.uecmsparser.datatypes.AlbumItem;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Multimedia;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecoreeditorial.UEBaseActivity;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementFirmas;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementTitulo;
import com.ue.projects.framework.uecoreeditorial.noticias.UEAlbumDetailFragment;
import com.ue.projects.framework.uecoreeditorial.noticias.UENoticiaDetailFragment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import es.telvaro.gazzanet.R;

/**
 * Shows the images of an article as an album in the framework's {@link UEAlbumDetailFragment}:
 * tapping an image of an article opens it.
 */
public class AlbumActivity extends UEBaseActivity {

    private static final String EXTRA_ALBUM = "extra_album";

    /**
     * The album of the article that shows the tapped image: its title, signatures and the images of
     * its body.
     */
    public static Intent newIntent(Context context, View imageView) {
        // The tapped view must sit inside a UENoticiaDetailFragment's view: findFragment throws
        // IllegalStateException when no fragment owns it, and the cast fails for any other
        // fragment type.
        UENoticiaDetailFragment article = FragmentManager.findFragment(imageView);
        AlbumItem album = new AlbumItem();
        Map<String, Multimedia> images = new LinkedHashMap<>();
        List<?> cells = article.getCellsList();
        // A single pass over the cells. When several title or signature cells exist, the last one
        // seen sets the album's values.
        for (int i = 0; i < cells.size(); i++) {
            Object cell = cells.get(i);
            if (cell instanceof ElementTitulo) {
                album.setTitulo(((ElementTitulo) cell).getTitulo());
                album.setCintillo(((ElementTitulo) cell).getCintillo());
            } else if (cell instanceof ElementFirmas) {
                album.setFirmas(((ElementFirmas) cell).getFirmas());
            } else if (cell instanceof MultimediaImagen && i >= article.getCountBeforeElements()) {
                // Each key is the map's size before the put, so images are keyed "0", "1", "2" in
                // body order. LinkedHashMap keeps that order, and an article with no images gives
                // an empty map.
                images.put(String.valueOf(images.size()), (MultimediaImagen) cell);
            }
        }
        album.setMultimedia(images);
        return new Intent(context, AlbumActivity.class).putExtra(EXTRA_ALBUM, album);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cms_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // On recreation the fragment manager restores the album fragment, so replacing it would
        // throw away its state.
        if (savedInstanceState == null) {
            AlbumItem album = getIntent().getParcelableExtra(EXTRA_ALBUM);
            Fragment fragment = UEAlbumDetailFragment.newInstance(album);
            getSupportFragmentManager().beginTransaction().replace(R.id.cms_detail_container, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
