/*
 * Routes log calls to a replaceable ILogger under the tag "Monet". d() is filtered by debug()
 * before it reaches the logger, while the other methods always reach it. The default logger in
 * turn writes to android.util.Log only when the app is debuggable, which stays false until
 * confAppDebug runs. i and the e variants map onto the logger's d and w, and e adds an "ERROR"
 * prefix.
 */
package com.velsavan.android.monet.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

public class MonetLogger {

    private static final String TAG = "Monet";
    /**
     * Read once at class load, so a later change to the log property has no effect on debug().
     */
    private static boolean isDebugLoggable = Log.isLoggable(TAG, Log.DEBUG);
    private static boolean isAppDebug;
    private static boolean sIsDebug;
    private static ILogger DEFAULT = new ILogger() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void d(String tag, String msg) {
            if (isAppDebug()) {
                // A null message is logged as "".
                Log.d(tag, null != msg ? msg : "");
            }
        }

        @Override
        public void w(String tag, String msg, Throwable throwable) {
            if (isAppDebug()) {
                Log.w(tag, null != msg ? msg : "", throwable);
            }
        }
    };
    @NonNull
    private static ILogger sLogger = DEFAULT;

    private MonetLogger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isAppDebug() {
        return isAppDebug;
    }

    public static void confAppDebug(@NonNull Context appCtx) {
        MonetContext.setContext(appCtx);
        // Tests the FLAG_DEBUGGABLE bit of the application info, after first handing the context
        // to MonetContext.
        isAppDebug = (appCtx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void setDebug(boolean flag) {
        sIsDebug = flag;
    }

    public static void setLogger(@NonNull ILogger logger) {
        sLogger = logger;
    }

    public static void d(String msg) {
        if (debug()) {
            dd(msg);
        }
    }

    public static void dd(String msg) {
        sLogger.d(TAG, msg);
    }

    public static boolean debug() {
        // Either setDebug(true) or the "Monet" tag being loggable at DEBUG when the class loaded
        // lets d() through.
        return sIsDebug || isDebugLoggable;
    }

    public static void i(String msg) {
        sLogger.d(TAG, msg);
    }

    public static void i(String msg, Throwable throwable) {
        sLogger.w(TAG, msg, throwable);
    }

    public static void w(String msg) {
        sLogger.w(TAG, msg, null);
    }

    public static void w(String msg, Throwable throwable) {
        sLogger.w(TAG, msg, throwable);
    }

    public static void e(String msg) {
        sLogger.w(TAG, "ERROR " + msg, null);
    }

    public static void e(Throwable throwable) {
        sLogger.w(TAG, "ERROR", throwable);
    }

    public static void e(String msg, Throwable throwable) {
        sLogger.w(TAG, "ERROR " + msg, throwable);
    }

    public interface ILogger {
        public void d(String tag, String msg);

        public void w(String tag, String msg, Throwable throwable);

    }

}
