/*
 * Result listener whose success and failure callbacks both do nothing.
 */
package com.nd.component.utils;

/**
 * 默认权限请求（读写存储、电话）的结果，默认不处理
 */
public class OnDefaultRequestListener implements OnPermissionResultListener {

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFail() {
    }
}
