package com.nd.android.weiboui.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.nd.app.factory.zjyx.R;

/**
 * The notification the microblog's posting service shows while it runs in the foreground, on its own
 * quiet channel.
 */
public final class ForegroundNotificationUtils {

    private static final String CHANNEL_ID = "weibo_post";

    private ForegroundNotificationUtils() {
    }

    /** The channel of the notification, made on first use where the system has channels. */
    public static String getChannelId(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.weibo_post_channel), NotificationManager.IMPORTANCE_LOW));
            }
        }
        return CHANNEL_ID;
    }

    public static Notification buildNotification(Context context, String channelId) {
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getString(R.string.weibo_posting))
                .setOngoing(true)
                .build();
    }
}
