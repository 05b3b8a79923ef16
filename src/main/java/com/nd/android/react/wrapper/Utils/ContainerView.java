/*
 * A FrameLayout that hosts one NdReactRootView and passes the host activity's lifecycle, back and
 * menu key events on to it. addNdReactRootView() must be called first. While no root view is held,
 * the other methods do nothing, return null or false, or, for onKeyUp, fall back to default
 * handling. onResume and onPause check the React instance's lifecycle state so that repeated calls
 * do not resume or pause twice. onDestroy drops the reference, leaving the container empty until
 * another view is added.
 */
package com.nd.android.react.wrapper.Utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.facebook.react.common.LifecycleState;
import com.nd.android.react.wrapper.NdReactRootView;
import com.nd.sdp.imapp.fix.Hack;

public class ContainerView extends FrameLayout {

    private NdReactRootView mNdReactRootView;

    public ContainerView(@NonNull Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void addNdReactRootView(NdReactRootView ndReactRootView) {
        mNdReactRootView = ndReactRootView;
        // Match-parent layout params make the root view fill the whole container.
        addView(mNdReactRootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Pauses, destroys and unmounts the React app in that order, then empties the layout. Unlike
     * onDestroy, it keeps the reference.
     */
    public void destroyNdReactRootView(Activity activity) {
        if (mNdReactRootView != null) {
            mNdReactRootView.onPause(activity);
            mNdReactRootView.onDestroy(activity);
            mNdReactRootView.unmountReactApplication();
            removeAllViews();
        }
    }

    public void openHardwareAccelerate(Activity activity) {
        if (mNdReactRootView != null) {
            mNdReactRootView.onOpenHardwareAccelerate(activity.getWindow());
        }
    }

    public String getBundleFileKey() {
        return mNdReactRootView != null ? mNdReactRootView.getBundleFileKey() : null;
    }

    public void onBackPressed() {
        if (mNdReactRootView != null) {
            mNdReactRootView.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the menu key goes to the root view. Other keys, or a missing root view, use
        // FrameLayout's own handling.
        if (mNdReactRootView != null && keyCode == KeyEvent.KEYCODE_MENU) {
            return mNdReactRootView.onKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    public boolean isNonBaseLoaded() {
        return mNdReactRootView != null && mNdReactRootView.isNonBaseLoaded();
    }

    public void onResume(Activity activity) {
        if (mNdReactRootView != null) {
            LifecycleState lifecycleState = mNdReactRootView.getNdReactInstance().getLifecycleState();
            // Resumes only from BEFORE_CREATE or BEFORE_RESUME, so a call made while already
            // RESUMED is skipped.
            if (lifecycleState == LifecycleState.BEFORE_CREATE || lifecycleState == LifecycleState.BEFORE_RESUME) {
                mNdReactRootView.onResume(activity);
            }
        }
    }

    public void onPause(Activity activity) {
        // Pauses only while RESUMED, the counterpart of the check in onResume.
        if (mNdReactRootView != null && mNdReactRootView.getNdReactInstance().getLifecycleState() == LifecycleState.RESUMED) {
            mNdReactRootView.onPause(activity);
        }
    }

    public void onDestroy(Activity activity) {
        if (mNdReactRootView != null) {
            // Removes the view from the layout before destroying it. Clearing the reference
            // afterwards turns every later call into a no-op.
            removeAllViews();
            mNdReactRootView.onDestroy(activity);
            mNdReactRootView = null;
        }
    }
}
