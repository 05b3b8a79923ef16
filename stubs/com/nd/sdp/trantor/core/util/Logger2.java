// Stand-in for the maker's Trantor socket library (absent from the sources): the library's log.
package com.nd.sdp.trantor.core.util;

import android.util.Log;

public class Logger2 {
    private static final String TAG = "trantor";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
