/*
 * Stand-in for the maker's Hermes frame SDK (com.nd.hy.android.hermes.frame.base): holds the application
 * context that the e-learning modules read their resources through.
 */
package com.nd.hy.android.hermes.frame.base;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public final class AppContextUtil {

    private static Context sContext;
    private static volatile boolean sIsReady;

    private AppContextUtil() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setIsReady(boolean isReady) {
        sIsReady = isReady;
    }

    public static boolean isReady() {
        return sIsReady;
    }

    public static String getString(int resId) {
        return sContext.getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return sContext.getString(resId, formatArgs);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(sContext, resId);
    }
}
