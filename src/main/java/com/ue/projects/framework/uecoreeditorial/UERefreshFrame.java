package com.ue.projects.framework.uecoreeditorial;

import android.os.Bundle;

/**
 * A screen whose content can be reloaded on request. refreshData reloads the screen itself and
 * refreshDataChildren passes the request on to the screens nested in it; the bundle carries
 * whatever the caller wants to hand over, and may be null.
 */
public interface UERefreshFrame {

    /**
     * The no-argument forms hand over nothing; the bundle forms may also receive null.
     */
    void refreshData();

    void refreshDataChildren();

    void refreshData(Bundle bundle);

    void refreshDataChildren(Bundle bundle);
}
