package com.nd.sdp.android.proxylayer.errorProxy;

/**
 * IErrorDisplayProxy of the IM SDK, with the members that its callers use.
 */
public interface IErrorDisplayProxy {
    default String getDisplayMessage(android.content.Context pContext, Throwable pThrowable) { return null; }
    default Class getSupportExceptionClass() { return null; }
}
