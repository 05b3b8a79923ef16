package com.nd.sdp.android.proxylayer.uploadProxy;

/**
 * IUploadProxy of the IM SDK, with the members that its callers use.
 */
public interface IUploadProxy {
    default String getBiz() { return null; }
    default int getPriority() { return 0; }
    default void stop(String pUploadId) throws com.nd.sdp.android.proxylayer.ProxyException {}
    default void upload(android.content.Context pContext, com.nd.sdp.android.proxylayer.uploadProxy.IUploadFile pFile, com.nd.sdp.android.proxylayer.uploadProxy.IUploadCallback pCallback) throws com.nd.sdp.android.proxylayer.ProxyException {}
}
