/*
 * Shows short toasts using AppFactory's application context, so no activity is needed; call from a
 * thread with a Looper, normally the main thread.
 */
package com.nd.setting.utils;

import android.widget.Toast;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Short toasts on the application context.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void showToast(String msg) {
        Toast.makeText(AppFactory.instance().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        showToast(AppFactory.instance().getApplicationContext().getString(resId));
    }
}
