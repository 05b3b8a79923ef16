package com.nd.sdp.im.editwidget.utils;

import android.util.Log;

/**
 * Logs of the edit widget.
 */
public class LogUtils {
    private static final String TAG = "editwidget";

    /** Logs the stack of the calling thread. */
    public static void printInvokeStack() {
        Log.d(TAG, Log.getStackTraceString(new Throwable("invoke stack")));
    }
}
