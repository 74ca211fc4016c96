package es.telvaro.gazzanet.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.toolbox.ImageRequest;
import com.ue.projects.framework.ueconnectivity.VolleyConnection;
import com.ue.projects.framework.ueconnectivity.cache.inmemory.VolatileImagesCache;
import com.ue.projects.framework.uecoreeditorial.interfaces.AsyncLoadInterface;
import com.ue.projects.framework.uecoreeditorial.interfaces.ImageLoaderInterface;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The app's image loader for the editorial framework: images are fetched with Volley on the app's
 * queue, decoded no larger than the size asked for (0 = no limit on that side, aspect kept) and
 * kept in memory by URL and size. A view that is given a new image while an earlier one is still
 * loading gets only the new one. Callbacks run on the main thread.
 */
public class VolleyImageLoader implements ImageLoaderInterface {

    private final VolatileImagesCache mCache = new VolatileImagesCache();
    /**
     * Holds at most one pending request per view; that request is what a newer load cancels.
     */
    private final Map<ImageView, Request<?>> mPending = new WeakHashMap<>();

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView, 0, 0, null);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, int width) {
        load(context, url, imageView, width, 0, null);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, AsyncLoadInterface asyncLoad) {
        load(context, url, imageView, 0, 0, asyncLoad);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, int width, AsyncLoadInterface asyncLoad) {
        load(context, url, imageView, width, 0, asyncLoad);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, int width, int height, AsyncLoadInterface asyncLoad) {
        load(context, url, imageView, width, height, asyncLoad);
    }

    private void load(final Context context, String url, final ImageView imageView, int width, int height, final AsyncLoadInterface asyncLoad) {
        // Canceled Volley requests deliver neither response nor error, so a late image can't
        // replace a newer one in the view.
        Request<?> previous = mPending.remove(imageView);
        if (previous != null) {
            previous.cancel();
        }
        // An empty URL clears the view and counts as a failed load.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageDrawable(null);
            if (asyncLoad != null) {
                asyncLoad.onError();
            }
            return;
        }

        final String key = url + "#" + width + "x" + height;
        Drawable cached = mCache.getImage(key);
        if (cached != null) {
            // a drawable has one set of bounds and one callback: each view gets its own
            imageView.setImageDrawable(cached.getConstantState().newDrawable(context.getResources()));
            if (asyncLoad != null) {
                asyncLoad.onSuccess();
            }
            return;
        }

        // Cleared so a recycled view doesn't show its previous image while this one loads.
        imageView.setImageDrawable(null);
        ImageRequest request = new ImageRequest(url, bitmap -> {
            // Only reached when this is still the view's current request, since a replaced request
            // is canceled.
            mPending.remove(imageView);
            Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            // The first view gets the cached instance itself; later hits get new drawables made
            // from its constant state.
            mCache.putImage(key, drawable);
            imageView.setImageDrawable(drawable);
            if (asyncLoad != null) {
                asyncLoad.onSuccess();
            }
        }, width, height, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, error -> {
            mPending.remove(imageView);
            if (asyncLoad != null) {
                asyncLoad.onError();
            }
        });
        // Stored before queuing so a load started right after can cancel this one.
        mPending.put(imageView, request);
        VolleyConnection.Companion.getInstance(context).getRequestQueue().add(request);
    }
}
