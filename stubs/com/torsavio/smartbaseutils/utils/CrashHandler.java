// Stand-in for part of the maker's live module (com.torsavio.smartbaseutils.utils), absent from the sources: debug crash handler: logs an uncaught exception, then hands it on to the handler that was set.
package com.torsavio.smartbaseutils.utils;

import android.content.Context;
import android.util.Log;

/**
 * Debug crash handler: logs an uncaught exception, then hands it on to the handler that was set
 * before.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("CrashHandler", "uncaught in " + thread.getName(), ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
