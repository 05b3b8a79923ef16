// Stand-in for the ent lifecycle SDK (package not in the first commit), written from its callers.
package com.nd.ent.lifecycle.utils;

import android.os.Looper;

/**
 * 线程检查
 */
public final class Util {

    private Util() {
    }

    public static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void assertMainThread() {
        if (!isOnMainThread()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }
}
