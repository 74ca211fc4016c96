// Stand-in for the Outbrain SDK (com.outbrain.OBSDK.FetchRecommendations.RecommendationsListener): no recommendation service here.
package com.outbrain.OBSDK.FetchRecommendations;

import com.outbrain.OBSDK.Entities.OBRecommendationsResponse;

/**
 * Told, on the main thread, how a recommendations request ended.
 */
public interface RecommendationsListener {

    void onOutbrainRecommendationsSuccess(OBRecommendationsResponse response);

    void onOutbrainRecommendationsFailure(Exception e);
}
