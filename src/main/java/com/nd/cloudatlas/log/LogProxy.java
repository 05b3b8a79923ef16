/*
 * Routes SDK log messages through static methods to a replaceable logger, an AndroidLogImpl by
 * default. Null or empty messages are dropped. Debug and warning output also depend on a static
 * switch that starts off, while error output ignores that switch.
 */
package com.nd.cloudatlas.log;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

public final class LogProxy {

    private static boolean sIsLogEnabled = false;
    private static ILogInterface sLogger = new AndroidLogImpl();

    private LogProxy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null logger is ignored, so the current logger stays in place and sLogger is never null.
     */
    public static void setLogger(ILogInterface logger) {
        if (logger != null) {
            sLogger = logger;
        }
    }

    public static void setIsLogEnabled(boolean isLogEnabled) {
        sIsLogEnabled = isLogEnabled;
    }

    public static void d(String message) {
        if (sIsLogEnabled && !TextUtils.isEmpty(message)) {
            sLogger.d(message);
        }
    }

    public static void w(String message) {
        if (sIsLogEnabled && !TextUtils.isEmpty(message)) {
            sLogger.w(message);
        }
    }

    public static void e(String message) {
        if (!TextUtils.isEmpty(message)) {
            sLogger.e(message);
        }
    }

    public static void e(String message, Throwable throwable) {
        if (!TextUtils.isEmpty(message)) {
            sLogger.e(message, throwable);
        }
    }

}
