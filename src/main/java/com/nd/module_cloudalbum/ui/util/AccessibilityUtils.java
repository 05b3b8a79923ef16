package com.nd.module_cloudalbum.ui.util;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.nd.module_popup.util.AccessibilityUtil;

/**
 * Whether the device's accessibility service (a screen reader) is on, and speaking a text for it.
 */
public final class AccessibilityUtils {

    private AccessibilityUtils() {
    }

    public static boolean accessibilityEnable(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled();
    }

    public static void announceForAccessibility(View view, CharSequence text, long delayMillis) {
        AccessibilityUtil.announceForAccessibility(view, text, delayMillis);
    }
}
