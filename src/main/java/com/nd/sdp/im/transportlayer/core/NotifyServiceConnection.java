/*
 * Bridges calls to a notification service in another process. Actions passed to enqueue run at
 * once on the default pool while the binder is connected; otherwise they wait in a blocking queue.
 * Each onServiceConnected starts a drain task on the notify_conn executor that feeds queued
 * actions to the new operator. onServiceDisconnected cancels that task, drops the operator and
 * rebinds unless a normal shutdown was recorded. connected, notificationOperator and drainTask are
 * plain fields shared between the binder callbacks and callers of enqueue.
 */
package com.nd.sdp.im.transportlayer.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.nd.sdp.trantor.core.util.ThreadPools;
import com.nd.sdp.im.transportlayer.Utils.CoreSharePrefUtils;
import com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator;
import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseNotificationAction;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

public class NotifyServiceConnection implements ServiceConnection, ICoreLayerNotificationOperatorProxy {

    private Context context;
    private boolean connected = false;
    private ICoreLayerNotificationOperator notificationOperator;

    /**
     * The queue is unbounded, so actions keep piling up while no service is connected until
     * clearDelayedActions empties it.
     */
    private BlockingQueue<BaseNotificationAction> delayedActions = new LinkedBlockingQueue<>();
    private ExecutorService actionExecutor = ThreadPools.getInstance().getDefaultExecutor();
    private ExecutorService connectionExecutor = ThreadPools.getInstance().getNamedExecutor("notify_conn");
    private Future<?> drainTask;

    /**
     * The context is needed later to read the shutdown flag and to rebind, so null is rejected up
     * front.
     */
    public NotifyServiceConnection(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        this.context = context;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.i("NotifyServiceConnection", "onNotifyServiceConnected");

        notificationOperator = ICoreLayerNotificationOperator.Stub.asInterface(service);
        connected = true;

        // Each connect starts a new drain task that blocks on the queue and keeps the operator
        // current at that moment; earlier tasks are cancelled so they cannot use a stale operator.
        if (drainTask != null) {
            drainTask.cancel(true);
        }
        drainTask = connectionExecutor.submit(new doActionsDelayedTask(delayedActions, notificationOperator));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.i("NotifyServiceConnection", "onNotifyServiceDisconnected");

        if (drainTask != null) {
            drainTask.cancel(true);
            drainTask = null;
        }
        connected = false;
        notificationOperator = null;

        CoreSharePrefUtils coreSharePrefUtils = CoreSharePrefUtils.getInstance(context);
        if (!coreSharePrefUtils.isNormalShutdown()) {
            //非正常关闭时重新绑定通知服务
            Intent intent = AppUtils.genNotifyServiceIntent(context);
            // Passing this same connection back to bindService keeps the same queue, so actions
            // queued while disconnected are drained after the next onServiceConnected.
            context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * 添加远程调用行为
     */
    @Override
    public void enqueue(final BaseNotificationAction action) {
        // connected and notificationOperator are not synchronized, so the operator is read once
        // and the action is queued if a disconnect has cleared it.
        ICoreLayerNotificationOperator operator = notificationOperator;
        if (connected && operator != null) {
            action.setNotificationOperator(operator);
            actionExecutor.execute(action);
        } else {
            delayedActions.add(action);
        }
    }

    @Override
    public void clearDelayedActions() {
        delayedActions.clear();
    }

    /**
     * Queued actions run one at a time on this task's single thread, in the order they were added
     * to the queue.
     */
    private static class doActionsDelayedTask implements Runnable {
        private BlockingQueue<BaseNotificationAction> actionsDelayed;
        private ICoreLayerNotificationOperator notificationOperator;

        doActionsDelayedTask(BlockingQueue<BaseNotificationAction> actionsDelayed, ICoreLayerNotificationOperator notificationOperator) {
            if (actionsDelayed == null) {
                throw new IllegalArgumentException("actionsDelayed == null");
            }
            if (notificationOperator == null) {
                throw new IllegalArgumentException("notificationOperator == null");
            }
            this.actionsDelayed = actionsDelayed;
            this.notificationOperator = notificationOperator;
        }

        @Override
        public void run() {
            try {
                // Runs until interrupted; take blocks while the queue is empty, so the task holds
                // its thread until it is cancelled on the next connect or on disconnect.
                while (!Thread.currentThread().isInterrupted()) {
                    BaseNotificationAction action = actionsDelayed.take();
                    action.setNotificationOperator(notificationOperator);
                    // BaseNotificationAction.run catches exceptions from doAction, so one failing
                    // action does not end this loop.
                    action.run();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


}
