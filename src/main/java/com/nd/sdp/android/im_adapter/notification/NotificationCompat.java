/*
 * Posts notifications through the system NotificationManager. When CommonUtils.needAdapt is true
 * (device and target SDK both at O or above), each notification is first rebuilt onto a named
 * channel. The five-argument notify looks up that channel, asks the ChannelCreator for one if it
 * is missing and registers the result, then drops the notification if no channel exists or its
 * importance is NONE. notifyDefault uses DefaultChannelCreator, so its channel is keyed by the
 * package name and created on demand. Without adaptation the notification is posted unchanged.
 */
package com.nd.sdp.android.im_adapter.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Icon;

import com.nd.sdp.android.im_adapter.util.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;

public class NotificationCompat {
    public NotificationCompat() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The package name serves as both the channel id and the creator's id, so a missing channel is
     * created with NotificationUtils defaults and no IllegalArgumentException is thrown.
     */
    @SuppressLint("NewApi")
    public static void notifyDefault(Context context, int notificationId, Notification newNotification) {
        // 默认的通知通道
        DefaultChannelCreator defaultChannelCreator = new DefaultChannelCreator(context);
        notify(context, notificationId, newNotification, defaultChannelCreator.getChannelId(),
                defaultChannelCreator);
    }

    /**
     * 发送通知的主方法，用于替换系统的 notify 方法
     *
     * 如果需要适配（系统版本与 targetSDK 均 >= 26），则按指定通道重新构建通知
     *
     * @param context       入口 context
     * @param notificationId 通知 Id
     * @param newNotification 通知
     * @param channelId 指定发送到的通道，通道不存在时抛出 IllegalArgumentException
     */
    @SuppressLint("NewApi")
    public static void notify(Context context, int notificationId, Notification newNotification,
                              String channelId) {
        // No creator is passed, so under adaptation a channelId that is not yet registered throws
        // IllegalArgumentException.
        notify(context, notificationId, newNotification, channelId, null);
    }

    /**
     * Returns without posting when the notification service is unavailable. Without adaptation,
     * channelId and channelCreator are ignored and the notification goes out as given.
     */
    @SuppressLint("NewApi")
    public static void notify(Context context, int notificationId, Notification newNotification,
                              String channelId, ChannelCreator channelCreator) {

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (null == notificationManager) {
            return;
        }
        if (CommonUtils.needAdapt(context)) {
            NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
            // 自行创建通道
            if (null == channel) {
                if (null == channelCreator) {
                    throw new IllegalArgumentException("channelId is not valid");
                } else {
                    // The creator may return null; nothing is then registered, and the importance
                    // check below drops the notification.
                    channel = channelCreator.create(channelId);
                    if (null != channel) {
                        notificationManager.createNotificationChannel(channel);
                    }
                }

            }

            // 如果没有可用通道，或该通道的消息重要等级为 NONE, 则不发通知
            if (null == channel || channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                return;
            }

            // The notification is rebuilt because its channel id can only be given through the
            // builder; the builder is recovered from the original so its other fields survive.
            Notification.Builder builder = Notification.Builder.recoverBuilder(context, newNotification);
            builder.setChannelId(channelId);
            builder.setExtras(newNotification.extras);
            // This and the copies below run only when the original field is set, so an unset value
            // never clears what the recovered builder holds. For example, when is copied only if
            // positive, color only if nonzero, and number only if above 0.
            if (null != newNotification.contentIntent) {
                builder.setContentIntent(newNotification.contentIntent);
            }

            if (null != newNotification.deleteIntent) {
                builder.setDeleteIntent(newNotification.deleteIntent);
            }

            if (null != newNotification.actions) {
                builder.setActions(newNotification.actions);
            }

            if (newNotification.when > 0) {
                builder.setWhen(newNotification.when);
            }

            if (newNotification.color != 0) {
                builder.setColor(newNotification.color);
            }
            if (null != newNotification.getSmallIcon()) {
                builder.setSmallIcon(newNotification.getSmallIcon());
            }


            if (null != newNotification.getLargeIcon()) {
                // The large icon is taken in its Icon form, the form
                // Notification.Builder takes.
                Icon largeIcon = newNotification.getLargeIcon();
                builder.setLargeIcon(largeIcon);
            }


            if (newNotification.number > 0) {
                builder.setNumber(newNotification.number);
            }

            // From here the rebuilt notification, which carries channelId, is what gets posted
            // below.
            newNotification = builder.build();
        }

        // Both paths end here, with either the rebuilt or the original notification. A later call
        // with the same notificationId replaces the notification shown by this one.
        notificationManager.notify(notificationId, newNotification);
    }
}
