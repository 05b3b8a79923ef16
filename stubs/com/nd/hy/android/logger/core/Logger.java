// Stand-in for the maker's hy logger (com.nd.hy.android.logger.core), absent from the sources: a root logger whose
// lines go to the Android log.
package com.nd.hy.android.logger.core;

import android.content.Context;
import android.util.Log;

public class Logger {

    private static final Logger ROOT = new Logger("hy");

    private final String mTag;

    private Logger(String tag) {
        mTag = tag;
    }

    /** Readies logging for the application; lines go to the Android log. */
    public static void init(Context context) {
    }

    public static Logger getRootLogger() {
        return ROOT;
    }

    public void debug(String message) {
        Log.d(mTag, message);
    }
}
