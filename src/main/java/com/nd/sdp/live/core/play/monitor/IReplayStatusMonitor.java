package com.nd.sdp.live.core.play.monitor;

/**
 * Contract of a live page and its presenter.
 */
public interface IReplayStatusMonitor {
    void maintainWatchReplayTimer(String replayId, String hid);
    void startWatchReplayTimer(String replayId);
    void stopWatchHeartBeatTimer(String replayId, String hid);
    void endWatchHeartBeatTimer(String replayId, String hid);
}
