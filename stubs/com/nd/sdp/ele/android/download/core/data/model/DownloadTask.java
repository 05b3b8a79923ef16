// Stands in for the e-learning download SDK's download task: a titled set of repositories and the resources they resolved to, with its status and progress.
package com.nd.sdp.ele.android.download.core.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DownloadTask implements Serializable {
    private long mTaskId;
    private String mTitle;
    private String mDescription;
    private String mExtraData;
    private DownloadStatus mStatus = DownloadStatus.STATUS_WAITING;
    private int mProgress;
    private final List<ResourceRepository> mRepositories = new ArrayList<>();
    private final List<DownloadResource> mResources = new ArrayList<>();

    public long getTaskId() {
        return mTaskId;
    }

    public void setTaskId(long taskId) {
        mTaskId = taskId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getExtraData() {
        return mExtraData;
    }

    public void setExtraData(String extraData) {
        mExtraData = extraData;
    }

    public DownloadStatus getStatus() {
        return mStatus;
    }

    public void setStatus(DownloadStatus status) {
        mStatus = status;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }

    public boolean isCompleted() {
        return mStatus == DownloadStatus.STATUS_COMPLETED;
    }

    public List<ResourceRepository> getRepositories() {
        return mRepositories;
    }

    public List<DownloadResource> getResources() {
        return mResources;
    }
}
