/*
 * Shows a short toast from a string resource and skips it when the context is null.
 */
package com.nd.hy.android.ele.exam.media.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the exam media views.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void toast(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }
}
