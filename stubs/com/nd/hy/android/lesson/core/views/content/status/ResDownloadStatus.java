/*
 * Stands in for the course study frame's download state of one course resource
 * (com.nd.hy.android.lesson.core.views.content.status, absent from the sources): status, size and progress.
 */
package com.nd.hy.android.lesson.core.views.content.status;

import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;

public class ResDownloadStatus {

    private final DownloadStatus mStatus;
    private final long mFileSize;
    private final int mProgress;

    public ResDownloadStatus(DownloadStatus status, long fileSize, int progress) {
        mStatus = status;
        mFileSize = fileSize;
        mProgress = progress;
    }

    public DownloadStatus getStatus() {
        return mStatus;
    }

    public long getFileSize() {
        return mFileSize;
    }

    /** Percent downloaded, 0 to 100. */
    public int getProgress() {
        return mProgress;
    }
}
