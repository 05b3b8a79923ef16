/*
 * Receives the outcome of an asynchronous login: the logged-in user, a cancellation, or the
 * failure.
 */
package com.nd.smartcan.accountclient;

import com.nd.smartcan.accountclient.core.AccountException;

/**
 * 登录结果回调（在主线程回调）
 */
public interface LoginCallback {

    void onSuccess(CurrentUser currentUser);

    void onCanceled();

    void onFailed(AccountException e);
}
