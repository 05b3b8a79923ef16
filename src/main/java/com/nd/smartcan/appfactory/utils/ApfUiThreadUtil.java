/*
 * Checks for the main thread and posts work to it through a lazily created main-looper Handler.
 */
package com.nd.smartcan.appfactory.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程判断与投递
 */
public final class ApfUiThreadUtil {

    private static Handler sUiHandler;

    private ApfUiThreadUtil() {
    }

    public static boolean isOnUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnUiThread(Runnable runnable) {
        // The handler is created once under the class lock; every call posts, even from the main
        // thread, so the runnable never runs inline.
        synchronized (ApfUiThreadUtil.class) {
            if (sUiHandler == null) {
                sUiHandler = new Handler(Looper.getMainLooper());
            }
        }
        sUiHandler.post(runnable);
    }
}
