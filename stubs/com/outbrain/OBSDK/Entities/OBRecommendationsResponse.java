// Stand-in for the Outbrain SDK (com.outbrain.OBSDK.Entities.OBRecommendationsResponse): no recommendation service here.
package com.outbrain.OBSDK.Entities;

import com.outbrain.OBSDK.FetchRecommendations.OBRequest;

import java.util.ArrayList;

/**
 * The recommendations a request got, with the request they answer.
 */
public class OBRecommendationsResponse {

    private final OBRequest request;
    private final ArrayList<OBRecommendation> recommendations;

    public OBRecommendationsResponse(OBRequest request, ArrayList<OBRecommendation> recommendations) {
        this.request = request;
        this.recommendations = recommendations;
    }

    public OBRequest getRequest() {
        return request;
    }

    public ArrayList<OBRecommendation> getAll() {
        return recommendations;
    }
}
