// Stand-in for the maker's download manager SDK (com.nd.android.sdp.dm): a download task's record.
package com.nd.android.sdp.dm.pojo;

import android.database.Cursor;

import com.nd.android.sdp.dm.state.State;

/**
 * A download record filled from a row of the downloads table (columns of DownloadDbHelper).
 */
public class BaseDownloadInfo implements IDownloadInfo {
    private String url;
    private String md5;
    private String filePath;
    private State state;
    private long currentSize;
    private long totalSize;

    @Override
    public void setCursor(Cursor cursor) {
        url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
        md5 = cursor.getString(cursor.getColumnIndexOrThrow("md5"));
        filePath = cursor.getString(cursor.getColumnIndexOrThrow("file_path"));
        state = State.fromValue(cursor.getInt(cursor.getColumnIndexOrThrow("state")));
        currentSize = cursor.getLong(cursor.getColumnIndexOrThrow("current_size"));
        totalSize = cursor.getLong(cursor.getColumnIndexOrThrow("total_size"));
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getMd5() {
        return md5;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public State getState() {
        return state;
    }

    @Override
    public long getCurrentSize() {
        return currentSize;
    }

    @Override
    public long getTotalSize() {
        return totalSize;
    }
}
