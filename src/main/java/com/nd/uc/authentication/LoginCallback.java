/*
 * Receives the outcome of a login: the signed-in user, or the failure.
 */
package com.nd.uc.authentication;

import com.nd.smartcan.core.restful.ResourceException;

/**
 * 登录结果回调
 */
public interface LoginCallback {

    void onSuccess(CurrentUser currentUser);

    void onFailed(ResourceException e);
}
