// Stands in for the e-learning download SDK's resource: one file of a download task (url, local path, size, status).
package com.nd.sdp.ele.android.download.core.data.model;

import java.io.Serializable;

public class DownloadResource implements Serializable {
    private long mTaskId;
    private String mUri;
    private String mTitle;
    private String mExtraData;
    private String mLocalPath;
    private long mFileSize;
    private long mDownloadedSize;
    private DownloadStatus mStatus = DownloadStatus.STATUS_WAITING;

    public static DownloadResource Builder(String uri) {
        DownloadResource resource = new DownloadResource();
        resource.mUri = uri;
        return resource;
    }

    public DownloadResource title(String title) {
        mTitle = title;
        return this;
    }

    public DownloadResource extraData(String extraData) {
        mExtraData = extraData;
        return this;
    }

    public DownloadResource fileSize(long fileSize) {
        mFileSize = fileSize;
        return this;
    }

    public DownloadResource localPath(String localPath) {
        mLocalPath = localPath;
        return this;
    }

    public long getTaskId() {
        return mTaskId;
    }

    public void setTaskId(long taskId) {
        mTaskId = taskId;
    }

    public String getUri() {
        return mUri;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getExtraData() {
        return mExtraData;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public void setLocalPath(String localPath) {
        mLocalPath = localPath;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public void setFileSize(long fileSize) {
        mFileSize = fileSize;
    }

    public long getDownloadedSize() {
        return mDownloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        mDownloadedSize = downloadedSize;
    }

    public DownloadStatus getStatus() {
        return mStatus;
    }

    public void setStatus(DownloadStatus status) {
        mStatus = status;
    }
}
