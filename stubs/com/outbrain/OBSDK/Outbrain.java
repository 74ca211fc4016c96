// Stand-in for the Outbrain SDK (com.outbrain.OBSDK.Outbrain): no recommendation service here.
package com.outbrain.OBSDK;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.outbrain.OBSDK.FetchRecommendations.OBRequest;
import com.outbrain.OBSDK.FetchRecommendations.RecommendationsListener;

/**
 * Entry point of the recommendations service. The stand-in has no recommendations to give and
 * uses no network: every fetch ends, asynchronously on the main thread, in the listener's
 * onOutbrainRecommendationsFailure.
 */
public class Outbrain {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private Outbrain() {
    }

    /**
     * @throws OutbrainException when the request has no article URL to recommend for
     */
    public static void fetchRecommendations(OBRequest request, final RecommendationsListener listener) throws OutbrainException {
        if (TextUtils.isEmpty(request.getUrl())) {
            throw new OutbrainException("The request has no article URL");
        }
        final String widgetJsId = request.getWidgetJsId();
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                // Unlike this stub, the Outbrain SDK reports fetched recommendations to
                // onOutbrainRecommendationsSuccess.
                listener.onOutbrainRecommendationsFailure(new OutbrainException("No recommendations for widget " + widgetJsId));
            }
        });
    }
}
