package com.nd.android.sdp.im.plugin.chat_animation.style;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;

/**
 * Follows the download of the loader's style zip (the task id is its url): once it is complete the style is loaded
 * again (from the zip now); a failed download is tried again, up to the loader's limit.
 */
class StyleDownloadListener implements DownloadObserver.OnDownloadLisener {
    final StyleLoader loader;

    StyleDownloadListener(StyleLoader loader) {
        this.loader = loader;
    }

    private boolean isMine(String taskId) {
        return taskId != null && taskId.equals(loader.getDownloadUrl());
    }

    @Override
    public void onPause(String taskId) {
    }

    @Override
    public void onComplete(String taskId) {
        if (isMine(taskId)) {
            DownloadManager.INSTANCE.unregisterDownloadListener(this);
            loader.startLoading();
        }
    }

    @Override
    public void onProgress(String taskId, long downloadSize, long totalSize) {
    }

    @Override
    public void onCancel(String taskId) {
    }

    @Override
    public void onError(String taskId, int errorCode) {
        if (isMine(taskId)) {
            DownloadManager.INSTANCE.unregisterDownloadListener(this);
            loader.retryDownload();
        }
    }
}
