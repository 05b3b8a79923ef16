/*
 * Logs through Logcat with every tag prefixed, and keeps a bounded in-memory history of the Local
 * calls. iLocal and iQtiLocal write an info line and also append a timestamped entry to a shared
 * list. That list is guarded by its own lock and copied out by getLocalLines.
 */
package com.nd.ele.android.exp.common.utils;

import android.util.Log;

/**
 * 易考日志：普通日志走 Logcat；Local 日志同时留在进程内最近记录中，便于出错时回看作答过程
 */
public class ExpLog {

    private static final String PREFIX = "ELE_EXP_";
    /**
     * Once more than 200 entries are kept, the oldest ones are dropped.
     */
    private static final int MAX_LOCAL_LINES = 200;
    private static final java.util.LinkedList<String> sLocalLines = new java.util.LinkedList<>();

    public static void d(String tag, String msg) {
        // String.valueOf logs a null message as the text null.
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }

    /**
     * 作答过程的关键日志
     */
    public static void iLocal(String tag, String msg) {
        i(tag, msg);
        keepLocal(tag, msg);
    }

    /**
     * 题目播放器（QTI）的关键日志
     */
    public static void iQtiLocal(String tag, String msg) {
        iLocal("QTI_" + tag, msg);
    }

    public static java.util.List<String> getLocalLines() {
        synchronized (sLocalLines) {
            // Returns a copy taken under the lock, so callers can read it while other threads keep
            // logging.
            return new java.util.ArrayList<>(sLocalLines);
        }
    }

    private static void keepLocal(String tag, String msg) {
        synchronized (sLocalLines) {
            // Each entry holds the current epoch milliseconds, the tag without the Logcat prefix,
            // and the message, separated by spaces; QTI entries carry the QTI_ tag prefix.
            sLocalLines.add(System.currentTimeMillis() + " " + tag + " " + msg);
            // Trims from the front, so the list holds the latest 200 entries.
            while (sLocalLines.size() > MAX_LOCAL_LINES) {
                sLocalLines.removeFirst();
            }
        }
    }
}
