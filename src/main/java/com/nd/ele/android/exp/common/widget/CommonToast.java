/*
 * Shows short toasts from a string resource or from text, doing nothing for a null context or
 * empty text.
 */
package com.nd.ele.android.exp.common.widget;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 易考通用的短提示
 */
public class CommonToast {

    public static void show(Context context, @StringRes int resId) {
        if (context == null) {
            return;
        }
        // Resolves the text and goes through the String overload, so an empty resource string
        // shows nothing.
        show(context, context.getString(resId));
    }

    public static void show(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context is used so the toast does not hold on to the caller's activity.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
