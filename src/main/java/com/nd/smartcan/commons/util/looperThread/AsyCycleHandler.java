/*
 * Adds each posted item to the current buffer on its looper thread. When the buffer reaches
 * cacheSize, or on a refresh request, the two buffers swap, and the full one goes to the
 * configured IDataSave and is then cleared.
 */
package com.nd.smartcan.commons.util.looperThread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.nd.smartcan.commons.util.looperThread.outInterface.IBuffer;

/**
 * 在自己的 Looper 线程上收集数据：缓冲区达到 cacheSize 时交换缓冲区并保存写满的那个
 */
public class AsyCycleHandler<T> extends Handler {

    private static final String TAG = "AsyCycleHandler";

    private final AsyCycleThreadConfig<T> mConfig;
    /**
     * Both buffers are touched only in handleMessage and flush, so all adds, swaps and saves
     * happen one after another on the looper thread.
     */
    private IBuffer mCurrent;
    private IBuffer mSpare;

    public AsyCycleHandler(Looper looper, AsyCycleThreadConfig<T> config) {
        super(looper);
        mConfig = config;
        mCurrent = config.pendingPost;
        mSpare = config.pendingPostBuff;
    }

    /**
     * 从任意线程投递一条数据
     */
    public void sentMessage(T data) {
        obtainMessage(AsyCycleConstant.MSG_ADD, data).sendToTarget();
    }

    /**
     * 从任意线程请求把当前缓冲区写出
     */
    public void refreshBuffer() {
        obtainMessage(AsyCycleConstant.MSG_REFRESH).sendToTarget();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case AsyCycleConstant.MSG_ADD:
                mCurrent.add(msg.obj);
                // With cacheSize 100, the hundredth add triggers the save.
                if (mCurrent.size() >= mConfig.cacheSize) {
                    flush();
                }
                break;
            case AsyCycleConstant.MSG_REFRESH:
                flush();
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }

    private void flush() {
        // An empty buffer is not saved, so a refresh with nothing pending does nothing.
        if (mCurrent.size() == 0) {
            return;
        }
        IBuffer full = mCurrent;
        mCurrent = mSpare;
        mSpare = full;
        try {
            mConfig.dataSave.saveLog(full);
        } catch (Exception e) {
            Log.w(TAG, "saveLog " + e.getMessage());
        }
        // The buffer is cleared whether or not saveLog reported success, so an unsaved batch is
        // dropped.
        full.clear();
    }
}
