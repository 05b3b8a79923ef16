package com.nd.android.coresdk.service;

/**
 * ConnectService of the IM SDK, with the members that its callers use.
 */
public interface ConnectService {
    default int getConnectionStatus() { return 0; }
    default void startIM() {}
    default void stopIM() {}
}
