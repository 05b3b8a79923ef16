package com.nd.smartcan.frame.log;

import android.content.Context;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.logger.LoggerStrategyDefault;
import com.nd.smartcan.commons.util.logger.asynLog.PrinterLogHelper;
import com.nd.smartcan.commons.util.logger.asynLog.PrinterLoggerStrategyImp;
import com.nd.smartcan.commons.util.system.SDCardUtils;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * 日志配置：输出级别（OFF/ALL/TRACE/DEBUG/INFO/WARN/ERROR/FATAL）、是否写文件、是否输出到 logcat
 */
public final class ConfigureLog4J {

    private static final String TAG = "ConfigureLog4J";
    private static final ConfigureLog4J INSTANCE = new ConfigureLog4J();

    private String mRootLevel = "ALL";
    private boolean mUseFileAppender;
    private boolean mUseLogCatAppender = true;

    private ConfigureLog4J() {
    }

    public static ConfigureLog4J getInstance() {
        return INSTANCE;
    }

    public void setRootLevel(String level) {
        mRootLevel = level;
    }

    public void setUseFileAppender(boolean use) {
        mUseFileAppender = use;
    }

    public void setUseLogCatAppender(boolean use) {
        mUseLogCatAppender = use;
    }

    /**
     * 写文件时日志由 PrinterLoggerStrategyImp 异步写入日志目录（同时按设置输出到 logcat）；
     * 否则只输出到 logcat
     */
    public void configure() {
        PrinterLogHelper.setLogLevel(mRootLevel);
        PrinterLogHelper.setShouldConsoleOutput(mUseLogCatAppender);
        Context context = AppContextUtils.getContext();
        String dir = context == null ? null : SDCardUtils.getLogDirPath(context);
        if (mUseFileAppender && dir != null) {
            try {
                Logger.setStrategy(new PrinterLoggerStrategyImp(context, dir));
                return;
            } catch (IllegalArgumentException e) {
                Logger.w(TAG, "file appender not available: " + e.getMessage());
            }
        }
        if (mUseLogCatAppender) {
            Logger.setStrategy(new LoggerStrategyDefault());
        }
    }
}
