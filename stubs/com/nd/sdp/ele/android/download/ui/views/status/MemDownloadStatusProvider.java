// Stands in for the e-learning download SDK's provider of tasks' in-memory statuses, read from the download manager.
package com.nd.sdp.ele.android.download.ui.views.status;

import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;

public enum MemDownloadStatusProvider {
    INSTANCE;

    /** An unknown task reads as waiting with no progress. */
    public MemDownloadStatus getDownloadStatus(long taskId) {
        DownloadTask task = DownloadManager.getInstance().getDownloadTask(taskId);
        if (task == null) {
            return new MemDownloadStatus(DownloadStatus.STATUS_WAITING, 0);
        }
        long fileSize = 0;
        for (com.nd.sdp.ele.android.download.core.data.model.DownloadResource resource : task.getResources()) {
            fileSize += resource.getFileSize();
        }
        return new MemDownloadStatus(task.getStatus(), task.getProgress(), fileSize);
    }
}
