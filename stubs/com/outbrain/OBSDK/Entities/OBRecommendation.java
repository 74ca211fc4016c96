// Stand-in for the Outbrain SDK (com.outbrain.OBSDK.Entities.OBRecommendation): no recommendation service here.
package com.outbrain.OBSDK.Entities;

/**
 * One recommended content: its title and the address it opens. The stand-in recommends nothing, so
 * there is no implementation.
 */
public interface OBRecommendation {

    String getContent();

    String getUrl();
}
