package com.nd.sdp.android.ndvote.module;

import com.nd.smartcan.frame.exception.DaoException;

/**
 * Answer of a VoteManager request, on the main thread: the result on success, else the server's
 * error (null when the failure was not the server's).
 */
public interface IRequestCallback<T> {
    void onCompleted(boolean isSuccess, T result, DaoException exception);
}
