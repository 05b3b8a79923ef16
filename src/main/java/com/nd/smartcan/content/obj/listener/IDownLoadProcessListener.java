package com.nd.smartcan.content.obj.listener;

import java.io.File;

/**
 * Listener of a download task; taskId is the id the download call returned.
 */
public interface IDownLoadProcessListener {

    void onNotifyProgress(String taskId, long downloaded, long total, float speed);

    void onNotifySuccess(String taskId, File file);

    void onNotifyFail(String taskId, Exception exception);
}
