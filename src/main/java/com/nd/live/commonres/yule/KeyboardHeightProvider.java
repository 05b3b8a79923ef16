/*
 * start adds the provider as a global layout listener on the window's decor view. Each layout pass
 * then recomputes the covered height and reports it only when it differs from the last one. close
 * removes the listener and drops the observer, and any layout call after that returns at once.
 */
package com.nd.live.commonres.yule;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;

/**
 * Measures the soft keyboard's height from the part of the activity's window it covers and tells
 * its observer when the height changes.
 */
public class KeyboardHeightProvider implements ViewTreeObserver.OnGlobalLayoutListener {

    private final Activity mActivity;
    private KeyboardHeightObserver mObserver;
    private View mRoot;
    /**
     * A measured height is never below 0, so the first layout always reports, even a height of 0.
     */
    private int mLastHeight = -1;

    public KeyboardHeightProvider(Activity activity) {
        mActivity = activity;
    }

    public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
        mObserver = observer;
    }

    public void start() {
        mRoot = mActivity.getWindow().getDecorView();
        mRoot.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void close() {
        if (mRoot != null) {
            mRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            mRoot = null;
        }
        mObserver = null;
    }

    @Override
    public void onGlobalLayout() {
        if (mRoot == null) {
            return;
        }
        Rect rect = new Rect();
        mRoot.getWindowVisibleDisplayFrame(rect);
        int navBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsets insets = mRoot.getRootWindowInsets();
            if (insets != null) {
                navBarHeight = insets.getStableInsetBottom();
            }
        }
        // The height is the root view's height minus the visible frame's bottom and, from API 23,
        // minus the stable bottom inset. Example: root 2000, visible bottom 1200 and inset 100
        // give 700. A negative result is clamped to 0.
        int height = Math.max(0, mRoot.getRootView().getHeight() - rect.bottom - navBarHeight);
        if (height != mLastHeight) {
            mLastHeight = height;
            if (mObserver != null) {
                int orientation = mActivity.getResources().getConfiguration().orientation;
                // An undefined orientation is passed on as portrait.
                mObserver.onKeyboardHeightChanged(height, orientation == Configuration.ORIENTATION_UNDEFINED
                        ? Configuration.ORIENTATION_PORTRAIT : orientation);
            }
        }
    }
}
