// Stand-in for the log of the maker's Hermes frame SDK (absent from the sources): log levels V, D, I, W, E that
// print a message under the tag "Hermes"; debug output is on while the tag is loggable at DEBUG.
package com.nd.hy.android.hermes.frame.base;

import android.util.Log;

public enum HermesLogger {
    V(Log.VERBOSE), D(Log.DEBUG), I(Log.INFO), W(Log.WARN), E(Log.ERROR);

    private static final String TAG = "Hermes";

    private final int mPriority;

    HermesLogger(int priority) {
        mPriority = priority;
    }

    public static boolean isDebugLevel() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public void print(String message) {
        Log.println(mPriority, TAG, String.valueOf(message));
    }
}
