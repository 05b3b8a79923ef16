package com.nd.sdp.networkmonitor.io;

import com.nd.sdp.networkmonitor.bus.StreamCompleteListener;

/**
 * Classes implementing this interface can send notifications when a stream has completed.
 */
public interface StreamCompleteListenerSource {
    /**
     * Listeners added here are notified when a stream of this source completes.
     */
    void addStreamCompleteListener(StreamCompleteListener listener);
    void removeStreamCompleteListener(StreamCompleteListener listener);
}
