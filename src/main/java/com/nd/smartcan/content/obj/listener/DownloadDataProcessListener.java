package com.nd.smartcan.content.obj.listener;

import com.nd.smartcan.datatransfer.assist.keying.DefaultKeyGenerator;
import com.nd.smartcan.datatransfer.assist.keying.IKeyGenerator;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes the events of one DataTransfer download task to every IDownLoadProcessListener attached
 * to it; the speed is in bytes a second since the task began.
 */
public class DownloadDataProcessListener implements IDataProcessListener {

    public final List<IDownLoadProcessListener> listenerList = new CopyOnWriteArrayList<IDownLoadProcessListener>();
    private final IKeyGenerator keyGenerator = new DefaultKeyGenerator();
    private long beginTime;

    public void addProcessListener(IDownLoadProcessListener listener) {
        if (listener != null && !listenerList.contains(listener)) {
            listenerList.add(listener);
        }
    }

    public void removeProcessListener(IDownLoadProcessListener listener) {
        listenerList.remove(listener);
    }

    @Override
    public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile) {
        beginTime = System.currentTimeMillis();
    }

    @Override
    public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long transedSize, long totalSize) {
        String taskId = keyGenerator.generate(remoteUrl, localFilePath, isDownFile);
        long elapsed = System.currentTimeMillis() - beginTime;
        float speed = elapsed > 0 ? transedSize * 1000f / elapsed : 0f;
        for (IDownLoadProcessListener listener : listenerList) {
            listener.onNotifyProgress(taskId, transedSize, totalSize, speed);
        }
    }

    @Override
    public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object result) {
        String taskId = keyGenerator.generate(remoteUrl, localFilePath, isDownFile);
        for (IDownLoadProcessListener listener : listenerList) {
            if (result instanceof File) {
                listener.onNotifySuccess(taskId, (File) result);
            } else {
                listener.onNotifyFail(taskId, new Exception("download returned no file"));
            }
        }
    }

    @Override
    public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception e) {
        String taskId = keyGenerator.generate(remoteUrl, localFilePath, isDownFile);
        for (IDownLoadProcessListener listener : listenerList) {
            listener.onNotifyFail(taskId, e);
        }
    }
}
