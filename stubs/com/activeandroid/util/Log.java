// Stand-in for ActiveAndroid's Log (com.activeandroid.util, the maker's fork, not on Maven Central): logging under the
// "ActiveAndroid" tag.
package com.activeandroid.util;

public final class Log {
    private static final String TAG = "ActiveAndroid";

    private Log() {
    }

    public static int e(String msg) {
        return android.util.Log.e(TAG, msg);
    }

    public static int e(String msg, Throwable tr) {
        return android.util.Log.e(TAG, msg, tr);
    }

    public static int d(String tag, String msg) {
        return android.util.Log.d(tag, msg);
    }
}
