/*
 * Builds the sending-comment notification and, on devices where the IM adapter asks for it,
 * rebuilds any notification on a fixed notification channel. wrapNotification lazily creates one
 * shared ChannelCreator and creates the channel if the system lacks it. It then copies the
 * original notification's fields onto a channel-aware builder; on other devices the notification
 * is returned unchanged.
 */
package com.nd.sdp.android.commentui.utils.common;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.support.v4.app.NotificationCompat;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.im_adapter.notification.ChannelCreator;
import com.nd.smartcan.appfactory.AppFactory;

public class NotificationUtils {
    private static final String CHANNEL_ID = "com.nd.social.commentsocialcomponent";
    /**
     * Created once by initCreator and shared by all later calls; it keeps the context passed on
     * that first call.
     */
    private static ChannelCreator mCreator = null;

    /**
     * The title is the module name and the text is the sending-comment string, both read from the
     * application context; the notification auto-cancels and is timestamped with the current time.
     */
    public static Notification createNotification(Context context) {

        String summary = AppFactory.instance().getApplicationContext().getResources().getString(R.string.comment_sending_comment);
        String module_name = AppFactory.instance().getApplicationContext().getResources().getString(R.string.comment_module_name);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.android_notice)
                .setContentText(summary)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(module_name);

        return builder.build();
    }

    public static void initCreator(final Context context) {
        if (mCreator == null) {
            // The channel uses default importance with lights, sound and vibration all off and the
            // app badge on.
            mCreator = new ChannelCreator() {
                @Override
                @SuppressLint("NewApi")
                public NotificationChannel create(String channelId) {
                    String channelName = context.getResources().getString(R.string.comment_module_name);
                    NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                    channel.enableLights(false);
                    channel.setSound(null, null);
                    channel.enableVibration(false);
                    channel.setVibrationPattern(new long[]{0});
                    channel.setShowBadge(true);
                    return channel;
                }
            };
        }
    }

    @SuppressLint("NewApi")
    public static Notification wrapNotification(Context context, Notification notification) {
        initCreator(context);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // needAdapt decides whether the channel path is taken; when it is false the input is
        // returned unchanged.
        if (com.nd.sdp.android.im_adapter.util.CommonUtils.needAdapt(context)) {
            NotificationChannel channel = nm.getNotificationChannel(CHANNEL_ID);
            // The channel is created only if the system has none with this id yet, so repeated
            // calls reuse it.
            if (channel == null) {
                channel = mCreator.create(CHANNEL_ID);
                if (channel != null) {
                    nm.createNotificationChannel(channel);
                }
            }

            Notification.Builder builder = new Notification.Builder(context, CHANNEL_ID);
            // Copying the extras carries over the title, text and other content, since the new
            // builder starts empty.
            builder.setExtras(notification.extras);

            PendingIntent contentIntent = notification.contentIntent;
            if (contentIntent != null) {
                builder.setContentIntent(contentIntent);
            }

            PendingIntent deleteIntent = notification.deleteIntent;
            if (deleteIntent != null) {
                builder.setDeleteIntent(deleteIntent);
            }

            Notification.Action[] actions = notification.actions;
            if (actions != null) {
                builder.setActions(actions);
            }

            // Only set values are copied: a zero timestamp, zero color or non-positive number
            // leaves the builder's default.
            long when = notification.when;
            if (when > 0L) {
                builder.setWhen(when);
            }

            int color = notification.color;
            if (color != 0) {
                builder.setColor(color);
            }

            if (notification.getSmallIcon() != null) {
                builder.setSmallIcon(notification.getSmallIcon());
            }

            if (notification.largeIcon != null) {
                // The bitmap large icon is wrapped in an Icon before being set.
                Icon icon = Icon.createWithBitmap(notification.largeIcon);
                builder.setLargeIcon(icon);
            }

            int number = notification.number;
            if (number > 0) {
                builder.setNumber(number);
            }

            // Auto-cancel is read from the original flags bit, e.g. flags with FLAG_AUTO_CANCEL
            // set give true.
            builder.setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
            notification = builder.build();
        }

        return notification;
    }
}
