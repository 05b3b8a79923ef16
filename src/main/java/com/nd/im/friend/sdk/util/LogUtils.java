/*
 * Static logging front end. Each level method (d, e, i, v, w) reads the calling frame from the
 * current thread's stack, turns it into a tag such as Foo.bar(L:42), and sends tag and message to
 * the CustomLogger set through setCustomLogger, or to android.util.Log when none is set. The
 * logger is one static field shared by all callers, so setting it redirects every later call in
 * the process, and setting null restores Log. printInvokeStack is separate: it dumps the current
 * call stack to Log.w and also returns it as text.
 */
package com.nd.im.friend.sdk.util;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

public class LogUtils {
    public static final boolean allowWtf = true;
    /**
     * Sink used by every level method; null means fall back to android.util.Log.
     */
    private static CustomLogger logger = null;

    private LogUtils(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static String formatCallerTag(StackTraceElement stackTraceElement) {
        String callerClazzName;
        String lWrapClassName = "";
        String tag = "%s.%s(L:%d)";
        try {
            callerClazzName = stackTraceElement.getClassName();
            callerClazzName = callerClazzName.substring(callerClazzName.lastIndexOf(".") + 1);
            tag = String.format(tag, callerClazzName, stackTraceElement.getMethodName(),
                    stackTraceElement.getLineNumber());
            if (!TextUtils.isEmpty(lWrapClassName)) {
                tag = ":" + lWrapClassName + tag;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tag;
    }

    public static void setCustomLogger(CustomLogger customLogger) {
        logger = customLogger;
    }

    public static void d(String message) {
        String callerTag = formatCallerTag(getCallerStackTraceElement());

        if (logger != null) {
            logger.d(callerTag, message);
        } else {
            Log.d(callerTag, message);
        }
    }

    /**
     * The tag argument only reaches the output on the Log path, where it is prefixed to the
     * message with a space. A custom logger receives just the caller tag and the message.
     */
    public static void d(String tag, String message) {
        String callerTag = formatCallerTag(getCallerStackTraceElement());

        if (logger != null) {
            logger.d(callerTag, message);
        } else {
            Log.d(callerTag, tag + " " + message);
        }
    }

    public static void d(String message, Throwable throwable) {
        String callerTag = formatCallerTag(getCallerStackTraceElement());

        if (logger != null) {
            logger.d(callerTag, message, throwable);
        } else {
            Log.d(callerTag, message, throwable);
        }
    }

    public static void e(String message) {
        String callerTag = formatCallerTag(getCallerStackTraceElement());

        if (logger != null) {
            logger.e(callerTag, message);
        } else {
            Log.e(callerTag, message);
        }
    }

    /**
     * As in the other two-string overloads, a custom logger does not see tag. On the Log path e, i
     * and v join tag and message with a comma, while d and w join them with a space.
     */
    public static void e(String tag, String message) {
        String callerTag = formatCallerTag(getCallerStackTraceElement());

        if (logger != null) {
            logger.e(callerTag, message);
        } else {
            Log.e(callerTag, tag + "," + message);
        }
    }

    public static void e(String message, Throwable throwable) {
        String callerTag = formatCallerTag(getCallerStackTraceElement());

        if (logger != null) {
            logger.e(callerTag, message, throwable);
        } else {
            Log.e(callerTag, message, throwable);
        }
    }

    public static void i(String message) {
        String callerTag = formatCallerTag(getCallerStackTraceElement());

        if (logger != null) {
            logger.i(callerTag, message);
        } else {
            Log.i(callerTag, message);
        }
    }

    public static void i(String tag, String message) {
        String callerTag = formatCallerTag(getCallerStackTraceElement());

        if (logger != null) {
            logger.i(callerTag, message);
        } else {
            Log.i(callerTag, tag + "," + message);
        }
    }

    public static void i(String message, Throwable throwable) {
        String callerTag = formatCallerTag(getCallerStackTraceElement());

        if (logger != null) {
            logger.i(callerTag, message, throwable);
        } else {
            Log.i(callerTag, message, throwable);
        }
    }

    public static void v(String message) {
        String callerTag = formatCallerTag(getCallerStackTraceElement());

        if (logger != null) {
            logger.v(callerTag, message);
        } else {
            Log.v(callerTag, message);
        }
    }

    public static void v(String tag, String message) {
        String callerTag = formatCallerTag(getCallerStackTraceElement());

        if (logger != null) {
            logger.v(callerTag, message);
        } else {
            Log.v(callerTag, tag + "," + message);
        }
    }

    public static void v(String message, Throwable throwable) {
        String callerTag = formatCallerTag(getCallerStackTraceElement());

        if (logger != null) {
            logger.v(callerTag, message, throwable);
        } else {
            Log.v(callerTag, message, throwable);
        }
    }

    public static void w(String message) {
        String callerTag = formatCallerTag(getCallerStackTraceElement());

        if (logger != null) {
            logger.w(callerTag, message);
        } else {
            Log.w(callerTag, message);
        }
    }

    public static void w(String tag, String message) {
        String callerTag = formatCallerTag(getCallerStackTraceElement());

        if (logger != null) {
            logger.w(callerTag, message);
        } else {
            Log.w(callerTag, tag + " " + message);
        }
    }

    public static void w(String message, Throwable throwable) {
        String callerTag = formatCallerTag(getCallerStackTraceElement());

        if (logger != null) {
            logger.w(callerTag, message, throwable);
        } else {
            Log.w(callerTag, message, throwable);
        }
    }

    public static void w(Throwable throwable) {
        String callerTag = formatCallerTag(getCallerStackTraceElement());

        if (logger != null) {
            logger.w(callerTag, throwable);
        } else {
            Log.w(callerTag, throwable);
        }
    }

    /**
     * Index 4 skips the frames for reading the stack, this method and the LogUtils level method,
     * so on Android the element is the code that called the level method. Called from anywhere
     * else it lands on the wrong frame, and a stack shorter than five frames throws
     * ArrayIndexOutOfBoundsException before any tag is formatted.
     */
    public static StackTraceElement getCallerStackTraceElement() {
        return Thread.currentThread().getStackTrace()[4];
    }

    /**
     * Walks the stack of a fresh Exception, whose first frame is this method, and writes one line
     * per frame. A length at or below zero prints every frame; otherwise the count is clamped to
     * the frames available, so length 3 with 20 frames gives 3 lines and length 50 gives all 20.
     * Output always goes to Log.w under the given tag, even when a custom logger is set.
     */
    public static String printInvokeStack(String tag, int length) {
        StringBuilder stack = new StringBuilder("");

        StackTraceElement[] stackTraceElements = new Exception("hhhhhhhhhhhhhhhhhhh").getStackTrace();
        int len;
        if (length <= 0) {
            len = stackTraceElements.length;
        } else {
            if (stackTraceElements.length < length) {
                len = stackTraceElements.length;
            } else {
                len = length;
            }
        }

        for (int i = 0; i < len; i++) {
            stack.append(" " + stackTraceElements[i] + "\n");
        }

        Log.w(tag, stack.toString());
        return stack.toString();
    }

    /**
     * Replacement sink installed with setCustomLogger. Each level method calls the matching
     * overload and passes the computed caller tag as tag.
     */
    public interface CustomLogger {

        public void e(String tag, String message, Throwable throwable);

        public void e(String tag, String message);

        public void i(String tag, String message, Throwable throwable);

        public void i(String tag, String message);

        public void v(String tag, String message, Throwable throwable);

        public void v(String tag, String message);

        public void d(String tag, String message, Throwable throwable);

        public void d(String tag, String message);

        /**
         * Called by w(Throwable), which has no message.
         */
        public void w(String tag, Throwable throwable);

        public void w(String tag, String message, Throwable throwable);

        public void w(String tag, String message);
    }

}
