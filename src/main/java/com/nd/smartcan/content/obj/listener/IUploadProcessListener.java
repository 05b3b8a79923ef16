package com.nd.smartcan.content.obj.listener;

import com.nd.smartcan.content.base.bean.Dentry;

/**
 * Listener of an upload task; taskId is the id the upload call returned.
 */
public interface IUploadProcessListener {

    void onNotifyProgress(String taskId, long uploaded, long total, float percent);

    void onNotifySuccess(String taskId, Dentry dentry);

    void onNotifyFail(String taskId, Exception exception);
}
