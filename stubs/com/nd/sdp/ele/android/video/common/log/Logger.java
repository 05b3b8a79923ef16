// Stand-in for the log helper of the maker's video player SDK: debug and error lines under a tag (a string, or the
// simple class name of the object that logs), and stack traces of caught exceptions.
package com.nd.sdp.ele.android.video.common.log;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(Object owner, String message) {
        Log.d(owner == null ? "Video" : owner.getClass().getSimpleName(), String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void printStackTrace(Throwable throwable) {
        Log.e("Video", Log.getStackTraceString(throwable));
    }
}
