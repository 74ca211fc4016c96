package com.ue.projects.framework.uecoreeditorial.clients;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import com.ue.projects.framework.uecoreeditorial.interfaces.UEVideoFullscreenListener;

/**
 * WebChromeClient that plays a web page's video full screen: the video view the WebView hands over
 * is laid over the whole activity window with the system bars hidden, and removed again when the
 * page or the user leaves full screen. The optional listener is told about both changes.
 */
public class UEWebChromeClient extends WebChromeClient {

    private final Activity mActivity;
    private final UEVideoFullscreenListener mListener;

    private View mCustomView;
    private CustomViewCallback mCustomViewCallback;
    private int mOriginalSystemUiVisibility;

    public UEWebChromeClient(Activity activity, UEVideoFullscreenListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only one full-screen view at a time: a second request is turned down at once.
        if (mCustomView != null) {
            // Tells the WebView the extra view is already dismissed, so it never waits on one this
            // client did not show.
            callback.onCustomViewHidden();
            return;
        }
        ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
        mCustomView = view;
        mCustomViewCallback = callback;
        // Saved before the flags below change it, so onHideCustomView can put the system bars back
        // as they were.
        mOriginalSystemUiVisibility = decorView.getSystemUiVisibility();
        // The areas around a letterboxed video show black instead of the page below.
        view.setBackgroundColor(Color.BLACK);
        // Added to the decor view so it covers the whole window, action bar included.
        decorView.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Sticky immersive lets a swipe show the bars for a moment without leaving full screen.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        if (mListener != null) {
            mListener.setVideoFullscreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        // Hiding when nothing is shown, or hiding twice, does nothing.
        if (mCustomView == null) {
            return;
        }
        ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
        decorView.removeView(mCustomView);
        decorView.setSystemUiVisibility(mOriginalSystemUiVisibility);
        // Cleared before the callback runs, so a nested onHideCustomView from it returns early.
        mCustomView = null;
        mCustomViewCallback.onCustomViewHidden();
        mCustomViewCallback = null;
        if (mListener != null) {
            mListener.setVideoFullscreen(false);
        }
    }
}
