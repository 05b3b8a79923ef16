/*
 * Relays a service start through a short-lived foreground service on Android O and above. start
 * packs the target Intent's extras, action, component and data into one Bundle and launches this
 * service with startForegroundService. onCreate makes this service a foreground service, using an
 * empty notification on the default channel named after the package. onStartCommand unpacks the
 * Bundle into a fresh Intent, starts the target with startService and stops itself. The KEY_
 * constants are the Bundle keys that the packing and unpacking helpers share.
 */
package com.nd.sdp.android.im_adapter.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.nd.sdp.android.im_adapter.util.NotificationUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Foreground service for adapting the [startForegroundService] method of Android O
 *
 * If a service need to be started in foreground, use [ServiceCompat.startService]
 */

public class ForegroundService extends Service {
    /**
     * The whole Bundle is copied into the rebuilt Intent, so that Intent also carries these three
     * entries among its extras.
     */
    private static final String KEY_ACTION = "serviceAction";
    private static final String KEY_COMPONENT = "serviceComponent";
    private static final String KEY_DATA = "serviceData";

    public ForegroundService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Android requires a service launched with startForegroundService to call startForeground soon
     * after. The channel is created first because the builder is given the package name as its
     * channel id.
     */
    @SuppressLint("NewApi")
    @Override
    public void onCreate() {
        String pkgName = getPackageName();
        NotificationUtils.createDefaultChannel(pkgName, this);
        Notification notification = new Notification.Builder(this, pkgName).build();
        // hashCode may be negative, use abs
        int notifyId = Math.abs(pkgName.hashCode());
        startForeground(notifyId, notification);
    }

    /**
     * Every command ends in stopSelf and START_NOT_STICKY, so the service lives only long enough
     * to forward one Intent and is not restarted after being killed. An Intent without extras
     * forwards nothing, and a failure to start the target is only printed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (null != intent && null != intent.getExtras()) {
            try {
                Intent nextServiceIntent = getIntentFromExtras(intent.getExtras());
                startService(nextServiceIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        stopSelf();
        return START_NOT_STICKY;
    }

    /**
     * Does nothing below O. ServiceCompat calls it only when needAdapt holds, and needAdapt
     * already requires O.
     */
    @TargetApi(Build.VERSION_CODES.O)
    static void start(Context context, Intent nextService) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(context, ForegroundService.class);
            Bundle bundle = getExtrasFromIntent(nextService);
            intent.putExtras(bundle);
            context.startForegroundService(intent);
        }
    }

    /**
     * Reverses getExtrasFromIntent. The action is set only when non-empty, and the component and
     * data only when present. Example: a Bundle holding serviceAction plus an extra "k" yields an
     * Intent with that action and extras "k" and serviceAction.
     */
    private static Intent getIntentFromExtras(Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);

        String action = bundle.getString(KEY_ACTION);
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }

        ComponentName componentName = bundle.getParcelable(KEY_COMPONENT);
        if (null != componentName) {
            intent.setComponent(componentName);
        }

        Uri data = bundle.getParcelable(KEY_DATA);
        if (null != data) {
            intent.setData(data);
        }
        return intent;
    }

    /**
     * The caller's extras are copied first and the three KEY_ entries are written after them, so
     * the packed values overwrite any caller extra that uses the same key. An empty action is left
     * out.
     */
    private static Bundle getExtrasFromIntent(Intent intent) {
        Bundle retBundle = new Bundle();
        Bundle bundle = intent.getExtras();
        String action = intent.getAction();
        ComponentName componentName = intent.getComponent();
        Uri data = intent.getData();

        if (null != bundle) {
            retBundle.putAll(bundle);
        }

        if (!TextUtils.isEmpty(action)) {
            retBundle.putString(KEY_ACTION, action);
        }

        if (null != componentName) {
            retBundle.putParcelable(KEY_COMPONENT, componentName);
        }

        if (null != data) {
            retBundle.putParcelable(KEY_DATA, data);
        }

        return retBundle;
    }

}
