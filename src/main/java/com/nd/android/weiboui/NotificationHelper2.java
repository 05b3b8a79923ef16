/*
 * Builds the weibo sending notification and, on devices where CommonUtils.needAdapt says so,
 * rebuilds any notification onto the fixed channel "com.nd.social.weibo". adaptNotification first
 * calls ensureChannel, which stores a ChannelCreator in a static field. It then creates the
 * channel only if the system lacks it, and copies the original notification's fields into a
 * channel-aware Notification.Builder. On other devices the notification passes through unchanged.
 */
package com.nd.android.weiboui;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.support.v4.app.NotificationCompat;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.im_adapter.notification.ChannelCreator;
import com.nd.sdp.android.im_adapter.util.CommonUtils;
import com.nd.smartcan.appfactory.AppFactory;

public class NotificationHelper2 {

    /**
     * Shared by all callers and set only once; the creator keeps the Context from the first
     * ensureChannel call, so later contexts never reach it.
     */
    private static ChannelCreator channelCreator = null;


    public static Notification createDefaultNotification(Context context){
        // Title and text come from the application context, while the builder below uses the
        // caller's context.
        String contentTitle = AppFactory.instance().getApplicationContext()
                .getResources().getString(
                        R.string.weibo_module_name);
        String contentText = AppFactory.instance().getApplicationContext()
                .getResources().getString(
                        R.string.weibo_sending_weibo);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.android_notice)
                .setContentText(contentText)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(contentTitle);

        Notification notification = builder.build();
        return notification;
    }

    /**
     * Only the first call installs a creator; it must run before adaptNotification reads
     * channelCreator.
     */
    public static void ensureChannel(final Context context) {
        if(channelCreator == null) {
            channelCreator = new ChannelCreator() {
                @SuppressLint("NewApi")
                @Override
                public NotificationChannel create(String cid) {

                    String channelName = context.getResources().getString(R.string.weibo_module_name);
                    // The channel is silent: lights, sound and vibration are off and the vibration
                    // pattern is a single zero entry, while badges stay on.
                    NotificationChannel channel = new NotificationChannel(cid, channelName,
                            NotificationManager.IMPORTANCE_DEFAULT);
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
    public static Notification adaptNotification(Context context, Notification notification) {
        ensureChannel(context);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(CommonUtils.needAdapt(context)) {
            // An existing channel with this id is reused, so its user or system settings are left
            // as they are.
            NotificationChannel channel = notificationManager.getNotificationChannel("com.nd.social.weibo");
            if(channel == null) {
                channel = channelCreator.create("com.nd.social.weibo");
                if(channel != null) {
                    notificationManager.createNotificationChannel(channel);
                }
            }
            Notification.Builder builder = new Notification.Builder(context, "com.nd.social.weibo");
            // Extras carry the content set by the original builder, such as title and text, so
            // those need not be copied one by one.
            builder.setExtras(notification.extras);
            if(notification.contentIntent != null) {
                builder.setContentIntent(notification.contentIntent);
            }
            if(notification.deleteIntent != null) {
                builder.setDeleteIntent(notification.deleteIntent);
            }
            if(notification.actions != null) {
                builder.setActions(notification.actions);
            }
            // Only set values are copied: a zero time, colour or number, or a null icon or intent,
            // leaves the builder default in place.
            if(notification.when > 0) {
                builder.setWhen(notification.when);
            }
            if(notification.color != 0) {
                builder.setColor(notification.color);
            }
            if(notification.getSmallIcon() != null) {
                builder.setSmallIcon(notification.getSmallIcon());
            }
            if(notification.largeIcon != null) {
                Icon icon = Icon.createWithBitmap(notification.largeIcon);
                builder.setLargeIcon(icon);
            }
            if(notification.number > 0) {
                builder.setNumber(notification.number);
            }
            // Of the flag bits, only FLAG_AUTO_CANCEL is carried over.
            builder.setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
            notification = builder.build();
        }
        return notification;
    }


}
