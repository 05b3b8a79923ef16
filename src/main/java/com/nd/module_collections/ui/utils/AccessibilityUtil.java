/*
 * Asks the screen reader to announce a view as a changed window. It does nothing when the view is
 * null or accessibility is off.
 */
package com.nd.module_collections.ui.utils;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

/**
 * Tells the screen reader that a pop-up appeared.
 */
public final class AccessibilityUtil {

    private AccessibilityUtil() {
    }

    public static void sendAccessibilityEvent(View view) {
        if (view == null) {
            return;
        }
        AccessibilityManager manager = (AccessibilityManager) view.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Checking isEnabled skips the event when no accessibility service is running.
        if (manager != null && manager.isEnabled()) {
            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        }
    }
}
