/*
 * Forwards each logging call, with its tag and text, to one ILogger held in a static field. Until
 * setLogger is called, or after it is given null, every call is ignored, so messages sent earlier
 * are lost.
 */
package com.nd.sdp.module.bridge.utils;

import com.nd.sdp.imapp.fix.Hack;

public final class LogUtils {

    private static ILogger mLogger;

    private LogUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void setLogger(ILogger logger) {
        mLogger = logger;
    }

    public static void w(String tag, String warnStr) {
        if (mLogger != null) {
            mLogger.w(tag, warnStr);
        }
    }

    public static void d(String tag, String debugStr) {
        if (mLogger != null) {
            mLogger.d(tag, debugStr);
        }
    }

    public static void e(String tag, String errorStr) {
        if (mLogger != null) {
            mLogger.e(tag, errorStr);
        }
    }

    public static void t(String tag, String testStr) {
        if (mLogger != null) {
            mLogger.t(tag, testStr);
        }
    }
}
