/*
 * Handles uncaught exceptions: it reports the throwable together with the current uid and thread
 * name, then hands it to the handler it wraps.
 */
package com.nd.smartcan.appfactory;

import com.nd.android.exception.ExcLevel;
import com.nd.smartcan.appfactory.utils.ExceptionUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 崩溃记录：未捕获的异常先作为 FATAL 业务异常上报（带当前用户 uid），再交给原来的处理者
 */
public class CustomUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CustomUncaughtExceptionHandler";

    /**
     * Static and volatile, so a uid set on one thread is seen by whichever thread crashes. It is
     * -1 until setCrashUid is called and is then reported as the text "-1".
     */
    private static volatile long sCrashUid = -1;

    private final Thread.UncaughtExceptionHandler mPrevious;

    public CustomUncaughtExceptionHandler(Thread.UncaughtExceptionHandler previous) {
        mPrevious = previous;
    }

    /** 崩溃记录中的当前用户 uid，未设置时为 -1 */
    public static long getCrashUid() {
        return sCrashUid;
    }

    public static void setCrashUid(long uid) {
        sCrashUid = uid;
    }

    public Thread.UncaughtExceptionHandler getPrevious() {
        return mPrevious;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            Map<String, Object> extras = new HashMap<String, Object>();
            extras.put("uid", String.valueOf(sCrashUid));
            extras.put("thread", thread.getName());
            ExceptionUtils.uploadException("crash", 1000, throwable, ExcLevel.FATAL, null, extras);
        } catch (RuntimeException e) {
            Logger.e(TAG, "record crash failed: " + e);
        }
        if (mPrevious != null) {
            mPrevious.uncaughtException(thread, throwable);
        }
    }
}
