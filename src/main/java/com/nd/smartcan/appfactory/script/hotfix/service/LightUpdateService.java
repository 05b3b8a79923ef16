/*
 * Runs the hot-fix flow for light components inside an IntentService: a main task that renames
 * components waiting to be updated and then verifies installed ones, followed by server update
 * checks that are started either by intent or by binding. Static helpers build the intents and
 * start the service, using a foreground start on Android O and later, which onCreate matches by
 * posting an ongoing minimal notification. Each handler passes its work to the app-wide executor,
 * and every such runnable takes the static lock mInitLock, so an update check never overlaps the
 * main task. Update checks run only after the main task has set the static processStatus to
 * FINISH; before that they are logged and dropped. Bound callers get the result through
 * LightUpdateCallback, which keeps a pending slot for a callback that arrives late.
 */
package com.nd.smartcan.appfactory.script.hotfix.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.LightAppUriPrepareListener;
import com.nd.smartcan.appfactory.script.hotfix.Utils.LightUpdateHelper;
import com.nd.smartcan.appfactory.script.hotfix.Utils.SubAppHelper;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightVersionInfo;
import com.nd.smartcan.appfactory.script.hotfix.task.LightRenameAsyncListTask;
import com.nd.smartcan.appfactory.script.hotfix.task.LightVerifyComponentAsyncListTask;
import com.nd.smartcan.appfactory.utils.ExceptionUtils;
import com.nd.smartcan.appfactory.utils.lightAppLog.ConfigLog;
import com.nd.smartcan.appfactory.utils.lightAppLog.LightAppLog;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.notify.ICreateNotificationChannel;
import com.nd.smartcan.commons.util.notify.NotificationChannelManager;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class LightUpdateService extends IntentService implements ICreateNotificationChannel {
    public static final String TAG = "LightUpdateService";
    /**
     * The two actions are the only ones onHandleIntent dispatches on; an intent with any other
     * action, or none, does nothing there.
     */
    private static final String ACTION_START_UPDATE_REQUEST = "com.nd.smartcan.appfactory.script.action.start_update_request";
    private static final String ACTION_START_MAIN_TASK = "com.nd.smartcan.appfactory.script.action.start_main_task";
    private static final String PARAM_URI = "param_uri";
    private static final String PARAM_UID = "param_uid";
    private static final String PARAM_COMPONENT_ID = "param_component_id";
    /**
     * Used as the LightAppLog tag for update-check messages, while INIT_EVENT tags the rename and
     * verify messages of the main task.
     */
    public static final String LOGIN_EVENT = "start_main_task";
    public static final String INIT_EVENT = "start_update_request";
    /**
     * The class name serves as the channel id, and getChannelId reports the same value to the
     * channel manager.
     */
    private static final String CHANNEL_ID = LightUpdateService.class.getName();
    private static final int NOTIFICATION_ID = 1001;
    /**
     * Read and written only under mCallbackLock, so that onBind's worker and setCallback agree on
     * whether a result must be kept pending.
     */
    private LightUpdateCallback mLightUpdateCallback;

    /**
     * In this class the status only moves from READY to FINISH; the other values are never
     * assigned here.
     */
    enum HotFixProcessStatus {
        READY, //准备
        RENAME, //重命名
        VERIFY, //校验
        DOWNLOAD, //下载
        FINISH //完成
    }

    /**
     * Static, so it is shared by every service instance in the process and, once set to FINISH by
     * the main task, stays that way for the life of the process.
     */
    private static HotFixProcessStatus processStatus = HotFixProcessStatus.READY;

    private long uid = -1;

    private static LightAppUriPrepareListener mListener;

    /**
     * Static, so the main task and update checks exclude each other even when they were started
     * from different service instances.
     */
    private static final Object mInitLock = new Object();

    private final Object mCallbackLock = new Object();

    /**
     * Null means no result is waiting; otherwise it holds an update result that finished while no
     * callback was set.
     */
    private Boolean mPendingResult;

    /**
     * 在工作线程中启动IntentService；
     * 请求将按顺序排队。如果此服务的进程结束而需要停止，则请求将结束。
     */
    public LightUpdateService() {
        // The name is given to the IntentService worker thread that runs onHandleIntent.
        super("LightUpdateService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Same condition as the static startService helper: when it used startForegroundService,
        // the platform requires the service to call startForeground soon after, or it is stopped
        // with an error.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
            startForeground();
            NotificationChannelManager.getInstance().addObserver(this);
            Logger.d(TAG, "android 8.0 use startForeground");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startForeground() {
        try {
            // On Android O and later a notification must be posted to an existing channel, so the
            // channel is created first.
            createNotificationChannel(this);
            Notification.Builder builder = new Notification.Builder(this, CHANNEL_ID)
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setPriority(Notification.PRIORITY_MIN)
                    .setCategory(Notification.CATEGORY_SERVICE);
            Notification notification = builder.build();
            startForeground(NOTIFICATION_ID, notification);
        } catch (Exception exception) {
            // Failures are only logged; the service keeps running without the foreground
            // notification.
            ExceptionUtils.logException(exception);
        }
    }

    private void createNotificationChannel(@NonNull Context context) {
        try {
            if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelName = context.getString(R.string.appfactory_light_update_service_notify);
                // IMPORTANCE_NONE together with the disabled lights, sound and vibration keeps the
                // required foreground notification as quiet as the platform allows.
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, channelName,
                        NotificationManager.IMPORTANCE_NONE);
                // Configure the notification channel.
                channel.enableLights(false);
                channel.setSound(null, null);
                channel.enableVibration(false);
                NotificationManager notificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                // Also reached through recreateNotificationChannel when the channel manager asks
                // observers to rebuild their channels.
                notificationManager.createNotificationChannel(channel);
                Logger.i(TAG, "android o createNotificationChannel");
            }
        } catch (Exception exception) {
            Logger.w(TAG, exception.getMessage());
        }
    }

    /**
     * 开启更新请求
     */
    public static void prepareAppFile(Context context, PageUri uri, LightAppUriPrepareListener listener) {
        // Keeps the listener in a static field, replacing any one set earlier, and starts the
        // service with the page URI as a string extra.
        Intent intent = new Intent(context, LightUpdateService.class);
        intent.putExtra(PARAM_URI, uri.toString());
        mListener = listener;
        startService(context, intent);
    }

    /**
     * 启动轻应用初始化更新
     */
    public static void startUpdateRequest(Context context, long uid) {
        Intent intent = new Intent(context, LightUpdateService.class);
        // A uid of zero or less is left out, and onHandleIntent then reads the default of 0.
        if (uid > 0) {
            intent.putExtra(PARAM_UID, uid);
        }
        intent.setAction(ACTION_START_UPDATE_REQUEST);
        startService(context, intent);
    }

    /**
     * 开始初始化工作
     */
    public static void starMainTask(Context context) {
        // Until this main task has finished, update requests from startUpdateRequest or bindings
        // are skipped, so it needs to be started first.
        Intent intent = new Intent(context, LightUpdateService.class);
        intent.setAction(ACTION_START_MAIN_TASK);
        startService(context, intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // 初始化日志记录器
        ConfigLog.instance();

        // A null intent is ignored, as is any action other than the two known ones.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_START_MAIN_TASK.equals(action)) {
                handleStartMainTask();
            } else if (ACTION_START_UPDATE_REQUEST.equals(action)) {
                final long uid = intent.getLongExtra(PARAM_UID, 0);
                handleStartUpdateRequest(uid);
            }
        }
    }

    /**
     * 初始化任务完成后，检查并下载更新
     */
    private void handleStartUpdateRequest(long uid) {
        // The work moves to the shared executor, so onHandleIntent returns at once; the
        // IntentService may then stop while the runnable still holds a reference to it.
        AppFactory.instance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                // If the main task holds the lock, this check waits and then sees FINISH; if the
                // check gets the lock first while the status is READY, the request is dropped, not
                // retried.
                synchronized (mInitLock) {
                    //只有在另一个线程结束后，才能开始更新
                    if (processStatus == HotFixProcessStatus.FINISH) {
                        LightUpdateService.this.uid = uid;
                        Logger.i(TAG, "\u66f4\u65b0\u7ebf\u7a0b\u89e6\u53d1\u4e0b\u8f7d\u66f4\u65b0\u4efb\u52a1");
                        LightAppLog.i(LOGIN_EVENT, "\u66f4\u65b0\u7ebf\u7a0b\u89e6\u53d1\u4e0b\u8f7d\u66f4\u65b0\u4efb\u52a1");
                        // A null component id with isSubApp false asks for the full version list,
                        // not a single sub-app.
                        updateLightComponentFromServer(LightUpdateService.this, null, false);
                    } else {
                        Logger.i(TAG, "\u521d\u59cb\u5316\u7ebf\u7a0b\u5c1a\u672a\u7ed3\u675f, \u8df3\u8fc7\u672c\u6b21\u66f4\u65b0\u7ebf\u7a0b\u7684\u68c0\u67e5\u66f4\u65b0\u8bf7\u6c42.");
                    }
                }
            }
        });
    }

    /**
     * 重命名待更新组件，再校验已有组件
     */
    private void handleStartMainTask() {
        AppFactory.instance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                // The lock is held through both rename and verify, so no update check can run
                // between the two steps.
                synchronized (mInitLock) {
                    Logger.i(TAG, "\u542f\u52a8\u91cd\u547d\u540d\u4efb\u52a1");
                    LightAppLog.i(INIT_EVENT, "\u542f\u52a8\u91cd\u547d\u540d\u4efb\u52a1");
                    LightAppFactory appFactory = LightAppFactory.getInstance();
                    LightRenameAsyncListTask task = new LightRenameAsyncListTask(LightUpdateService.this,
                            appFactory.getLightUpdatingComponentList().getRaw(), false);
                    task.executeOnExecutor(appFactory.getLightTaskExecutor());
                    try {
                        // wait only returns after some thread notifies this task's monitor or the
                        // thread is interrupted; checking isAllFinish inside the same monitor
                        // first means no wait starts when the task has already finished.
                        synchronized (task) {
                            if (!task.isAllFinish()) {
                                task.wait();
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    Logger.i(TAG, "\u91cd\u547d\u540d\u4efb\u52a1\u7ed3\u675f");
                    LightAppLog.i(INIT_EVENT, "\u91cd\u547d\u540d\u4efb\u52a1\u7ed3\u675f");
                    //等重命名任务结束，再执行校验任务
                    Logger.i(TAG, "\u542f\u52a8\u6821\u9a8c\u4efb\u52a1");
                    LightAppLog.i(INIT_EVENT, "\u542f\u52a8\u6821\u9a8c\u4efb\u52a1");
                    final LightVerifyComponentAsyncListTask verifyTask = new LightVerifyComponentAsyncListTask(
                            LightUpdateService.this, appFactory.getLightComponentList().getRaw());
                    // Verification starts only after the rename wait has returned, so it sees
                    // component files already under their new names.
                    verifyTask.executeOnExecutor(appFactory.getLightTaskExecutor());

                    try {
                        synchronized (verifyTask) {
                            if (!verifyTask.isAllFinish()) {
                                verifyTask.wait();
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    Logger.i(TAG, "\u6821\u9a8c\u4efb\u52a1\u5b8c\u6210");
                    LightAppLog.i(INIT_EVENT, "\u6821\u9a8c\u4efb\u52a1\u5b8c\u6210");

                    // Set while still holding mInitLock, so any update check waiting on the lock
                    // sees FINISH as soon as it gets in.
                    processStatus = HotFixProcessStatus.FINISH;
                }
            }
        });
    }

    /**
     * 更新轻应用
     */
    private synchronized boolean updateLightComponentFromServer(Context context, String componentId, boolean isSubApp) {
        // Synchronized on the service instance, so the bound and intent-started paths of one
        // instance fetch and apply updates one at a time. A JSON, IO or resource error is logged
        // and leaves the list null, and the helper is still called with that null list; its
        // boolean is the method's result.
        Logger.i(TAG, "\u83b7\u53d6\u66f4\u65b0\u6570\u636e");
        LightAppLog.i("\u83b7\u53d6\u66f4\u65b0\u6570\u636e");
        List<LightVersionInfo> versionInfoList = null;
        try {
            if (isSubApp) {
                //子应用的更新
                versionInfoList = SubAppHelper.getSubAppInfoFromServer(componentId);
            } else {
                versionInfoList = LightUpdateHelper.getVersionInfoFromServer(context);
            }
        } catch (JSONException e) {
            Logger.w(getClass(), "\u66f4\u65b0\u6587\u4ef6\u89e3\u6790\u9519\u8bef");
            LightAppLog.e("\u66f4\u65b0\u6587\u4ef6\u89e3\u6790\u9519\u8bef");
            e.printStackTrace();
        } catch (IOException e) {
            Logger.w(getClass(), "\u66f4\u65b0\u6587\u4ef6\u8bfb\u53d6\u4e0d\u5230");
            LightAppLog.e("\u66f4\u65b0\u6587\u4ef6\u8bfb\u53d6\u4e0d\u5230");
            e.printStackTrace();
        } catch (ResourceException e) {
            Logger.w(getClass(), "\u670d\u52a1\u7aef\u8d44\u6e90\u9519\u8bef");
            LightAppLog.e("\u670d\u52a1\u7aef\u8d44\u6e90\u9519\u8bef");
            e.printStackTrace();
        }
        return LightUpdateHelper.updateLightComponentFromServer(this, versionInfoList, isSubApp);
    }

    @Override
    public void recreateNotificationChannel(@NonNull Context context) {
        // Reuses the same creation code when the channel manager asks for the channel to be
        // rebuilt.
        createNotificationChannel(context);
    }

    @Override
    public String getChannelId() {
        return CHANNEL_ID;
    }


    public interface LightUpdateCallback {
        void doBack(boolean isSuccess);
    }


    /**
     * A single binder instance is returned for every bind, so all clients reach this same service
     * object.
     */
    private LightUpdateBinder mLightUpdateBinder = new LightUpdateBinder();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The uid defaults to 0 and the component id to null when the binding intent has no such
        // extras.
        final long uid = intent.getLongExtra(PARAM_UID, 0);
        final String componentId = intent.getStringExtra(PARAM_COMPONENT_ID);
        // The binder is returned before the update runs; the result reaches the client later, only
        // through LightUpdateCallback.
        AppFactory.instance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                synchronized (mInitLock) {
                    //只有在另一个线程结束后，才能开始更新
                    if (processStatus == HotFixProcessStatus.FINISH) {
                        LightUpdateService.this.uid = uid;
                        Logger.i(TAG, "\u66f4\u65b0\u7ebf\u7a0b\u89e6\u53d1\u4e0b\u8f7d\u66f4\u65b0\u4efb\u52a1");
                        LightAppLog.i(LOGIN_EVENT, "\u66f4\u65b0\u7ebf\u7a0b\u89e6\u53d1\u4e0b\u8f7d\u66f4\u65b0\u4efb\u52a1");
                        // Bound requests always take the sub-app path, for the single component
                        // named in the binding intent.
                        boolean isSuccess = updateLightComponentFromServer(LightUpdateService.this, componentId, true);
                        // The callback may still be null when the update ends. In that case the
                        // result is kept and delivered by setCallback.
                        LightUpdateCallback callback;
                        // Reading the callback and storing the pending result in one locked step
                        // means a setCallback running at the same time either sees the stored
                        // result or is seen here; the result cannot be lost between them.
                        synchronized (mCallbackLock) {
                            callback = mLightUpdateCallback;
                            if (callback == null) {
                                mPendingResult = isSuccess;
                            }
                        }
                        // doBack runs outside the lock, so client code never runs while
                        // mCallbackLock is held.
                        if (callback != null) {
                            callback.doBack(isSuccess);
                        }
                    } else {
                        Logger.i(TAG, "\u521d\u59cb\u5316\u7ebf\u7a0b\u5c1a\u672a\u7ed3\u675f, \u8df3\u8fc7\u672c\u6b21\u66f4\u65b0\u7ebf\u7a0b\u7684\u68c0\u67e5\u66f4\u65b0\u8bf7\u6c42.");
                    }
                }
            }
        });
        return mLightUpdateBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.i(TAG, "service onUnbind");
        return super.onUnbind(intent);
    }

    /**
     * Example: the update finishes with true before the client calls setCallback, so
     * mPendingResult becomes true; a later setCallback with a non-null callback takes true, clears
     * the slot and calls doBack(true) once. Passing null clears the callback but leaves any
     * pending result for the next non-null callback.
     */
    public void setCallback(LightUpdateCallback callback) {
        Boolean pending = null;
        synchronized (mCallbackLock) {
            mLightUpdateCallback = callback;
            if (callback != null) {
                pending = mPendingResult;
                mPendingResult = null;
            }
        }
        if (pending != null) {
            callback.doBack(pending);
        }
    }

    public class LightUpdateBinder extends Binder {
        public LightUpdateService getService() {
            return LightUpdateService.this;
        }
    }


    /**
     * Returns what bindService returns, or false when the platform refuses the bind with a
     * SecurityException, which is logged instead of thrown.
     */
    public static boolean bindUpdateRequest(Context context, ServiceConnection serviceConnection, int flags, PageUri uri) {
        Intent intent = new Intent(context, LightUpdateService.class);
        long uid = AppFactory.instance().getUid();
        if (uid > 0) {
            intent.putExtra(PARAM_UID, uid);
        }
        // The plugin part of the page URI becomes the component id that onBind passes to the
        // sub-app update.
        intent.putExtra(PARAM_COMPONENT_ID, uri.getPlugin());
        // Distinct data per page URI, so each bind reaches onBind instead of a cached binder.
        intent.setData(Uri.parse(uri.toString()));
        boolean result = false;
        try {
            result = context.bindService(intent, serviceConnection, flags);
        } catch (SecurityException e) {
            ExceptionUtils.logException(e);
        }
        return result;
    }

    public static void unBindUpdateRequest(Context context, ServiceConnection serviceConnection) {
        // Has to be called with the same ServiceConnection passed to bindUpdateRequest.
        context.unbindService(serviceConnection);
    }


    /**
     * Uses startForegroundService under exactly the condition in which onCreate calls
     * startForeground, so the two stay paired.
     */
    private static void startService(@NonNull Context context, @NonNull Intent service) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
                context.startForegroundService(service);
                Logger.d(TAG, "android 8.0 use startForegroundService");
            } else {
                context.startService(service);
            }
        } catch (Exception exception) {
            // Any start failure is logged and not reported, so callers cannot tell whether the
            // service started.
            ExceptionUtils.logException(exception);
        }
    }
}
