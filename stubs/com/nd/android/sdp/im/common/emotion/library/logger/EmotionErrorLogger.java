// Stand-in for com.nd.android.sdp.im.common.emotion.library.logger.EmotionErrorLogger of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.sdp.im.common.emotion.library.logger;

import android.util.Log;

/** Where the emotion library reports its errors: the logger the app sets, else the system log. */
public class EmotionErrorLogger {
    private static ErrorLogger sErrorLogger;

    public static void setErrorLogger(ErrorLogger errorLogger) {
        sErrorLogger = errorLogger;
    }

    public static void log(String tag, String msg) {
        ErrorLogger errorLogger = sErrorLogger;
        if (errorLogger != null) {
            errorLogger.log(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }

    public interface ErrorLogger {
        void log(String tag, String msg);
    }
}
