/*
 * Shows a short toast of a string resource with the given context; the private constructor keeps
 * the class static-only.
 */
package com.nd.android.sdp.module_file_explorer.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages of the file explorer.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void display(Context context, int messageId) {
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
    }
}
