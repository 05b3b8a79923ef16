package com.nd.android.coresdk.service;

/**
 * The signed-in user's connection to the IM: start, stop, and its state (IMConnectionStatusConst values).
 */
public interface ConnectService {
    int getConnectionStatus();

    void startIM();

    void stopIM();
}
