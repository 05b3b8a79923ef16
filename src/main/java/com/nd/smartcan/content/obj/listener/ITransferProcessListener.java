package com.nd.smartcan.content.obj.listener;

/**
 * What the listeners of an upload or a download task share; R is what a finished task gives.
 */
public interface ITransferProcessListener<R> {

    /**
     * @param rate the speed of a download in bytes a second, the percent done of an upload
     */
    void onNotifyProgress(String taskId, long processed, long total, float rate);

    void onNotifySuccess(String taskId, R result);

    void onNotifyFail(String taskId, Exception exception);
}
