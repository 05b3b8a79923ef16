/*
 * Callbacks invoked by NetworkSteamBus: complete() calls streamComplete and error() calls
 * streamError.
 */
package com.nd.sdp.networkmonitor.bus;

public abstract interface StreamCompleteListener {
    public abstract void streamComplete(StreamCompleteEvent paramStreamCompleteEvent);

    public abstract void streamError(StreamCompleteEvent paramStreamCompleteEvent);
}
