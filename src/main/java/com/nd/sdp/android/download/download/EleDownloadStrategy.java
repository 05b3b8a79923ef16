package com.nd.sdp.android.download.download;

import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;

/**
 * A downloader behind EleDownloadHelper: the download directory and the operations on a resource's download.
 */
public interface EleDownloadStrategy {

    void setPath(String path);

    void start(long resId);

    void delete(long resId, boolean isFile);

    void pause(long resId);

    DownloadTask query(long resId);

    void restart(long resId);
}
