package com.nd.sdp.ele.android.download.core;

/**
 * Told when the download service is connected to and disconnected from.
 */
public interface ServiceListener {
    void onServiceConnected();

    void onServiceDisconnected();
}
