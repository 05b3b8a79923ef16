/*
 * Owns a HandlerThread and its AsyCycleHandler; sentMessage and refreshBuffer can be called from
 * any thread and are queued onto the worker.
 */
package com.nd.smartcan.commons.util.looperThread;

import android.os.HandlerThread;

/**
 * 带自己工作线程的异步循环：数据在工作线程上缓冲并批量保存
 */
public class AsyCycleThread<T> {

    private final HandlerThread mThread;
    private final AsyCycleHandler<T> mHandler;

    public AsyCycleThread(AsyCycleThreadConfig<T> config) {
        mThread = new HandlerThread(config.threadName);
        // The thread must be started before getLooper, which waits until the looper is ready.
        mThread.start();
        mHandler = new AsyCycleHandler<T>(mThread.getLooper(), config);
    }

    public void sentMessage(T data) {
        mHandler.sentMessage(data);
    }

    public void refreshBuffer() {
        mHandler.refreshBuffer();
    }

    /**
     * 处理完已投递的数据后结束工作线程
     */
    public void destroy() {
        mHandler.refreshBuffer();
        // quitSafely still delivers messages already queued, including the refresh posted just
        // above, so pending data is saved; messages sent later are dropped.
        mThread.quitSafely();
    }
}
