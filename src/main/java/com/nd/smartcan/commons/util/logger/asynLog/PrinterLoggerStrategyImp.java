/*
 * Implements ILoggerStrategy in three steps: filter each message on PrinterLogHelper's level,
 * optionally echo it to logcat, then hand a formatted line to an AsyCycleThread for storage. The
 * constructor builds that thread from a config with two LogBuffer instances and a LogSaveImp. It
 * then registers the thread with PrinterLogHelper, so the helper's static flush and destroy calls
 * reach it.
 */
package com.nd.smartcan.commons.util.logger.asynLog;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.ILoggerStrategy;
import com.nd.smartcan.commons.util.looperThread.AsyCycleConstant;
import com.nd.smartcan.commons.util.looperThread.AsyCycleThread;
import com.nd.smartcan.commons.util.looperThread.AsyCycleThreadConfig;

/**
 * 【日志策略实现类】
 * 提供日志打印到控制与异步IO打印功能。
 */
public final class PrinterLoggerStrategyImp implements ILoggerStrategy {

    private AsyCycleThread mAsyCycleThread = null;
    private String mPackageName;//防止多次获取

    public PrinterLoggerStrategyImp(Context context, String logPath) throws IllegalArgumentException {
        AsyCycleThreadConfig asyCycleThreadConfig = new AsyCycleThreadConfig.Builder<String>(context)
                .cacheSize(20480)
                .storagePath(logPath)
                .singleStorageNumber(10)
                .singleStorageSize(2097152)
                .pendingPost(new LogBuffer())
                .pendingPostBuff(new LogBuffer())
                .dataSave(new LogSaveImp())
                .storageName(AsyCycleConstant.NAME_DEFAULT_LOG_FILE)
                .threadName(AsyCycleConstant.NAME_LOG_PRINT_THREAD)
                .build();
        mPackageName = context.getPackageName();
        mAsyCycleThread = new AsyCycleThread<>(asyCycleThreadConfig);
        PrinterLogHelper.setAsyCycleThread(mAsyCycleThread);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void v(String tag, String content) {
        write(LogUtil.V, tag, content);
    }

    @Override
    public void d(String tag, String content) {
        write(LogUtil.D, tag, content);
    }

    @Override
    public void i(String tag, String content) {
        write(LogUtil.I, tag, content);
    }

    @Override
    public void w(String tag, String content) {
        write(LogUtil.W, tag, content);
    }

    @Override
    public void e(String tag, String content) {
        write(LogUtil.E, tag, content);
    }

    @Override
    public void write(int level, String tag, String msg) {
        // The filter runs first, so a dropped message is neither printed nor formatted.
        if (!PrinterLogHelper.shouldPrinter(level)) {
            return;
        }

        if (PrinterLogHelper.shouldConsoleOutput()) {
            // V to A share android.util.Log's priority values, so level passes straight to
            // Log.println.
            Log.println(level, tag, msg);
        }

        if (null != mAsyCycleThread) {
            // Adds the epoch-millis prefix that getAfterFormatTime later rewrites. level must be
            // 2..7 here, or formatting throws.
            String value = LogUtil.getFormatLog(mPackageName, level, tag, msg);
            mAsyCycleThread.sentMessage(value);
        }
    }
}
