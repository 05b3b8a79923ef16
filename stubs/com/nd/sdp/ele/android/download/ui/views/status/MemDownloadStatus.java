// Stands in for the e-learning download SDK's in-memory status of a task (status and progress) that list rows read.
package com.nd.sdp.ele.android.download.ui.views.status;

import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;

public class MemDownloadStatus {
    private final DownloadStatus mStatus;
    private final int mProgress;

    private long mFileSize;

    public MemDownloadStatus(DownloadStatus status, int progress) {
        mStatus = status;
        mProgress = progress;
    }

    /** fileSize: bytes of the task's files, negative when unknown, 0 when none. */
    public MemDownloadStatus(DownloadStatus status, int progress, long fileSize) {
        this(status, progress);
        mFileSize = fileSize;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public DownloadStatus getStatus() {
        return mStatus;
    }

    public int getProgress() {
        return mProgress;
    }
}
