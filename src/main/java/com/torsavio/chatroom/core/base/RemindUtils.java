/*
 * Shows a short toast with either a literal text or a string resource. The single enum constant
 * gives one shared instance.
 */
package com.torsavio.chatroom.core.base;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * Tells the user a short message (a toast).
 */
public enum RemindUtils {
    instance;

    public void showMessage(Context context, String message) {
        // Goes through the application context, so the toast holds no reference to the passed
        // activity.
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(Context context, @StringRes int resId) {
        Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
