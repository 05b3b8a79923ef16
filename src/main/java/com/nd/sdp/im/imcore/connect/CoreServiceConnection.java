/*
 * Binds to the core service and hands it core actions, holding any that arrive while no binder is
 * available. enqueue runs an action on the default executor when connected, or stores it in
 * delayedActions; onServiceConnected then starts a task on the "core" executor that drains that
 * queue in order with the new operator. On disconnect the drain task is cancelled, the operator
 * cleared and a rebind requested, so queued actions wait for the next connection. connected and
 * coreLayerOperator are volatile so callers on other threads see the values set by the binder
 * callbacks.
 */
package com.nd.sdp.im.imcore.connect;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.nd.sdp.trantor.core.util.ThreadPools;
import com.nd.sdp.im.imcore.operator.BaseCoreAction;
import com.nd.sdp.im.transportlayer.aidl.instream.ICoreLayerOperator;
import com.nd.sdp.im.transportlayer.core.CoreService;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * CoreService连接<br>
 */
public class CoreServiceConnection implements ServiceConnection, IMCoreOperatorProxy {

    /** core层消息接口 */
    private volatile ICoreLayerOperator coreLayerOperator;

    /**
     * Kept for the rebind in onServiceDisconnected; never null after construction.
     */
    private Context context;

    /**
     * Set true only after coreLayerOperator is assigned, and set false before it is cleared.
     */
    private volatile boolean connected = false;

    /**
     * Unbounded FIFO of actions submitted while disconnected; the drain task takes from this same
     * queue.
     */
    private BlockingQueue<BaseCoreAction> delayedActions = new LinkedBlockingQueue<>();

    private ExecutorService defaultExecutor = ThreadPools.getInstance().getDefaultExecutor();

    /**
     * Runs the drain task, which holds one of its threads for as long as it runs.
     */
    private ExecutorService coreExecutor = ThreadPools.getInstance().getExecutor("core");

    /**
     * Handle to the current drain task so a reconnect or disconnect can cancel it; null before the
     * first connection and after a disconnect.
     */
    private Future<?> delayedTask;

    /**
     * 构造函数<br>
     * 
     * @param context
     */
    public CoreServiceConnection(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.i("CoreServiceConnection", "onCoreServiceConnected");

        // As with any AIDL stub, asInterface returns the local object in the same process or a
        // proxy across processes.
        coreLayerOperator = ICoreLayerOperator.Stub.asInterface(service);

        connected = true;

        // 1.延时队列里的Action都执行一遍
        if (delayedTask != null) {
            // cancel(true) interrupts an earlier drain task blocked in take(), so only one task
            // consumes the queue with the current operator.
            delayedTask.cancel(true);
        }
        // Actions queued before this point run in FIFO order on the new task.
        delayedTask = coreExecutor.submit(new doActionsDelayedTask(delayedActions, coreLayerOperator));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.i("CoreServiceConnection", "onCoreServiceDisconnected");

        // Interrupting the drain task ends its loop; actions still queued stay in delayedActions
        // for the next connection.
        if (delayedTask != null) {
            delayedTask.cancel(true);
            delayedTask = null;
        }
        connected = false;
        coreLayerOperator = null;

        // 重新连接
        CoreService.bind(context, this);
    }

    @Override
    public void enqueue(BaseCoreAction action) {
        // The volatile field is read once so the null check and setCoreLayerOperator use the same
        // operator even if a disconnect clears the field meanwhile.
        ICoreLayerOperator operator = coreLayerOperator;
        if (connected && operator != null) {
            action.setCoreLayerOperator(operator);
            defaultExecutor.execute(action);
        } else {
            // While disconnected the action is queued rather than dropped; it runs once the drain
            // task starts after the next connection.
            delayedActions.add(action);
        }
    }

    @Override
    public void execute(BaseCoreAction action){
        // Runs synchronously on the caller's thread and only when connected; otherwise the action
        // is skipped, not queued.
        if(connected){
            action.setCoreLayerOperator(coreLayerOperator);
            action.run();
        }
    }

    /**
     * 清除延时队列
     */
    @Override
    public void clearDelayedActions() {
        // Drops pending actions; one already taken by the drain task still runs.
        delayedActions.clear();
    }

    @Override
    public ICoreLayerOperator getCoreLayerOperator() {
        // Null before the first connection and after a disconnect.
        return coreLayerOperator;
    }
    
    /**
     * core服务连接之后，延时执行的方法<br>
     */
    private static class doActionsDelayedTask implements Runnable {

        private BlockingQueue<BaseCoreAction> actions;

        private ICoreLayerOperator operator;

        doActionsDelayedTask(BlockingQueue<BaseCoreAction> actionsDelayed, ICoreLayerOperator coreLayerOperator) {
            if (actionsDelayed == null) {
                throw new IllegalArgumentException("actionsDelayed == null");
            }
            if (coreLayerOperator == null) {
                throw new IllegalArgumentException("coreLayerOperator == null");
            }
            this.actions = actionsDelayed;
            this.operator = coreLayerOperator;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {
            try {
                // Loops until the thread is interrupted; take() blocks while the queue is empty,
                // so this task holds one core executor thread until it is cancelled on disconnect.
                while (!Thread.currentThread().isInterrupted()) {
                    // cancel(true) makes take() throw InterruptedException, which leaves the loop
                    // through the catch below.
                    BaseCoreAction action = actions.take();
                    action.setCoreLayerOperator(operator);
                    // Actions run one at a time on this thread, so a slow action delays every
                    // action queued behind it.
                    action.run();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
