package com.nd.module_im.common.utils;

import android.content.Context;

/**
 * Short toasts of the IM screens; shown on the main thread whichever thread calls.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void display(Context context, int resId) {
        com.nd.sdp.im.common.utils.display.ToastUtils.toast(context, resId);
    }

    public static void display(Context context, String text) {
        com.nd.sdp.im.common.utils.display.ToastUtils.toast(context, text);
    }
}
