package com.ue.projects.framework.ueanalitica.manager;

/**
 * A tracker of the checkpoints an asset of a page goes through.
 */
public interface UEAssetTracker extends UETracker {

    /**
     * One call for each checkpoint an asset of the page goes through.
     */
    void trackAsset(String page, String assetCheckPoint, String assetType);
}
