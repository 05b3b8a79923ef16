/*
 * Callback pair for a permission request: one call when it is granted, one when it is refused.
 */
package com.nd.component.utils;

/**
 * 权限请求结果
 */
public interface OnPermissionResultListener {

    void onSuccess();

    void onFail();
}
