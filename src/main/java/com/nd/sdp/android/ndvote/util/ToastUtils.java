/*
 * Shows short toasts from a string or a string resource, and does nothing when the context is
 * null.
 */
package com.nd.sdp.android.ndvote.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts of the vote pages.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, String msg) {
        // Null or empty text shows no toast.
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }
}
