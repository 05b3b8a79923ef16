/*
 * Static logging helpers for debug, error and warning messages. Each message is tagged with the
 * caller's simple class name, method and line number, read from the current thread's stack. Every
 * message goes to android.util.Log, and also to the smartcan Logger while the shared isLogOpen
 * flag is on. The two-argument forms put the given tag in brackets ahead of the message.
 */
package com.nd.sdp.courseware.exerciseupload.utils;

import android.util.Log;

import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Locale;

public class LogUtils {

    // 默认的Log搜索等级
    private static final int DEFAULT_TRACE_LEVEL = 4;

    /**
     * Gates only the Logger calls; android.util.Log receives every message regardless, and as a
     * static the flag is shared by all callers.
     */
    private static boolean isLogOpen = true;

    public static void setIsLogOpen(boolean isOpen) {
        isLogOpen = isOpen;
    }

    public static void d(String message) {
        // Depth 4 presumes every public method calls generateTag directly; wrapping the call in
        // another helper shifts the tag to the wrong frame.
        String bugTag = generateTag(DEFAULT_TRACE_LEVEL);

        if (isLogOpen) Logger.d(bugTag, message);
        Log.d(bugTag, message);
    }

    public static void d(String tag, String message) {
        String bugTag = generateTag(DEFAULT_TRACE_LEVEL);

        if (isLogOpen) Logger.d(bugTag, "[" + tag + "]" + message);
        Log.d(bugTag, "[" + tag + "]" + message);
    }

    public static void e(String message) {
        String bugTag = generateTag(DEFAULT_TRACE_LEVEL);

        if (isLogOpen) Logger.e(bugTag, message);
        Log.e(bugTag, message);
    }

    public static void e(String tag, String message) {
        String bugTag = generateTag(DEFAULT_TRACE_LEVEL);

        if (isLogOpen) Logger.e(bugTag, "[" + tag + "]" + message);
        Log.e(bugTag, "[" + tag + "]" + message);
    }

    public static void w(String message) {
        String bugTag = generateTag(DEFAULT_TRACE_LEVEL);

        if (isLogOpen) Logger.w(bugTag, message);
        Log.w(bugTag, message);
    }

    public static void w(String tag, String message) {
        String bugTag = generateTag(DEFAULT_TRACE_LEVEL);

        if (isLogOpen) Logger.w(bugTag, "[" + tag + "]" + message);
        Log.w(bugTag, "[" + tag + "]" + message);
    }

    private static String generateTag(int depth) {
        // The element at this index is taken as the code that called the public d, e or w method;
        // an index past the end of the stack would throw ArrayIndexOutOfBoundsException.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[depth];
        String callerClazzName = caller.getClassName();
        // lastIndexOf returns -1 for a name without a dot, so substring(0) keeps it whole;
        // com.a.Foo yields Foo, and a nested class keeps its Outer$Inner form.
        callerClazzName = callerClazzName
                .substring(callerClazzName.lastIndexOf(".") + 1);
        return String.format(Locale.CHINA, "%s.%s(L:%d)", callerClazzName,
                caller.getMethodName(), caller.getLineNumber());
    }
}
