package com.nd.hy.android.enroll.utils;

/**
 * The enroll module's toasts: a short toast of a text or a string resource, shown on the main thread.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void showSignToast(int resId) {
        com.nd.hy.ele.common.widget.util.ToastUtil.showShort(resId);
    }

    public static void showSignToast(CharSequence text) {
        com.nd.hy.ele.common.widget.util.ToastUtil.showShort(text);
    }
}
