/*
 * Shows a short toast of a string resource; a null context shows nothing, and otherwise the
 * application context makes the toast.
 */
package com.nd.android.sdp.netdisk.ui.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the net-disk screens.
 */
public class ToastUtils {

    public static void display(Context context, int resId) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
