package com.nd.smartcan.content.obj.listener;

/**
 * Receives the bytes of a download as they arrive; position is their offset in the file.
 */
public interface IBytesDownLoadProcessListener {

    void onNotifyBytes(String taskId, byte[] bytes, int length, long position);
}
