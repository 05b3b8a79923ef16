/*
 * Builds a BusinessException from a module name, a numeric code, an optional cause, a level and
 * extras, logs a warning line, and passes the exception to ExceptionReporter, whose result it
 * returns. A second method only writes the cause's class name and message to the error log.
 */
package com.nd.smartcan.appfactory.utils;

import com.nd.android.exception.BusinessException;
import com.nd.android.exception.ExcLevel;
import com.nd.android.exception.ExceptionReporter;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

/**
 * 框架内的异常记录与上报（经 ExceptionReporter）
 */
public final class ExceptionUtils {
    private static final String TAG = "ExceptionUtils";

    private ExceptionUtils() {
    }

    /**
     * 上报一个业务异常
     *
     * @param logger  上报的模块名
     * @param code    错误码
     * @param e       异常（提供消息与堆栈）
     * @param level   级别
     * @param message 消息，为空时用异常的消息或错误码
     * @param extras  附加信息
     */
    public static boolean uploadException(String logger, int code, Throwable e, ExcLevel level, String message,
                                          Map<String, Object> extras) {
        String msg = message;
        // The message falls back to the cause's message and then to "error " plus the code. For
        // example, an empty message, no cause and code 404 give "error 404".
        if (msg == null || msg.length() == 0) {
            msg = e != null && e.getMessage() != null ? e.getMessage() : "error " + code;
        }
        Logger.w(TAG, logger + " " + code + ": " + msg);
        BusinessException exception = new BusinessException(logger, String.valueOf(code), msg);
        if (e != null) {
            exception.setErrorStack(e);
        }
        // Level and extras are set only when given, so otherwise the exception keeps its own
        // defaults.
        if (level != null) {
            exception.setLevel(level);
        }
        if (extras != null) {
            exception.setExtras(extras);
        }
        return ExceptionReporter.reportException(exception);
    }

    /** 只记日志 */
    public static void logException(Throwable e) {
        if (e != null) {
            Logger.e(TAG, e.getClass().getName() + ": " + e.getMessage());
        }
    }
}
