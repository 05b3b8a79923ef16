// Stand-in for the maker's download manager SDK (com.nd.android.sdp.dm): builds the options of a download task.
package com.nd.android.sdp.dm.options;

import com.nd.android.sdp.dm.downloader.Downloader;

import java.util.LinkedHashMap;
import java.util.Map;

public class DownloadOptionsBuilder {
    private final DownloadOptions options = new DownloadOptions();
    private final Map<String, String> urlParams = new LinkedHashMap<>();
    private final Map<String, String> requestHeaders = new LinkedHashMap<>();

    public DownloadOptionsBuilder fileName(String fileName) {
        options.fileName = fileName;
        return this;
    }

    public DownloadOptionsBuilder parentDirPath(String parentDirPath) {
        options.parentDirPath = parentDirPath;
        return this;
    }

    public DownloadOptionsBuilder needNotificationBar(boolean needNotificationBar) {
        options.needNotificationBar = needNotificationBar;
        return this;
    }

    public DownloadOptionsBuilder forceOverride(boolean forceOverride) {
        options.forceOverride = forceOverride;
        return this;
    }

    public DownloadOptionsBuilder detectNetworkType(boolean detectNetworkType) {
        options.detectNetworkType = detectNetworkType;
        return this;
    }

    /**
     * A parameter appended to the url's query when the file is fetched (session, token...).
     */
    public DownloadOptionsBuilder urlParam(String key, String value) {
        urlParams.put(key, value);
        return this;
    }

    public DownloadOptionsBuilder requestHeader(String key, String value) {
        requestHeaders.put(key, value);
        return this;
    }

    public DownloadOptionsBuilder tempFileNameStragedy(ITempFileNameStragedy stragedy) {
        options.tempFileNameStragedy = stragedy;
        return this;
    }

    public DownloadOptionsBuilder downloadLogger(IDownloadLogger logger) {
        options.downloadLogger = logger;
        return this;
    }

    public DownloadOptionsBuilder openAction(Class<? extends OpenAction> openAction) {
        options.openAction = openAction;
        return this;
    }

    public DownloadOptionsBuilder downloader(Class<? extends Downloader> downloader) {
        options.downloader = downloader;
        return this;
    }

    public DownloadOptions build() {
        options.urlParams = new LinkedHashMap<>(urlParams);
        options.requestHeaders = new LinkedHashMap<>(requestHeaders);
        return options;
    }
}
