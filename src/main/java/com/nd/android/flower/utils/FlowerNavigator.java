package com.nd.android.flower.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the flower module's pages from views that are not pages themselves.
 */
public final class FlowerNavigator {

    private FlowerNavigator() {
    }

    /** The send-flower page for the intent's "flower_uid", after the pull-black check. */
    public static void startSendFlowerActivity(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ActivityStartUtils.startFlowerSendActivityActivity(context, intent, intent.getLongExtra("flower_uid", 0));
    }
}
