package com.nd.smartcan.content.obj.listener;

/**
 * Receives decrypted bytes (position is their offset in the plain file) and the end of a
 * decryption.
 */
public interface IDecryptListener {

    void onNotifyBytes(byte[] bytes, int length, long position);

    void onNotifySuccess(String taskId);

    void onNotifyFail(String taskId, Exception exception);
}
