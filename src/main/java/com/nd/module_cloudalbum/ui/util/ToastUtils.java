/*
 * Shows short toasts with the application context, so a toast does not hold on to an activity. A
 * null context or null text shows nothing.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;
import android.widget.Toast;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Shows the cloud album's short messages to the user.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void display(Context context, String text) {
        if (context != null && text != null) {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void display(Context context, int resId) {
        if (context != null) {
            display(context, context.getString(resId));
        }
    }

    /**
     * Takes the application context from AppFactory, for callers that have no context of their
     * own.
     */
    public static void display(int resId) {
        display(AppFactory.instance().getApplicationContext(), resId);
    }
}
