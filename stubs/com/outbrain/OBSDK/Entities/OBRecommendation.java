// Stand-in for the Outbrain SDK (com.outbrain.OBSDK.Entities.OBRecommendation): no recommendation service here.
package com.outbrain.OBSDK.Entities;

/**
 * One recommended content: its title and the address it opens.
 */
public class OBRecommendation {

    private final String content;
    private final String url;

    public OBRecommendation(String content, String url) {
        this.content = content;
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
