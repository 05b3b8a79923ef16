/*
 * Shows short toasts from a string resource or from text, and skips the call when the context is
 * null.
 */
package com.nd.module_collections.ui.utils;

import android.content.Context;
import android.widget.Toast;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Short toasts of the collection pages.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /** Shows the text in the application's context. */
    public static void show(int resId) {
        // Uses the application context from AppFactory, for callers that hold no Activity or view
        // context.
        show(AppFactory.instance().getApplicationContext(), resId);
    }
}
