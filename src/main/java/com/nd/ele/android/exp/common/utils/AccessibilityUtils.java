/*
 * Sets how views are read by screen readers, either as a button with a given label or not at all;
 * both helpers ignore a null view.
 */
package com.nd.ele.android.exp.common.utils;

import android.support.annotation.StringRes;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * 无障碍朗读
 */
public class AccessibilityUtils {

    /**
     * 一个按钮区域读作其名称
     */
    public static void setBtnContentDescription(View view, @StringRes int resId) {
        if (view == null) {
            return;
        }
        // The label is resolved from a string resource through the view's own context, so it
        // follows that context's locale.
        view.setContentDescription(view.getContext().getString(resId));
        // Marked important so accessibility services report the view and read the label set above.
        ViewCompat.setImportantForAccessibility(view, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    /**
     * 不朗读的装饰文字
     */
    public static void setNoAccessibility(View view) {
        if (view == null) {
            return;
        }
        // With NO the view itself is skipped, but its children can still be reported, because NO
        // does not hide descendants.
        ViewCompat.setImportantForAccessibility(view, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }
}
