// Stand-in for the Outbrain SDK (com.outbrain.OBSDK.FetchRecommendations.OBRequest): no recommendation service here.
package com.outbrain.OBSDK.FetchRecommendations;

/**
 * A request for the recommendations of one widget (by its id, e.g. "AR_1") on the article at a
 * URL. The widget index, which tells apart the widgets of the same page, is not kept: the
 * stand-in recommends nothing.
 */
public class OBRequest {

    private final String url;
    private final String widgetJsId;

    public OBRequest(String url, String widgetJsId) {
        this.url = url;
        this.widgetJsId = widgetJsId;
    }

    public String getUrl() {
        return url;
    }

    public String getWidgetJsId() {
        return widgetJsId;
    }

    public void setWidgetIndex(int widgetIndex) {
    }
}
