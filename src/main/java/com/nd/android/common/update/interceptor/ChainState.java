/*
 * Groups the states of the update flow. DownStatus lists the dialog, download and patch outcomes
 * that observers switch on.
 */
package com.nd.android.common.update.interceptor;

/**
 * 升级流程中的状态
 */
public class ChainState {

    /**
     * 弹窗与下载的状态，由 DownloadManager 通知给 IDownProgressObserver
     */
    public enum DownStatus {
        FORCE_UPDATE,
        UNFORCE_UPDATE,
        DOWNLOAD_BEGIN,
        DOWNLOAD_FAILED,
        DOWNLOAD_PAUSE,
        DOWNLOAD_FINISH,
        DOWNLOAD_DESTROY,
        PATCH_SUCCESS,
        PATCH_FAIL
    }
}
