// Stand-in for the e-learning UC client's logger (com.nd.sdp.android.uc.client.log, absent from the sources):
// writes to Android's log.
package com.nd.sdp.android.uc.client.log;

import android.util.Log;

public final class Logger {

    private static final String TAG = "UcClient";

    private Logger() {
    }

    public static void e(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
