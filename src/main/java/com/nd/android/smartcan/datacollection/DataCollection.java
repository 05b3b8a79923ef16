/*
 * Static entry point that turns tracing calls into EventInfo records tagged "begin", "middle" or
 * "end" and passes them to EventController for posting on one background handler. Each public call
 * first runs initialLoopThread, which builds the handler lazily on its own HandlerThread. The
 * handler is configured with two DataCollectionBuffer instances, a DataCollectionSaveImp saver and
 * a cache size of defaultBatchNumber. mContext is shared by every event and by the handler config,
 * and the config captures it only when the handler is first built. So setContext should run before
 * the first tracing call.
 */
package com.nd.android.smartcan.datacollection;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.nd.android.smartcan.datacollection.help.EventConstant;
import com.nd.android.smartcan.datacollection.help.EventInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.looperThread.AsyCycleHandler;
import com.nd.smartcan.commons.util.looperThread.AsyCycleThreadConfig;

/**
 * 数据收集调用接口
 */
public final class DataCollection {
    /**
     * Passed as cacheSize to the handler config; it only matters at the moment the handler is
     * first built, so changing it later has no effect on the existing handler.
     */
    private static int defaultBatchNumber = 60;
    /**
     * volatile so that the unsynchronised check in initialLoopThread sees a handler fully
     * published by another thread.
     */
    private static volatile Handler handler;
    private static Context mContext = null;
    private DataCollection() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置上下文
     * @param context
     */
    public static void setContext(Context context){
        // An Application is kept as is, and any other context is swapped for its application
        // context, so an Activity passed here is not retained. A null context reaches the else
        // branch and throws NullPointerException.
        if(context instanceof Application){
            mContext = context;
        }else{
            mContext = context.getApplicationContext();
        }
    }

    /**
     * 事件打点
     *
     * @param context
     * @param traceName 打点名字
     * @param eventName 事件的具体名字
     * @param extendInfo 扩展信息
     */
    @Deprecated
    public static void methodTracing(Context context, String traceName, String eventName,
                                     String extendInfo) {
        // The context argument is ignored; the event uses mContext from setContext instead. The
        // same holds for the other deprecated overloads.
        methodTracing(traceName,eventName,extendInfo);
    }

    /**
     * 事件打点
     *
     * @param traceName 打点名字
     * @param eventName 事件的具体名字
     * @param extendInfo 扩展信息
     */
    public static void methodTracing(String traceName, String eventName,
                                     String extendInfo) {
        initialLoopThread();
        // The "middle" phase marks a single point event, as opposed to the paired "begin" and
        // "end" records below.
        EventController.postEventInfo(handler,
                new EventInfo(mContext, traceName, eventName,
                        "middle", extendInfo));
    }

    /**
     * 方法运行中记录开始打点
     *
     * @param context
     * @param traceName
     * @param eventName
     * @param extendInfo
     */
    @Deprecated
    public static void startMethodTracing(Context context, String traceName, String eventName,
                                          String extendInfo) {
        startMethodTracing(traceName,eventName,extendInfo);
    }
    /**
     * 方法运行中记录开始打点
     *
     * @param traceName
     * @param eventName
     * @param extendInfo
     */
    public static void startMethodTracing(String traceName, String eventName,
                                          String extendInfo) {
        initialLoopThread();
        EventController.postEventInfo(handler,
                new EventInfo(mContext, traceName, eventName,
                        "begin", extendInfo));
    }
    /**
     * 方法运行结束前记录停止打点
     *
     * @param context
     * @param traceName
     * @param eventName
     * @param extendInfo
     */
    @Deprecated
    public static void stopMethodTracing(Context context, String traceName, String eventName,
                                          String extendInfo) {
        stopMethodTracing(traceName,eventName,extendInfo);
    }
    /**
     * 方法运行结束前记录停止打点
     *
     * @param traceName
     * @param eventName
     * @param extendInfo
     */
    public static void stopMethodTracing(String traceName, String eventName,
                                          String extendInfo) {
        initialLoopThread();
        EventController.postEventInfo(handler,
                new EventInfo(mContext, traceName, eventName,
                        "end", extendInfo));
    }

    /**
     * 停止所有在Begin时段，但未end的事件
     */
    public static void stopAllMethodTracing(){
        initialLoopThread();
        // Unlike the other calls, no EventInfo is built here; EventController receives only the
        // handler.
        EventController.postAllStop(handler);
    }

    /**
     * 初始化数据收集
     */
    private static void initialLoopThread()
    {
        // Unsynchronised fast path on the volatile handler; the second check inside the lock
        // is what prevents two threads each building a handler.
        if (null != handler) {
            return;
        }
        synchronized (DataCollection.class) {
            if (null != handler) {
                return;
            }

            // Both buffers and the saver are created once here and live as long as the handler.
            // The storage name and path share the same constant.
            AsyCycleThreadConfig config =
                    new AsyCycleThreadConfig.Builder<DataCollectionBuffer>(mContext)
                            .cacheSize(defaultBatchNumber)
                            .pendingPost(new DataCollectionBuffer())
                            .pendingPostBuff(new DataCollectionBuffer())
                            .dataSave(new DataCollectionSaveImp())
                            .threadName(EventConstant.NAME_DATA_COLLECTION_THREAD)
                            .storageName(EventConstant.NAME_DATA_COLLECTION)
                            .storagePath(EventConstant.NAME_DATA_COLLECTION).build();

            // The thread must be started before getLooper so a looper exists to build the handler
            // on.
            HandlerThread localHandlerThread = new HandlerThread("SmartcanDataCollection");
            localHandlerThread.start();
            // handler is assigned last, inside the lock, so the fast path only sees it once the
            // thread and config are ready.
            handler = new AsyCycleHandler<>(localHandlerThread.getLooper(), config);
        }
    }
}
