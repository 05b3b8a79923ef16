/*
 * Short toasts: toast checks its own input, while both showShort forms pass straight to the common
 * widget ToastUtil.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts of the Q&A pages; an empty text shows nothing.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void toast(Context context, CharSequence text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The application context is used so the toast does not hold on to an activity that may
        // finish while the toast shows.
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(CharSequence text) {
        com.nd.hy.ele.common.widget.util.ToastUtil.showShort(text);
    }

    public static void showShort(int resId) {
        com.nd.hy.ele.common.widget.util.ToastUtil.showShort(resId);
    }
}
