package com.nd.android.weiboui;

import android.content.Context;

import utils.EventAspect;

/**
 * Records a user action of the microblog pages with the statistics service.
 */
public final class StatisticsHelper {

    private StatisticsHelper() {
    }

    public static void onEvent(Context context, String eventId) {
        EventAspect.statisticsEvent(context, eventId, null);
    }
}
