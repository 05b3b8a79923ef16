package com.nd.sdp.ele.android.download.core;

/**
 * Told of each task's progress, completion, pause and failure, on the main thread.
 */
public interface DownloadListener {
    void onProgress(long taskId, int progress);

    void onComplete(long taskId);

    void onPause(long taskId);

    void onError(long taskId, ErrorType errorType);
}
