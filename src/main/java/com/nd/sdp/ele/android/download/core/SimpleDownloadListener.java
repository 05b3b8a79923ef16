package com.nd.sdp.ele.android.download.core;

/**
 * All callbacks do nothing; extend it and override only those needed.
 */
public class SimpleDownloadListener implements DownloadListener {
    @Override
    public void onProgress(long taskId, int progress) {
    }

    @Override
    public void onComplete(long taskId) {
    }

    @Override
    public void onPause(long taskId) {
    }

    @Override
    public void onError(long taskId, ErrorType errorType) {
    }
}
