package com.ue.projects.framework.uecoreeditorial.holders.portadillas;

import android.view.View;

/**
 * Clicks on the cells of a list of CMS items. position is the cell's position in the list's
 * adapter and itemContainerView the clicked cell.
 */
public interface UECMSListInteractionListener {

    /**
     * The fragment's list sends this and onOpinionClick to the same handler.
     */
    void onNoticiaClick(int position, View itemContainerView);

    /**
     * Same arguments as onNoticiaClick, for opinion cells.
     */
    void onOpinionClick(int position, View itemContainerView);
}
