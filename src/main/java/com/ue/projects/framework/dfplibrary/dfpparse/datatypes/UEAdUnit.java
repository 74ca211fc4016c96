package com.ue.projects.framework.dfplibrary.dfpparse.datatypes;

import java.util.ArrayList;
import java.util.List;

/**
 * The slots of one type (e.g. all the "roba" slots) of a model, in the order of the ad structure.
 */
public class UEAdUnit {

    /**
     * The list is held as given, and getItems returns this same list.
     */
    private final List<UEAdItem> mItems;

    public UEAdUnit(List<UEAdItem> items) {
        mItems = items;
    }

    public UEAdItem getItem(int index) {
        return mItems.get(index);
    }

    public List<UEAdItem> getItems() {
        return mItems;
    }

    /**
     * @return the slots without a position, which the app places itself
     */
    public UEAdItem[] getCustomItems() {
        // Keeps the structure order; the array is empty when every slot has a position.
        List<UEAdItem> custom = new ArrayList<>();
        for (UEAdItem item : mItems) {
            if (item.getPosition() == null) {
                custom.add(item);
            }
        }
        return custom.toArray(new UEAdItem[0]);
    }
}
