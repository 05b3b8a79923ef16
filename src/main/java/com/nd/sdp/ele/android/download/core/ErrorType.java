/*
 * Classifies a failed task for DownloadListener.onError; each constant carries a short readable
 * message.
 */
package com.nd.sdp.ele.android.download.core;

/**
 * Why a download task failed.
 */
public enum ErrorType {
    REPOSITORY_ERROR("repository error"),
    NETWORK_ERROR("network error"),
    STORAGE_ERROR("storage error");

    private final String mMessage;

    ErrorType(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
