package com.ue.projects.framework.uecoreeditorial.datatype.cmslist;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;

/**
 * A list row with no content. UECMSListFragment puts one at the end of its list while there are
 * continuous-navigation blocks left to load; the block loads when the row comes into view.
 */
public class BlankElement extends CMSItem {

    public static final String TYPE_BLANK = "blank";

    public BlankElement() {
        super();
        // Id and type both hold TYPE_BLANK, so every blank row looks the same to the list.
        id = TYPE_BLANK;
        type = TYPE_BLANK;
    }
}
