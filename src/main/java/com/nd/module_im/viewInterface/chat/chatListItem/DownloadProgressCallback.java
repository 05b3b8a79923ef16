/*
 * Receives download events: start, byte progress with total and percent, the ready file, failure,
 * and download info.
 */
package com.nd.module_im.viewInterface.chat.chatListItem;

import com.nd.android.sdp.dm.pojo.IDownloadInfo;

import java.io.File;

public interface DownloadProgressCallback {

    void onStart();

    void onProgress(long progress, long total, float percent);

    void onFileReady(File file);

    void onFailed();

    void onDownloadInfo(IDownloadInfo info);

}
