package com.nd.ele.android.note.base;

/**
 * What every note page shows of a request: that it has finished.
 */
public interface BaseView {

    /**
     * The request has finished (with or without data): stop the refresh indicator.
     */
    void setViewStatusCompleted();
}
