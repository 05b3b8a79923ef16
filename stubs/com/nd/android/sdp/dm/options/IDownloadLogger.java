// Stand-in for the maker's download manager SDK (com.nd.android.sdp.dm): receives the events of a download for the log.
package com.nd.android.sdp.dm.options;

public interface IDownloadLogger {
    void log(String url, String event, String detail);
}
