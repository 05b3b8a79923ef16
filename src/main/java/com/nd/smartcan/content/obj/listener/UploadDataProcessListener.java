package com.nd.smartcan.content.obj.listener;

import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.datatransfer.assist.keying.DefaultKeyGenerator;
import com.nd.smartcan.datatransfer.assist.keying.IKeyGenerator;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes the events of one DataTransfer upload task to every IUploadProcessListener attached to
 * it, so merged uploads of the same file all hear of it. The task id is made the way DataTransfer
 * makes it.
 */
public class UploadDataProcessListener implements IDataProcessListener {

    public final List<IUploadProcessListener> listenerList = new CopyOnWriteArrayList<IUploadProcessListener>();
    private final IKeyGenerator keyGenerator = new DefaultKeyGenerator();

    public void addProcessListener(IUploadProcessListener listener) {
        if (listener != null && !listenerList.contains(listener)) {
            listenerList.add(listener);
        }
    }

    public void removeProcessListener(IUploadProcessListener listener) {
        listenerList.remove(listener);
    }

    @Override
    public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile) {
    }

    @Override
    public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long transedSize, long totalSize) {
        String taskId = keyGenerator.generate(remoteUrl, localFilePath, isDownFile);
        float percent = totalSize > 0 ? transedSize * 100f / totalSize : 0f;
        for (IUploadProcessListener listener : listenerList) {
            listener.onNotifyProgress(taskId, transedSize, totalSize, percent);
        }
    }

    @Override
    public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object result) {
        String taskId = keyGenerator.generate(remoteUrl, localFilePath, isDownFile);
        for (IUploadProcessListener listener : listenerList) {
            if (result instanceof Dentry) {
                listener.onNotifySuccess(taskId, (Dentry) result);
            } else {
                listener.onNotifyFail(taskId, new Exception("upload returned no dentry"));
            }
        }
    }

    @Override
    public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception e) {
        String taskId = keyGenerator.generate(remoteUrl, localFilePath, isDownFile);
        for (IUploadProcessListener listener : listenerList) {
            listener.onNotifyFail(taskId, e);
        }
    }
}
