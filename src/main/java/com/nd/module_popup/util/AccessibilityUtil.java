package com.nd.module_popup.util;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/**
 * Accessibility helpers of the popups: speak a text, move the accessibility focus to a view and
 * announce that a view's content changed, each after an optional delay (ms).
 */
public final class AccessibilityUtil {

    private AccessibilityUtil() {
    }

    public static void announceForAccessibility(final View view, final CharSequence text, long delayMillis) {
        if (view == null || text == null) {
            return;
        }
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.announceForAccessibility(text);
            }
        }, delayMillis);
    }

    public static void requestAccessibilityFocus(View view) {
        requestAccessibilityFocus(view, 0);
    }

    public static void requestAccessibilityFocus(final View view, long delayMillis) {
        if (view == null) {
            return;
        }
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        }, delayMillis);
    }

    public static void sendAccessibilityEvent(View view) {
        if (view != null) {
            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
        }
    }
}
