/*
 * Runs posted tasks one at a time, in posting order, on a single daemon background thread that is
 * created on first use and never stopped.
 */
package com.nd.sdp.android.common.ndcamera.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 在后台线程执行耗时操作（如解码图片）
 */
public final class WorkerHandler {

    private static Handler sHandler;

    private WorkerHandler() {
    }

    /**
     * Synchronized so that concurrent first calls cannot start two threads.
     */
    private static synchronized Handler get() {
        if (sHandler == null) {
            HandlerThread thread = new HandlerThread("NdCameraWorker");
            thread.setDaemon(true);
            thread.start();
            sHandler = new Handler(thread.getLooper());
        }
        return sHandler;
    }

    public static void run(Runnable runnable) {
        get().post(runnable);
    }
}
