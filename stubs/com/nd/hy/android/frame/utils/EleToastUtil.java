/*
 * Stand-in for the e-learning frame's toast helper (com.nd.hy.android.frame.utils, absent from the sources):
 * a short toast on the main thread.
 */
package com.nd.hy.android.frame.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public final class EleToastUtil {

    private EleToastUtil() {
    }

    public static void showToast(final Context context, final String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
