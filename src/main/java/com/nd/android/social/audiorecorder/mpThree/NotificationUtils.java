/*
 * Builds notifications for the audio recording module and, when CommonUtils.needAdapt says so,
 * rebuilds them on a dedicated notification channel. createNotification makes a basic
 * auto-cancelling notification with the module name as title. wrapNotification first makes sure
 * the static channel creator exists, then registers CHANNEL_ID with the system if it is absent,
 * then copies the notification's fields onto a channel-bound builder. The creator is shared static
 * state: it is set up once and reused by every later call.
 */
package com.nd.android.social.audiorecorder.mpThree;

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
import com.nd.sdp.android.im_adapter.util.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public class NotificationUtils {

    private static final String CHANNEL_ID = "com.nd.sdp.component.audiorecordingview";
    private static ChannelCreator mCreator = null;

    public NotificationUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Notification createNotification(Context context, int resourceId) {
        // Both strings come from the app-wide context held by AppFactory rather than the context
        // argument, which only feeds the builder; resourceId must name a string resource.
        String cnName = AppFactory.instance().getApfConfig().context.getResources().getString(R.string.audio_module_name);
        String cnSummary = AppFactory.instance().getApfConfig().context.getResources().getString(resourceId);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // With auto-cancel, tapping the notification dismisses it; the shown time is the moment of
        // building.
        builder.setSmallIcon(R.drawable.android_notice)
                .setContentText(cnSummary)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(cnName);

        return builder.build();
    }

    /**
     * The creator is made only on the first call. Later calls keep that first instance and the
     * context it captured.
     */
    public static void initCreator(Context context){
        if (mCreator == null) {
            mCreator = new ChannelCreator() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @SuppressLint("NewApi")
                @Override
                public NotificationChannel create(String channelId) {
                    CharSequence cnName = context.getResources().getString(R.string.audio_module_name);
                    // The channel takes the module name and default importance. Lights, sound and
                    // vibration are switched off (a null sound and a single-zero vibration
                    // pattern), while the app badge stays enabled.
                    NotificationChannel channel = new NotificationChannel(channelId, cnName, NotificationManager.IMPORTANCE_DEFAULT);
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
        // This must run first, because mCreator stays null until initCreator sets it and is used
        // below.
        initCreator(context);
        NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            // When needAdapt returns false, the same notification object is returned untouched.
            if (CommonUtils.needAdapt(context)) {
                // The channel is created only if the system lacks it, so repeated calls reuse the
                // first registration and its settings.
                NotificationChannel notificationChannel = nm.getNotificationChannel(CHANNEL_ID);
                if (notificationChannel == null) {
                    notificationChannel = mCreator.create(CHANNEL_ID);
                    if (notificationChannel != null) {
                        nm.createNotificationChannel(notificationChannel);
                    }
                }
                Notification.Builder builder = new Notification.Builder(context, CHANNEL_ID);
                // The extras carry the title and text the compat builder stored, so copying them
                // keeps the content. The remaining fields are copied only when set; for example, a
                // when of 0 or a color of 0 is skipped.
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
                if(notification.when > 0) {
                    builder.setWhen(notification.when);
                }
                if(notification.color != 0) {
                    builder.setColor(notification.color);
                }
                if(notification.getSmallIcon() != null) {
                    builder.setSmallIcon(notification.getSmallIcon());
                }

                if (notification.largeIcon != null) {
                    // The bitmap large icon is wrapped as an Icon before being handed to the
                    // builder.
                    Icon icon = Icon.createWithBitmap(notification.largeIcon);
                    builder.setLargeIcon(icon);
                }

                if(notification.number > 0) {
                    builder.setNumber(notification.number);
                }
                // Auto-cancel is read back from the flag bits. The rebuilt notification replaces
                // the local reference, so callers must use the returned object rather than the one
                // they passed in.
                builder.setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
                notification = builder.build();

        }
        return notification;
    }
}
