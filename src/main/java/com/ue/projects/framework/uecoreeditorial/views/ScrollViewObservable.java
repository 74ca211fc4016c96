package com.ue.projects.framework.uecoreeditorial.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll change to its listener, tells it when the bottom of the
 * content is reached, and ignores touches while the listener says scrolling is disabled.
 */
public class ScrollViewObservable extends ScrollView {

    private OnScrollViewObservableEventListener mListener;

    public ScrollViewObservable(Context context) {
        super(context);
    }

    public ScrollViewObservable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewObservable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollViewObservableEventListener(OnScrollViewObservableEventListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (mListener != null) {
            // Every change is forwarded, including those made by scrollTo and smoothScrollTo,
            // which the touch blocking below does not stop.
            mListener.onScrollChanged(x, y, oldX, oldY);
            // Reported when a downward scroll lands on the end of the content.
            if (y > oldY && !canScrollVertically(1)) {
                mListener.onScrollEnd();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Asked on every touch event, so scrolling can be switched on and off at any time. With no
        // listener the view scrolls normally.
        if (mListener != null && !mListener.isScrollEnabled()) {
            // Not intercepting leaves the touches to the children.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Both overrides are needed: this one keeps the view from consuming a drag that reaches it
        // directly.
        if (mListener != null && !mListener.isScrollEnabled()) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnScrollViewObservableEventListener {

        void onScrollChanged(int x, int y, int oldX, int oldY);

        void onScrollEnd();

        boolean isScrollEnabled();
    }
}
