/*
 * Forwards log messages to the app's Logger at debug, info, warning or error level, keeping the
 * caller's tag.
 */
package com.nd.android.weiboui.utils.weibo;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * The microblog UI's log: each level written to the app's logger under the caller's tag.
 */
public final class WeiboLogger {

    private WeiboLogger() {
    }

    public static void d(String tag, String msg) {
        Logger.d(tag, msg);
    }

    /**
     * Same as d: both write at debug level, so callers may use either name.
     */
    public static void debug(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Logger.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        Logger.i(tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        Logger.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Logger.e(tag, msg);
    }

    /**
     * Writes at error level just as error does.
     */
    public static void logError(String tag, String msg) {
        Logger.e(tag, msg);
    }
}
