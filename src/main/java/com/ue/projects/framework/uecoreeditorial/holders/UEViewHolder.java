package com.ue.projects.framework.uecoreeditorial.holders;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecoreeditorial.utils.Utils;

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

    /**
     * Affects only binds made after the call. Cells already on screen keep their size until they
     * are bound again.
     */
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

    /**
     * Shows the HTML text of a row inflated on this bind, at the layout's size plus the user's
     * text size, or hides the row's view when there is none.
     */
    protected void showHtmlRow(TextView textView, String html) {
        // textView must not be null here. Unlike the holders' own helpers, this one does not check
        // it.
        if (TextUtils.isEmpty(html)) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setText(Html.fromHtml(html));
        // Set on each call because the row is new. It lets the links in the HTML take taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        if (hasToResizeTextSize()) {
            // Adds to the current size, which is the layout's only for a fresh row. Calling this
            // twice on the same TextView would grow it twice.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() + Utils.spToPx(getContext(), getTextSizeMod()));
        }
    }
}
