package com.torsavio.smartbaseutils.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 向用户提示消息
 */
public enum RemindUtils {
    instance;

    private Toast mToast;

    public void showMessage(Context context, String message) {
        showMessage(context, message, Toast.LENGTH_SHORT);
    }

    public void showMessage(Context context, int resId) {
        showMessage(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    /** Shows the message for the given Toast duration, in place of the one still shown. */
    public void showMessage(Context context, String message, int duration) {
        destory();
        mToast = Toast.makeText(context.getApplicationContext(), message, duration);
        mToast.show();
    }

    /** Takes away the message still shown (a page that closes). */
    public void destory() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }
}
