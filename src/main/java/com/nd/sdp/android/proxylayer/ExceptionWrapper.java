package com.nd.sdp.android.proxylayer;

/**
 * ExceptionWrapper of the IM SDK, with the members that its callers use.
 */
public interface ExceptionWrapper {
    default int getCode() { return 0; }
    default String getErrorCode() { return null; }
}
