/*
 * Stand-in for the lottery UI's toasts (com.nd.android.u.tast.lottery.util.ToastUtil2).
 */
package com.nd.android.u.tast.lottery.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtil2 {

    private ToastUtil2() {
    }

    public static void show(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }

    /** An error: the message, or the general "failed" text where there is none. */
    public static void showErrorToast(Context context, String message) {
        show(context, TextUtils.isEmpty(message) && context != null
                ? context.getString(com.nd.app.factory.zjyx.R.string.lot_operation_failed) : message);
    }
}
