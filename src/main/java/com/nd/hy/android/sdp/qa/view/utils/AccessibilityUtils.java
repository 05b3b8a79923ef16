package com.nd.hy.android.sdp.qa.view.utils;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Lets a screen reader announce a view as another kind of control (a text that acts as a button).
 */
public final class AccessibilityUtils {

    private AccessibilityUtils() {
    }

    public static void changeAccessibilityType(View view, final String className) {
        if (view == null) {
            return;
        }
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(className);
            }
        });
    }
}
