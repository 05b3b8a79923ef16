/*
 * Ensures a notification channel of a given id exists, creating a silent default one when it is
 * absent; DefaultChannelCreator and ForegroundService both rely on it.
 */
package com.nd.sdp.android.im_adapter.util;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Notification 相关的工具类
 */
public class NotificationUtils {
    public NotificationUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * An already registered channel is returned unchanged, so its existing settings are kept.
     * Otherwise a channel is built at IMPORTANCE_DEFAULT with no sound, lights or vibration, named
     * from a string resource, and registered. Returns null only when the notification service is
     * unavailable.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static NotificationChannel createDefaultChannel(String channelId, Context context) {
        NotificationChannel defaultNotificationChannel = null;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService
                (Context.NOTIFICATION_SERVICE);
        if (null == notificationManager) {
            return defaultNotificationChannel;
        }

        String channelName = context.getResources().getString(R
                .string.im_adapter_android_o_other_channel_name);
        defaultNotificationChannel = notificationManager.getNotificationChannel(channelId);
        if (null == defaultNotificationChannel) {
            defaultNotificationChannel = new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_DEFAULT);
            defaultNotificationChannel.setSound(null, null);
            defaultNotificationChannel.enableLights(false);
            defaultNotificationChannel.enableVibration(false);
            notificationManager.createNotificationChannel(defaultNotificationChannel);
        }
        return defaultNotificationChannel;
    }
}
