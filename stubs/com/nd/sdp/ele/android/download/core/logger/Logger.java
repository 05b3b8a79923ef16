// Stands in for the e-learning download SDK's logger.
package com.nd.sdp.ele.android.download.core.logger;

import android.util.Log;

public class Logger {
    private static final Logger sLogger = new Logger();

    public static Logger getLogger() {
        return sLogger;
    }

    public void info(String tag, String message) {
        Log.i(tag, message);
    }

    public void error(String tag, String message) {
        Log.e(tag, message);
    }
}
