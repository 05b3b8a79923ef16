// Stand-in for the maker's download manager SDK (com.nd.android.sdp.dm): what a download manager offers its callers.
package com.nd.android.sdp.dm;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;

public interface IDownloadManager {
    void start(Context context, String url, String md5, DownloadOptions options);

    void pause(Context context, String url);

    void cancel(Context context, String url);

    void registerDownloadListener(Context context, DownloadObserver.OnDownloadLisener listener);

    void unregisterDownloadListener(DownloadObserver.OnDownloadLisener listener);

    <T extends IDownloadInfo> T getDownloadInfo(Context context, Class<T> infoClass, String url)
            throws InstantiationException, IllegalAccessException;

    <T extends IDownloadInfo> ArrayMap<String, IDownloadInfo> getDownloadInfos(Context context, Class<T> infoClass,
                                                                              String... urls)
            throws InstantiationException, IllegalAccessException;
}
