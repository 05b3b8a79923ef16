// Stand-in for the maker's download manager SDK (com.nd.android.sdp.dm): the options of one download task.
package com.nd.android.sdp.dm.options;

import com.nd.android.sdp.dm.downloader.Downloader;

import java.util.Map;

/**
 * Built by DownloadOptionsBuilder; read by DownloadManager when it starts the task.
 */
public class DownloadOptions {
    String fileName;
    String parentDirPath;
    boolean needNotificationBar = true;
    boolean forceOverride;
    boolean detectNetworkType;
    Map<String, String> urlParams;
    Map<String, String> requestHeaders;
    ITempFileNameStragedy tempFileNameStragedy;
    IDownloadLogger downloadLogger;
    Class<? extends OpenAction> openAction;
    Class<? extends Downloader> downloader;

    public String getFileName() {
        return fileName;
    }

    public String getParentDirPath() {
        return parentDirPath;
    }

    public boolean isNeedNotificationBar() {
        return needNotificationBar;
    }

    public boolean isForceOverride() {
        return forceOverride;
    }

    public boolean isDetectNetworkType() {
        return detectNetworkType;
    }

    public Map<String, String> getUrlParams() {
        return urlParams;
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }

    public ITempFileNameStragedy getTempFileNameStragedy() {
        return tempFileNameStragedy;
    }

    public IDownloadLogger getDownloadLogger() {
        return downloadLogger;
    }

    public Class<? extends OpenAction> getOpenAction() {
        return openAction;
    }

    public Class<? extends Downloader> getDownloader() {
        return downloader;
    }
}
