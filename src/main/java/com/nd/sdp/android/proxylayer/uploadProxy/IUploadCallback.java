package com.nd.sdp.android.proxylayer.uploadProxy;

/**
 * IUploadCallback of the IM SDK, with the members that its callers use.
 */
public interface IUploadCallback {
    default void onFail(com.nd.sdp.android.proxylayer.uploadProxy.IUploadFile p0, Exception p1) {}
    default void onFail(com.nd.sdp.android.proxylayer.uploadProxy.IUploadFile p0, Throwable p1) {}
    default void onProgress(com.nd.sdp.android.proxylayer.uploadProxy.IUploadFile p0, long p1, long p2) {}
    default void onStart(com.nd.sdp.android.proxylayer.uploadProxy.IUploadFile p0) {}
    default void onSuccess(com.nd.sdp.android.proxylayer.uploadProxy.IUploadFile p0) {}
}
