// Stand-in for a class of the e-learning evaluation module (com.nd.hy.android.ele.evaluation) absent from the sources,
// written from its callers.
package com.nd.hy.android.ele.evaluation.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's handler.
 */
public final class CommonUtils {

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private CommonUtils() {
    }

    public static Handler getUiHandler() {
        return UI_HANDLER;
    }
}
