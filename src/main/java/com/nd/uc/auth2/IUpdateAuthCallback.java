/*
 * Receives the outcome of updating a second-check method: success, cancellation or failure.
 */
package com.nd.uc.auth2;

import com.nd.smartcan.core.restful.ResourceException;

/**
 * 更新二次验证回调
 */
public interface IUpdateAuthCallback {

    void onSuccess();

    void onCancel();

    /**
     * @param e 失败原因，可能为null
     */
    void onFailed(ResourceException e);
}
