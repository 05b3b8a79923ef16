/*
 * Holds process-wide logging settings as static state: the minimum level, the console-output flag
 * and the background writer that PrinterLoggerStrategyImp registers. shouldPrinter and
 * shouldConsoleOutput are read on every write. refreshBuffer and destroy act on the registered
 * writer, and they return false when no writer is set.
 */
package com.nd.smartcan.commons.util.logger.asynLog;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.looperThread.AsyCycleThread;

public final class PrinterLogHelper {

    private PrinterLogHelper() {
        //no instance
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Set by PrinterLoggerStrategyImp's constructor. A later instance replaces the earlier one,
     * and destroy clears it.
     */
    private static AsyCycleThread mAsyCycleThread = null;
    /**
     * The minimum level that passes shouldPrinter. The default is I (4), so V and D are dropped.
     */
    private static int mLevel = LogUtil.I;
    private static boolean mShouldConsoleOutput = false;

    static void setAsyCycleThread(AsyCycleThread asyCycleThread) {
        mAsyCycleThread = asyCycleThread;
    }

    public static boolean refreshBuffer() {
        if (null != mAsyCycleThread) {
            mAsyCycleThread.refreshBuffer();
            return true;
        }
        return false;
    }

    public static boolean destroy() {
        if (null != mAsyCycleThread) {
            // The buffer is flushed before destroy so pending lines are handed on. Afterwards both
            // methods return false until a new strategy registers a writer.
            mAsyCycleThread.refreshBuffer();
            mAsyCycleThread.destroy();
            mAsyCycleThread = null;
            return true;
        }
        return false;
    }

    public static void setLogLevel(int level) {
        // A negative level is ignored and the previous setting stays.
        if (level >= 0) {
            mLevel = level;
        }
    }

    public static void setLogLevel(String levelMode) {
        // A null string throws NullPointerException here. "OFF" sets Integer.MAX_VALUE so no real
        // level passes. "ALL" and any unrecognized name set 0 so every level passes.
        switch (levelMode) {
            case "OFF":
                PrinterLogHelper.setLogLevel(Integer.MAX_VALUE);
                break;
            case "ALL":
                PrinterLogHelper.setLogLevel(0);
                break;
            case "VERBOSE":
            case "TRACE":
                PrinterLogHelper.setLogLevel(LogUtil.V);
                break;
            case "DEBUG":
                PrinterLogHelper.setLogLevel(LogUtil.D);
                break;
            case "INFO":
                PrinterLogHelper.setLogLevel(LogUtil.I);
                break;
            case "WARN":
                PrinterLogHelper.setLogLevel(LogUtil.W);
                break;
            case "ERROR":
                PrinterLogHelper.setLogLevel(LogUtil.E);
                break;
            case "ASSERT":
            case "FATAL":
                PrinterLogHelper.setLogLevel(LogUtil.A);
                break;
            default:
                PrinterLogHelper.setLogLevel(0);
                break;

        }
    }

    public static boolean shouldPrinter(int level) {
        return level >= mLevel;
    }

    public static void setShouldConsoleOutput(boolean shouldConsoleOutput) {
        mShouldConsoleOutput = shouldConsoleOutput;
    }

    public static boolean shouldConsoleOutput() {
        return mShouldConsoleOutput;
    }
}
