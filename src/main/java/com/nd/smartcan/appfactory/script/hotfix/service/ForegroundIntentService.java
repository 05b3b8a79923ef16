/*
 * Provides a base for IntentService subclasses that, on Android 8.0+ with a target SDK of 8.0+,
 * runs as a foreground service behind a silent notification. The static startService uses
 * startForegroundService under that same version and target check, and onCreate then calls
 * startForeground with a notification on a channel that has no sound, lights or vibration. The
 * channel is created before the notification is posted, and the service registers with
 * NotificationChannelManager. Through the ICreateNotificationChannel methods the channel can be
 * recreated on request under the same id.
 */
package com.nd.smartcan.appfactory.script.hotfix.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.ExceptionUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.notify.ICreateNotificationChannel;
import com.nd.smartcan.commons.util.notify.NotificationChannelManager;

/**
 * desc : 轻应用更新服务，Android 8.0 及以上提升为前台服务
 */

public abstract class ForegroundIntentService extends IntentService implements ICreateNotificationChannel {

    /**
     * Taken from the base class literal rather than getClass(), so every subclass shares one
     * channel id and therefore one channel.
     */
    private static final String CHANNEL_ID = ForegroundIntentService.class.getName();
    /**
     * Also shared by all subclasses.
     */
    private static final int NOTIFICATION_ID = 1001;

    /**
     * 启动服务，受android 8.0影响，兼容处理
     */
    public static void startService(@NonNull Context context, @NonNull Intent intent) {
        try {
            // Both the device level and the app's target SDK must be at least O. This is the same
            // pair of checks as in onCreate, so a service started with startForegroundService
            // always reaches startForeground, which the platform requires.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
                Logger.d(ForegroundIntentService.class, "android 8.0 use startForegroundService");
            } else {
                context.startService(intent);
            }
        }catch (Exception e){
            // Failures, such as the platform refusing to start the service, are only logged, and
            // the caller gets no signal.
            ExceptionUtils.logException(e);
        }
    }


    public ForegroundIntentService(String name) {
        super(name);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On older devices, or with a lower target SDK, the service stays a plain background
        // IntentService and no notification is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
            startForeground();
            // Lets the channel manager reach this service through recreateNotificationChannel and
            // getChannelId.
            NotificationChannelManager.getInstance().addObserver(this);
            Logger.d(ForegroundIntentService.class, "android 8.0 use startForeground");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startForeground() {
        try {
            // The channel must exist before the notification that names CHANNEL_ID is posted. A
            // failure here is only logged, and the notification is still built.
            createNotificationChannel(this);
            Notification notification = new Notification.Builder(this, CHANNEL_ID)
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setPriority(Notification.PRIORITY_MIN)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .build();
            // Any exception, including one from building the notification, is caught and logged,
            // so onCreate carries on even if the service never becomes foreground.
            startForeground(NOTIFICATION_ID, notification);
        }catch (Exception e){
            ExceptionUtils.logException(e);
        }
    }

    private void createNotificationChannel(@NonNull Context context) {
        try {
            // The context null check and the version check let this be called from
            // recreateNotificationChannel with any application context.
            if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                // The channel name is a localized string, so a recreated channel picks up the
                // current language.
                String channelName = context.getString(R.string.appfactory_light_update_service_notify);
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                        channelName, NotificationManager.IMPORTANCE_NONE);
                channel.enableLights(false);
                // Passing null for both the sound and its attributes leaves the channel silent.
                channel.setSound(null, null);
                channel.enableVibration(false);
                NotificationManager notificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);
                Logger.i(ForegroundIntentService.class, "android o createNotificationChannel");
            }
        } catch (Exception e) {
            // Only the message is logged, at warning level, so a missing system service or
            // resource does not crash the caller.
            Logger.w(ForegroundIntentService.class, e.getMessage());
        }

    }

    @Override
    public void recreateNotificationChannel(@NonNull Context appContext) {
        // Called with an application context, so it works whether or not this service instance is
        // still running.
        createNotificationChannel(appContext);
    }

    @Override
    public String getChannelId() {
        return CHANNEL_ID;
    }

}
