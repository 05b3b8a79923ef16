/*
 * Runs the transport layer's long-lived Android service. onCreate wires up the shared binder,
 * preference helper, login info provider and transport manager, then registers a connectivity
 * receiver, tries to go foreground, schedules a recovery job and starts kill detection. Clients
 * reach the service through the static bind and start helpers and talk to it over the
 * ICoreLayerOperator binder returned from onBind. The normal-shutdown flag in CoreSharePrefUtils
 * steers both ends of the lifecycle: when it is false, onCreate schedules job 1002 and onDestroy
 * restarts the service. The inner receiver reacts to network changes and screen unlock by stopping
 * IM or asking for an IM restart.
 */
package com.nd.sdp.im.transportlayer.core;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.nd.sdp.android.im_adapter.service.ServiceCompat;
import com.nd.sdp.im.transportlayer.ITransportLayerManager;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.CoreSharePrefUtils;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.Utils.TransportNetWorkUtils;
import com.nd.sdp.im.transportlayer.aidl.instream.ICoreLayerOperator;
import com.nd.sdp.im.transportlayer.detectBekilled.DetectBekilledManager;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.im.transportlayer.enumConst.IMNetwokType;
import com.nd.sdp.im.transportlayer.innnerManager.DefaultNotificationOperator;
import com.nd.sdp.im.transportlayer.innnerManager.ILoginInfoProvider;
import com.nd.sdp.im.transportlayer.innnerManager.TransportLayerInnerFactory;
import com.nd.smartcan.commons.util.logger.Logger;

public class CoreService extends Service {

    private ICoreLayerOperator.Stub binder;
    private CoreSharePrefUtils sharePrefUtils;
    private ILoginInfoProvider loginInfoProvider;
    private ITransportLayerManager transportManager;

    private BroadcastReceiver connectivityReceiver = new CoreServiceBroadcastReceiver();

    public CoreService() {
        super();
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running. Null arguments are ignored, and
     * any exception from bindService is only logged, so callers get no signal that binding failed.
     */
    public static void bind(Context context, ServiceConnection conn) {
        if (context != null && conn != null)
            try {
                Intent intent = new Intent(context, CoreService.class);
                context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e("CoreService", e.getMessage());
            }
    }

    public static void unBind(Context context, ServiceConnection conn) {
        if (context != null && conn != null) {
            context.unbindService(conn);
        }
    }

    public static void stop(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, CoreService.class);
            context.stopService(intent);
        }
    }

    /**
     * If startService throws, the start is retried through ServiceCompat.startService with the
     * same intent. A null context does nothing.
     */
    public static void start(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, CoreService.class);
            try {
                context.startService(intent);
            } catch (Exception e) {
                ServiceCompat.startService(context, intent);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.i("CoreService", "onCreate");

        // initComponents must come first because scheduleJobIfAbnormal reads sharePrefUtils, and
        // the receiver reads transportManager and loginInfoProvider, which would otherwise still
        // be null.
        initComponents();
        registerConnectivityReceiver();
        promoteToForeground();
        scheduleJobIfAbnormal();
        setupNotifications();

        // 自带定时被杀探测
        DetectBekilledManager.getInstance(this).startCheckAlive();
    }

    private void initComponents() {
        binder = new CoreLayerOperatorBinder(this);
        sharePrefUtils = CoreSharePrefUtils.getInstance(this);

        loginInfoProvider = TransportLayerInnerFactory.getInstance().getLoginInfoProvider();
        transportManager = TransportLayerFactory.getInstance().getTransportManager();

        CrashHandler.getInstance().init();
    }

    private void registerConnectivityReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(connectivityReceiver, filter);
    }

    /**
     * There are three API bands. From 25 (N_MR1) up, the service stays in the background. From 18
     * (JELLY_BEAN_MR2) to 24, it calls startForeground with an empty Notification under id 666 and
     * starts InnerService now and again 2000 ms later. Below 18, it only calls startForeground.
     */
    private void promoteToForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            Log.i("CoreService", "Not Set Service Foreground in " + Build.VERSION.SDK_INT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startForeground(666, new Notification());
            InnerService.actionStart(this);
            startDelayedInnerService();
        } else {
            startForeground(666, new Notification());
        }
    }

    private void startDelayedInnerService() {
        Log.i("CoreService", "startDelayedInnerService");
        // new Handler() binds to the calling thread's Looper, which is the main thread when called
        // from onCreate, so the second InnerService start is posted there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InnerService.actionStart(CoreService.this);
            }
        }, 2000);
    }

    /**
     * When the stored normal-shutdown flag is false, job id 1002 is scheduled through
     * JobSchedulerOperator. When it is true, nothing is scheduled.
     */
    private void scheduleJobIfAbnormal() {
        boolean normalShutdown = sharePrefUtils.isNormalShutdown();
        Log.i("CoreService", "onCreate normalShutdown:" + normalShutdown);
        if (!normalShutdown) {
            Log.i("CoreService", "onCreate start JobScheduler");
            JobSchedulerOperator.scheduleJob(this, 1002);
        } else {
            Log.i("CoreService", "onCreate start not start Schedule ");
        }
    }

    /**
     * The cast assumes the factory's notification operator is a DefaultNotificationOperator. Any
     * other implementation throws ClassCastException here and aborts onCreate.
     */
    private void setupNotifications() {
        ((DefaultNotificationOperator) TransportLayerFactory.getInstance().getNotificationOperator()).setupNotificationChannel();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i("CoreService", "onBind");

        // Every bind gets the same binder instance created in initComponents.
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i("CoreService", "onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterConnectivityReceiver();

        // With the flag set, all jobs are cancelled and the service stays down. Without it, the
        // service calls start on itself right away, so only a recorded normal shutdown lets it
        // stay stopped.
        boolean normalShutdown = sharePrefUtils.isNormalShutdown();
        Log.i("CoreService", "onDestroy:" + normalShutdown);
        if (normalShutdown) {
            JobSchedulerOperator.cancelAllJob(this);
        } else {
            start(this);
        }
    }

    private void unregisterConnectivityReceiver() {
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
    }

    /**
     * Helper service that takes foreground under the same id 666 as CoreService and then stops
     * itself in the same onStartCommand. It does not support binding.
     */
    public static class InnerService extends Service {
        public static void actionStart(Context context) {
            context.startService(new Intent(context, InnerService.class));
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            startForeground(666, new Notification());
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        public InnerService() {
        }

        @Override
        public IBinder onBind(Intent intent) {
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }
    }

    private class CoreServiceBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                return;
            }
            final String action = intent.getAction();
            Log.d("CoreService", "CoreServiceBroadcastReceiver receive action " + action);

            // Example: CONNECTIVITY_ACTION with no network (type null) while connected stops IM.
            // Any handled action with no network while Disconnected only uploads a warning log. A
            // handled action with a network while Disconnected asks for an IM restart, but only
            // when the stored user ID is greater than 0.
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)
                    || action.equalsIgnoreCase(Intent.ACTION_USER_PRESENT))
            {
                IMNetwokType type = TransportNetWorkUtils.getCurrentNetworkType(context);

                if (type == null
                        && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)
                        && transportManager.isConnected()) {
                    // 网络不可用时，先断开im
                    transportManager.stopIM();

                } else if (transportManager.getConnectionStatus() == IMConnectionLayerStatus.Disconnected) {
                    if (type == null) {
                        TransportLogUtils.UploadLogW("CoreService", "network not available");
                    } else if (loginInfoProvider.getUserID() > 0) { //传输层已登录
                        TransportLayerFactory.getInstance().getNotificationOperator().onNeedRestartIM();
                    }
                }
            }
        }
    }
}
