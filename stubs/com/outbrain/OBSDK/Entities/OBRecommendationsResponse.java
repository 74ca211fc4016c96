// Stand-in for the Outbrain SDK (com.outbrain.OBSDK.Entities.OBRecommendationsResponse): no recommendation service here.
package com.outbrain.OBSDK.Entities;

import com.outbrain.OBSDK.FetchRecommendations.OBRequest;

import java.util.ArrayList;

/**
 * The recommendations a request got, with the request they answer. The stand-in recommends
 * nothing, so there is no implementation.
 */
public interface OBRecommendationsResponse {

    OBRequest getRequest();

    ArrayList<OBRecommendation> getAll();
}
