/*
 * A download listener with error codes in which every callback is empty, so a subclass overrides
 * only the events it needs. Both onError forms do nothing here. The three-argument form adds a
 * reason that may be null, and overriding one form does not cover calls made through the other.
 */
package com.nd.android.sdp.dm.observer;

import android.support.annotation.Nullable;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 带有错误类型的下载回调的适配器
 */
public class DownloadListenerWithErrorCodeAdapter implements DownloadObserver.OnDownloadListenerWithErrorCode {

    public DownloadListenerWithErrorCodeAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPause(String taskId) {

    }

    @Override
    public void onComplete(String taskId) {

    }

    @Override
    public void onProgress(String taskId, long downloadSize, long totalSize) {

    }

    @Override
    public void onCancel(String taskId) {

    }

    @Override
    public void onError(String taskId, int errorCode) {

    }

    @Override
    public void onError(String taskId, int errorCode, @Nullable Integer reason) {

    }
}
