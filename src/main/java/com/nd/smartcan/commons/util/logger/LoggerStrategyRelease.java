/*
 * Drops verbose and debug output, including write calls below Log.INFO; info, warn and error pass
 * on to the inherited logcat output.
 */
package com.nd.smartcan.commons.util.logger;

import android.util.Log;

/**
 * 发布版日志策略：只输出 info 及以上级别到 logcat
 */
public class LoggerStrategyRelease extends LoggerStrategyDefault {

    @Override
    public void v(String tag, String msg) {
    }

    @Override
    public void d(String tag, String msg) {
    }

    @Override
    public void write(int level, String tag, String msg) {
        // Log.INFO is 4, so level 3 is dropped and level 5 is written.
        if (level >= Log.INFO) {
            super.write(level, tag, msg);
        }
    }
}
