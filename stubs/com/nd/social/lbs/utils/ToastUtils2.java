/*
 * Stand-in for the maker's location module's helpers: toasts and the app's language ("zh", "en"...).
 */
package com.nd.social.lbs.utils;

import android.content.Context;
import android.widget.Toast;

import java.util.Locale;

public final class ToastUtils2 {
    private ToastUtils2() {
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** The language of the app's configuration, e.g. "zh" or "en". */
    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale == null ? Locale.getDefault().getLanguage() : locale.getLanguage();
    }
}
