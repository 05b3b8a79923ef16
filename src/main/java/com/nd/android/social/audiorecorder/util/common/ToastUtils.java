/*
 * Shows short toasts from a string resource or from text; both overloads build the toast with the
 * application context of the context given.
 */
package com.nd.android.social.audiorecorder.util.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages of the audio recorder and player.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void display(Context context, int resId) {
        Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void display(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
