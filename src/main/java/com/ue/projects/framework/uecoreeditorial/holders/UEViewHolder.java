package com.ue.projects.framework.uecoreeditorial.holders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the framework's list and detail cells. It keeps the text size modifier chosen by the
 * user, shared by every cell, and gives cells a hook to release what they show before reuse.
 */
public abstract class UEViewHolder extends RecyclerView.ViewHolder {

    /**
     * Amount the user added to the text sizes, in the unit each cell converts it from; 0 leaves
     * the sizes of the layouts.
     */
    private static int textSizeMod = 0;

    protected UEViewHolder(View itemView) {
        super(itemView);
    }

    public static int getTextSizeMod() {
        return textSizeMod;
    }

    public static void setTextSizeMod(int size) {
        textSizeMod = size;
    }

    /**
     * True when the user changed the text size, so the cell has to resize its texts from their
     * initial sizes.
     */
    protected boolean hasToResizeTextSize() {
        return textSizeMod != 0;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * Called when the cell is about to be reused; cells that hold nothing to release keep this
     * default.
     */
    public void recycleHolder() {
    }
}
