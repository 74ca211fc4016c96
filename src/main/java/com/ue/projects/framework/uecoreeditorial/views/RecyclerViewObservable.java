package com.ue.projects.framework.uecoreeditorial.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that reports its scroll offsets to a listener in the form of
 * View#onScrollChanged (new x, new y, old x, old y) and tells it when the end of the list is
 * reached.
 */
public class RecyclerViewObservable extends RecyclerView {

    private OnScrollRecyclerObservableEventListener mListener;

    public RecyclerViewObservable(Context context) {
        super(context);
    }

    public RecyclerViewObservable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewObservable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollRecyclerObservableEventListener(OnScrollRecyclerObservableEventListener listener) {
        mListener = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (mListener != null) {
            // RecyclerView keeps no scrollX/scrollY, so the offsets come from the layout manager's
            // estimate and the old ones from the deltas of this scroll.
            int x = computeHorizontalScrollOffset();
            int y = computeVerticalScrollOffset();
            // The old offsets come from the deltas: y 300 after dy 40 reports an old y of 260. A
            // (0, 0) call after layout reports equal old and new offsets.
            mListener.onScrollChanged(x, y, x - dx, y - dy);
            // Only a downward scroll that leaves no room below counts. It fires again on every
            // later downward scroll that still ends at the bottom.
            if (dy > 0 && !canScrollVertically(1)) {
                mListener.onScrollEnd();
            }
        }
    }

    public interface OnScrollRecyclerObservableEventListener {

        void onScrollChanged(int x, int y, int oldX, int oldY);

        void onScrollEnd();
    }
}
