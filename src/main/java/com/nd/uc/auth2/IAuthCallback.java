/*
 * Receives the outcome of a second check: success, cancellation or failure.
 */
package com.nd.uc.auth2;

import com.nd.smartcan.core.restful.ResourceException;

/**
 * 二次验证回调
 */
public interface IAuthCallback {

    void onSuccess();

    void onCancel();

    /**
     * @param e 失败原因，可能为null
     */
    void onFailed(ResourceException e);
}
