/*
 * Keeps a list of download listeners and sends each event to all of them in the order they
 * registered. The list is a CopyOnWriteArrayList, so one thread can send events while another
 * registers or unregisters, and a listener can unregister itself during a notification without
 * breaking the loop.
 */
package com.nd.android.sdp.dm.observer;

import android.support.annotation.Nullable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the registered download listeners and tells each the events of every task (the task id is
 * the download url).
 */
public class DownloadObserver {

    public interface OnDownloadLisener {
        void onPause(String taskId);

        void onComplete(String taskId);

        void onProgress(String taskId, long downloadSize, long totalSize);

        void onCancel(String taskId);

        void onError(String taskId, int errorCode);
    }

    /**
     * A listener that also hears the reason of an error (HTTP status or network failure).
     */
    public interface OnDownloadListenerWithErrorCode extends OnDownloadLisener {
        void onError(String taskId, int errorCode, @Nullable Integer reason);
    }

    private final List<OnDownloadLisener> mListeners = new CopyOnWriteArrayList<>();

    public void register(OnDownloadLisener listener) {
        // Null listeners and listeners already in the list are ignored, so each listener hears an
        // event only once.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregister(OnDownloadLisener listener) {
        // Removing a listener that is not registered does nothing.
        mListeners.remove(listener);
    }

    public void notifyProgress(String taskId, long downloadSize, long totalSize) {
        for (OnDownloadLisener listener : mListeners) {
            listener.onProgress(taskId, downloadSize, totalSize);
        }
    }

    public void notifyComplete(String taskId) {
        for (OnDownloadLisener listener : mListeners) {
            listener.onComplete(taskId);
        }
    }

    public void notifyPause(String taskId) {
        for (OnDownloadLisener listener : mListeners) {
            listener.onPause(taskId);
        }
    }

    public void notifyCancel(String taskId) {
        for (OnDownloadLisener listener : mListeners) {
            listener.onCancel(taskId);
        }
    }

    public void notifyError(String taskId, int errorCode, @Nullable Integer reason) {
        for (OnDownloadLisener listener : mListeners) {
            // Listeners of the extended interface first get the three-argument onError and then
            // the two-argument one as well, so they receive two error calls for each error.
            if (listener instanceof OnDownloadListenerWithErrorCode) {
                ((OnDownloadListenerWithErrorCode) listener).onError(taskId, errorCode, reason);
            }
            listener.onError(taskId, errorCode);
        }
    }
}
