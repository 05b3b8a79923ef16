package com.nd.android.weiboui.utils.weibo;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Counts what users do with microblogs (post, forward, comment), with a label of the action.
 */
public final class StatisticsUtils {

    private StatisticsUtils() {
    }

    public static void onEvent(String eventId, String label) {
        Logger.i("WeiboStatistics", eventId + " " + label);
    }
}
