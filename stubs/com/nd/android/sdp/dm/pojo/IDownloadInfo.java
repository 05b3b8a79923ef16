// Stand-in for the maker's download manager SDK (com.nd.android.sdp.dm): a download task's record.
package com.nd.android.sdp.dm.pojo;

import android.database.Cursor;

import com.nd.android.sdp.dm.state.State;

/**
 * The record of a download task, read from a row of the downloads table.
 */
public interface IDownloadInfo {
    void setCursor(Cursor cursor);

    String getUrl();

    String getMd5();

    String getFilePath();

    State getState();

    long getCurrentSize();

    long getTotalSize();
}
