/*
 * Callback the SDK calls with an error type string when it fails internally.
 */
package com.nd.cloudatlas;

/**
 * SDK 内部出错时的回调，参数为错误类型编号。
 */
public interface CloudAtlasErrorCallback {
    void reportInnerError(String errorType);
}
