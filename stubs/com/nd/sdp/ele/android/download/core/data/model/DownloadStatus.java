// Stands in for the e-learning download SDK's status of a download task or resource.
package com.nd.sdp.ele.android.download.core.data.model;

public enum DownloadStatus {
    STATUS_WAITING,
    STATUS_PREPARING,
    STATUS_DOWNLOADING,
    STATUS_PAUSE,
    STATUS_COMPLETED,
    STATUS_ERROR,
    STATUS_PAUSE_FOR_SHUTDOWN,
    STATUS_PAUSE_FOR_NETWORK_CHANGE,
    STATUS_PAUSE_FOR_NETWORK,
    STATUS_UNDEFINED;

    /** The status in plain words ("pause for network"), for accessibility. */
    public String toPlainTextString() {
        return name().substring("STATUS_".length()).toLowerCase(java.util.Locale.US).replace('_', ' ');
    }

    public boolean isWaiting() {
        return this == STATUS_WAITING;
    }

    public boolean isPreparing() {
        return this == STATUS_PREPARING;
    }

    public boolean isDownloading() {
        return this == STATUS_DOWNLOADING;
    }

    public boolean isPause() {
        return this == STATUS_PAUSE;
    }

    public boolean isCompleted() {
        return this == STATUS_COMPLETED;
    }

    public boolean isError() {
        return this == STATUS_ERROR;
    }
}
