package com.nd.android.sdp.dm.processor;

/**
 * Asked by a DataProcessor on each step: whether the task was canceled, and told the progress.
 */
public interface DataProcessorListener {
    boolean isCanceled();

    void onNotifyProgress(long currentSize, long totalSize);
}
