/*
 * Holds process-wide logging settings in one singleton and applies them to the shared Logger.
 * Callers set the level, file output and logcat output through the setters, then call configure.
 * configure passes the level and the console flag to PrinterLogHelper and picks a Logger strategy,
 * so changed settings only take effect on the next configure call. moveBackupLogs works on its
 * own: it drains the log directory into a single file.
 */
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

    /**
     * Defaults to ALL; the string goes to PrinterLogHelper.setLogLevel unchanged.
     */
    private String mRootLevel = "ALL";
    private boolean mUseFileAppender;
    /**
     * Logcat output is on by default and file output is off.
     */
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
     * 把日志目录里已写好的日志文件依次追加到 path 指向的文件，然后删除它们
     */
    public void moveBackupLogs(String path) throws java.io.IOException {
        Context context = AppContextUtils.getContext();
        // With no application context or no log directory there is nothing to move, so the method
        // returns without creating the target file.
        String dir = context == null ? null : SDCardUtils.getLogDirPath(context);
        java.io.File[] files = dir == null ? null : new java.io.File(dir).listFiles();
        if (files == null) {
            return;
        }
        // Opened in append mode, so repeated calls add to the end of the target instead of
        // overwriting it.
        java.io.OutputStream out = new java.io.FileOutputStream(path, true);
        try {
            byte[] buffer = new byte[8192];
            for (java.io.File file : files) {
                // Subdirectories are skipped and left in place.
                if (!file.isFile()) {
                    continue;
                }
                java.io.InputStream in = new java.io.FileInputStream(file);
                try {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    in.close();
                }
                // A file is deleted only after all its bytes were copied into the target.
                file.delete();
            }
        } finally {
            out.close();
        }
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
        // The file strategy needs both the flag and a log directory. If its constructor throws
        // IllegalArgumentException, a warning is logged and the code falls through to the logcat
        // branch.
        if (mUseFileAppender && dir != null) {
            try {
                Logger.setStrategy(new PrinterLoggerStrategyImp(context, dir));
                return;
            } catch (IllegalArgumentException e) {
                Logger.w(TAG, "file appender not available: " + e.getMessage());
            }
        }
        // With both outputs off, no strategy is set, and the Logger keeps whatever strategy it
        // already had.
        if (mUseLogCatAppender) {
            Logger.setStrategy(new LoggerStrategyDefault());
        }
    }
}
