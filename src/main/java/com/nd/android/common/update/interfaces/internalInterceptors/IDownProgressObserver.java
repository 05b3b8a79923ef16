/*
 * Implemented by DownloadsInterceptor and kept by tag in DownloadObsManager; status calls carry
 * extras such as the download URL.
 */
package com.nd.android.common.update.interfaces.internalInterceptors;

import com.nd.android.common.update.interceptor.ChainState;

import java.util.Map;

/**
 * 下载状态与进度的观察者
 */
public interface IDownProgressObserver {
    void updateDownloadStatus(ChainState.DownStatus status, Map<String, Object> extras);

    void updateProgress(int progress);
}
