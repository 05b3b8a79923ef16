/*
 * Static helpers that show short or long toasts from a string or a string resource, doing nothing
 * when the context is null.
 */
package com.nd.ele.android.note.util;

import android.content.Context;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Toast工具类
 */
public class ToastUtils {

    public ToastUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 提示消息
     */
    public static void display(Context context, String msg) {
        if (context != null) {
            // The application context is passed, so the toast holds no reference to the caller's
            // activity.
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 提示消息
     */
    public static void display(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 提示消息（长）
     */
    public static void displayLong(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
        }
    }

}
