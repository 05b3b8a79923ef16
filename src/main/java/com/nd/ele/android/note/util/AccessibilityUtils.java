package com.nd.ele.android.note.util;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Lets a screen reader announce a view as another kind of control (e.g. a text that acts as a button).
 */
public class AccessibilityUtils {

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
