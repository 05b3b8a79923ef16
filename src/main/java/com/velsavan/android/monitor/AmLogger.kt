/*
 * Log helper with the tag AndroidMonitor that takes its messages as lambdas.
 */
package com.velsavan.android.monitor

import android.util.Log

/**
 * 使用情况监控的日志；消息以 lambda 给出，不输出时不会求值。
 */
object AmLogger {
    private const val TAG = "AndroidMonitor"

    @JvmStatic
    var isDebug: Boolean = false

    fun d(msg: () -> Any?) {
        if (isDebug) {
            Log.d(TAG, msg().toString())
        }
    }

    /**
     * Warnings are always evaluated and logged, whatever isDebug is.
     */
    fun ws(msg: () -> String) {
        Log.w(TAG, msg())
    }

    fun e(msg: () -> Any?) {
        val m = msg()
        // A Throwable goes in as the third argument, so its stack trace is logged too.
        if (m is Throwable) {
            Log.e(TAG, m.message, m)
        } else {
            Log.e(TAG, m.toString())
        }
    }
}
