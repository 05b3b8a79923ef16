package com.nd.paysdk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the pay SDK's tasks on the main thread or on a background thread.
 */
public final class ThreadUtils {

    private ThreadUtils() {
    }

    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    public static void runOnSubThread(Runnable task) {
        new Thread(task, "ndpaysdk").start();
    }
}
