package com.nd.android.weiboui.utils.weibo;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Logs how long the microblog's server actions take (from a task's start time to its end).
 */
public final class WeiboEventLogger {

    private static final String TAG = "WeiboEvent";

    private WeiboEventLogger() {
    }

    /** The start time of an action. */
    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    public static void logDuration(String action, long startTimeMillis) {
        Logger.i(TAG, action + " took " + (System.currentTimeMillis() - startTimeMillis) + " ms");
    }

    public static void logTimeCost(String action, long startTimeMillis) {
        logDuration(action, startTimeMillis);
    }

    public static void logEvent(String action, long startTimeMillis) {
        logDuration(action, startTimeMillis);
    }

    /** An action with a detail (for example how a list ended). */
    public static void logEvent(String action, Object detail) {
        Logger.i(TAG, action + ": " + detail);
    }
}
