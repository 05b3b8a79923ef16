package com.nd.hy.android.lesson.plugins.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

/**
 * Tells whether the system draws notifications dark (light text on a dark background), so that the playing
 * notification's own views pick text and icon colours that stay readable on it.
 */
public class NotificationColorHelper {

    public static boolean isDarkNotificationTheme(Context context) {
        TypedArray array = context.obtainStyledAttributes(android.R.style.TextAppearance_Material_Notification_Title,
                new int[]{android.R.attr.textColor});
        int titleColor = array.getColor(0, Color.BLACK);
        array.recycle();
        // A light title colour means a dark notification background.
        double luminance = (0.299 * Color.red(titleColor) + 0.587 * Color.green(titleColor)
                + 0.114 * Color.blue(titleColor)) / 255;
        return luminance > 0.5;
    }
}
