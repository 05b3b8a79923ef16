package com.nd.smartcan.content.obj.listener;

import com.nd.smartcan.datatransfer.assist.keying.DefaultKeyGenerator;
import com.nd.smartcan.datatransfer.assist.keying.IKeyGenerator;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes the events of one DataTransfer task to every listener attached to it, so merged tasks of
 * the same file all hear of it. The task id is made the way DataTransfer makes it.
 */
public abstract class TransferProcessListener<R, L extends ITransferProcessListener<R>> implements IDataProcessListener {

    public final List<L> listenerList = new CopyOnWriteArrayList<L>();
    private final IKeyGenerator keyGenerator = new DefaultKeyGenerator();
    private final Class<R> resultClass;
    private final String noResultMessage;

    /**
     * @param noResultMessage what the listeners are told when the task gives no resultClass
     */
    protected TransferProcessListener(Class<R> resultClass, String noResultMessage) {
        this.resultClass = resultClass;
        this.noResultMessage = noResultMessage;
    }

    public void addProcessListener(L listener) {
        if (listener != null && !listenerList.contains(listener)) {
            listenerList.add(listener);
        }
    }

    public void removeProcessListener(L listener) {
        listenerList.remove(listener);
    }

    /**
     * The rate the listeners' onNotifyProgress gets.
     */
    protected abstract float rate(long transedSize, long totalSize);

    @Override
    public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile) {
    }

    @Override
    public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long transedSize, long totalSize) {
        String taskId = keyGenerator.generate(remoteUrl, localFilePath, isDownFile);
        float rate = rate(transedSize, totalSize);
        for (L listener : listenerList) {
            listener.onNotifyProgress(taskId, transedSize, totalSize, rate);
        }
    }

    @Override
    public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object result) {
        String taskId = keyGenerator.generate(remoteUrl, localFilePath, isDownFile);
        for (L listener : listenerList) {
            if (resultClass.isInstance(result)) {
                listener.onNotifySuccess(taskId, resultClass.cast(result));
            } else {
                listener.onNotifyFail(taskId, new Exception(noResultMessage));
            }
        }
    }

    @Override
    public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception e) {
        String taskId = keyGenerator.generate(remoteUrl, localFilePath, isDownFile);
        for (L listener : listenerList) {
            listener.onNotifyFail(taskId, e);
        }
    }
}
