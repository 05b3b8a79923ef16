package com.nd.smartcan.commons.util.logger;

import android.util.Log;

/**
 * 发布版日志策略：只输出 info 及以上级别到 logcat
 */
public class LoggerStrategyRelease implements ILoggerStrategy {

    @Override
    public void v(String tag, String msg) {
    }

    @Override
    public void d(String tag, String msg) {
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
        if (level >= Log.INFO) {
            Log.println(level, tag, String.valueOf(msg));
        }
    }
}
