/*
 * Shows short toasts: `show` takes text and the caller's context, while `showToast` takes a string
 * resource and gets the application's context from AppFactory.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.widget.Toast;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Short messages of the microblog card's menu and the detail page.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void show(Context context, CharSequence text) {
        // The context must not be null.
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        // Needs no caller context, so it works without a page at hand.
        Context context = AppFactory.instance().getApplicationContext();
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
