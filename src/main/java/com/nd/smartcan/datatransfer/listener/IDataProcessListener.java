package com.nd.smartcan.datatransfer.listener;

/**
 * Callbacks of a transfer task, delivered through the handler of the DataTransferConfiguration
 * when one is set.
 */
public interface IDataProcessListener {

    void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile);

    void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long transedSize, long totalSize);

    void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object result);

    void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception e);
}
