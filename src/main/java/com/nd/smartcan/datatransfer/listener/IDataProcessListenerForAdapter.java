package com.nd.smartcan.datatransfer.listener;

import com.nd.smartcan.datatransfer.assist.IDecodeFile;

/**
 * What a data processor sees of its running task: the stop and pause flags, the stream opener of
 * a download, and the progress report.
 */
public interface IDataProcessListenerForAdapter {

    boolean isStop();

    boolean isPause();

    IDecodeFile getDecodeFile();

    void onNotifyProgress(long transedSize, long totalSize);
}
