package com.nd.smartcan.content.obj.listener;

import java.io.File;

/**
 * Passes the events of one DataTransfer download task to every IDownLoadProcessListener attached
 * to it; the speed is in bytes a second since the task began.
 */
public class DownloadDataProcessListener extends TransferProcessListener<File, IDownLoadProcessListener> {

    private long beginTime;

    public DownloadDataProcessListener() {
        super(File.class, "download returned no file");
    }

    @Override
    public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile) {
        beginTime = System.currentTimeMillis();
    }

    @Override
    protected float rate(long transedSize, long totalSize) {
        long elapsed = System.currentTimeMillis() - beginTime;
        return elapsed > 0 ? transedSize * 1000f / elapsed : 0f;
    }
}
