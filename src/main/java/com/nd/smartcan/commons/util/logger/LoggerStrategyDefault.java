/*
 * Strategy that sends every level to logcat through android.util.Log; it is also the base of
 * LoggerStrategyRelease.
 */
package com.nd.smartcan.commons.util.logger;

import android.util.Log;

/**
 * 默认日志策略：所有级别输出到 logcat
 */
public class LoggerStrategyDefault implements ILoggerStrategy {

    @Override
    public void v(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.v(tag, String.valueOf(msg));
    }

    @Override
    public void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    @Override
    public void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    @Override
    public void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    @Override
    public void write(int level, String tag, String msg) {
        // The level goes straight to Log.println as a priority, for example 5 for warn.
        Log.println(level, tag, String.valueOf(msg));
    }
}
