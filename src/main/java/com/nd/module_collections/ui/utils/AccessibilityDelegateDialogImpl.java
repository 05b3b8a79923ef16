package com.nd.module_collections.ui.utils;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/**
 * Keeps the screen reader inside a pop-up: only the pop-up's own views announce themselves.
 */
public class AccessibilityDelegateDialogImpl extends View.AccessibilityDelegate {
    private final View mRootView;

    public AccessibilityDelegateDialogImpl(View rootView) {
        mRootView = rootView;
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(android.view.ViewGroup host, View child, AccessibilityEvent event) {
        return mRootView.getVisibility() == View.VISIBLE && super.onRequestSendAccessibilityEvent(host, child, event);
    }
}
