// Stand-in for the maker's ent base SDK (package com.nd.ent not in the first commit), written from its callers in part org.
package com.nd.ent;

import android.os.Looper;

/**
 * 主线程判断
 */
public final class EntMainThreadUtil {

    private EntMainThreadUtil() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 不在主线程时抛出 IllegalStateException
     */
    public static void assertMainThread() {
        if (!isMainThread()) {
            throw new IllegalStateException("must be called on the main thread");
        }
    }
}
