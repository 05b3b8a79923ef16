package com.torsavio.smartbaseutils.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 向用户提示消息
 */
public enum RemindUtils {
    instance;

    public void showMessage(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
