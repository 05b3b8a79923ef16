/*
 * Stateless static facade whose d, i, w and e methods pass the tag and message unchanged to the
 * Logger methods of the same name.
 */
package com.nd.smartcan.core.restful;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 网络层日志，转给 Logger
 */
public final class LogHandler {

    private LogHandler() {
    }

    public static void d(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Logger.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Logger.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Logger.e(tag, msg);
    }
}
