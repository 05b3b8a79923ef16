// Stand-in for the maker's Trantor socket library (absent from the sources): the timer task of a session's heartbeats.
package com.nd.sdp.trantor.core.heartbeat;

public class HeartbeatTask implements Runnable {
    private final RequestSender requestSender;

    public HeartbeatTask(RequestSender requestSender) {
        this.requestSender = requestSender;
    }

    @Override
    public void run() {
        try {
            requestSender.checkHeartbeat();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
