package com.nd.sdp.im.customerservice.toast;

import android.content.Context;
import android.widget.Toast;

@SuppressWarnings("unused")
public class ToastUtils2 {
    /**
     * A null context is silently ignored; the application context keeps the toast from holding an
     * activity.
     */
    private static void makeToast(Context context, String text, int duration) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), text, duration).show();
        }
    }

    /**
     * Shows Toast message with long duration.
     *
     * @param context ApplicationContext or Context
     * @param text    text
     */
    public static void showToast(Context context, String text) {
        makeToast(context, text, Toast.LENGTH_LONG);
    }

    private static void makeToast(Context context, int resId, int duration) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), resId, duration).show();
        }
    }

    /**
     * Shows Toast message with long duration.
     *
     * @param context ApplicationContext or Context
     * @param resId   the res id of text
     */
    public static void showToast(Context context, int resId) {
        makeToast(context, resId, Toast.LENGTH_LONG);
    }
}
