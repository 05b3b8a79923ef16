/*
 * Helpers that start services under the Android 8.0 (API 26) rules, applied only when both the
 * device API level and the app's targetSdkVersion are at least O. startService then uses
 * startForegroundService, and startForeground gives a running service a silent channel and an
 * ongoing notification. Every method returns early with a warning on a null context and logs
 * exceptions instead of rethrowing them. Below either threshold, startService falls back to a
 * plain start and the other two do nothing.
 */
package com.nd.smartcan.frame.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Random;

/**
 * Service 相关方法
 */
public class ServiceUtils {
    private static final String TAG = "ServiceUtils";

    public ServiceUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * android o 必须使用 startForeground
     * 否则在后台一段时间后就会出现前台service创建失败的崩溃问题
     * @param context mContext
     * @param channelId channelId
     * @param channelName channelName
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void startForeground(Context context, String channelId, String channelName) {
        if (context == null) {
            Logger.w(TAG, "startForeground context is null");
            return;
        }
        // Both conditions are required: an app that targets below O keeps the old service rules
        // even on an O device, so nothing is done.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
            try {
                createNotificationChannel(context, channelId, channelName);
                // Looks up a drawable named android_notice in the app's own package at runtime.
                // getIdentifier returns 0 when it is absent, which selects the launcher icon
                // instead.
                int iconId = context.getResources().getIdentifier("android_notice", "drawable", context.getPackageName());
                Logger.d(TAG, "startForeground == iconId :" + iconId);
                if(iconId == 0)
                    iconId = R.mipmap.appfactory_launcher_ic;
                Notification.Builder notificationBuilder = new Notification.Builder(context, channelId);
                // setOngoing keeps the notification from being swiped away. The channel name
                // doubles as the notification text.
                Notification notification = notificationBuilder.setSmallIcon(iconId)
                        .setContentText(channelName)
                        .setOngoing(true)
                        .build();
                // ID 不为0 就行,暂时都使用随机值
                int id = new Random().nextInt(10000) + 1;
                // nextInt(10000) + 1 gives an id from 1 to 10000, so it is never 0, which
                // startForeground rejects. Only a Service can be promoted; for any other Context
                // the channel and notification are built but nothing is shown.
                if (context instanceof Service) {
                    ((Service) context).startForeground(id, notification);
                }
            } catch (Exception e) {
                // Any failure here, including one from startForeground, is only logged. getMessage
                // may be null.
                Logger.w(TAG, e.getMessage());
            }
        }
    }

    /**
     * 必须要有一个channel才能使用前台service,8.0必须使用前台service,否则很快就会被系统kill掉
     * 因为后台service在后台一段时间就会被系统kill掉
     * @param context mContext
     * @param channelId channelId
     * @param channelName channelName
     */
    public static void createNotificationChannel(@NonNull Context context, String channelId, String channelName) {
        // @NonNull is only advisory, so the explicit null check is still what guards the call.
        if (context == null) {
            Logger.w(TAG, "createNotificationChannel context is null");
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
                NotificationManager notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notifyManager != null) {
                    // An existing channel is reused unchanged. Calling again with the same id but
                    // a new channelName keeps the old name, because the creation branch is
                    // skipped.
                    NotificationChannel channel = notifyManager.getNotificationChannel(channelId);
                    if (channel == null) {
                        // The channel has default importance with sound, lights and vibration all
                        // off.
                        channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                        channel.setSound(null, null);
                        channel.enableLights(false);
                        channel.enableVibration(false);
                        notifyManager.createNotificationChannel(channel);
                    }
                    Logger.i(TAG, "android o createNotificationChannel");
                }
            }
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
        }

    }

    public static void startService(Context context, Intent intent) {
        if (context == null) {
            Logger.w(TAG, "startService context is null");
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
                // The started service is then expected to call startForeground soon, for example
                // through startForeground in this class.
                context.startForegroundService(intent);
                Logger.d(TAG, "android 8.0 use startForegroundService");
            } else {
                // Older devices, and apps that target below O, keep the plain background start.
                context.startService(intent);
            }
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
        }
    }
}
