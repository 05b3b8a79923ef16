package com.nd.sdp.live.core.play.monitor;

/**
 * 描述：直播状态记录器
 */
public interface ILiveStatusMonitor {
    /**
     * 开启定时轮询-直播自检
     *
     * @param broadcastStyle
     * @param bid
     */
    void startLiveCheck(long broadcastStyle, String bid, String hid);

    /**
     * 停止定时轮询-直播自检
     */
    void stopLiveCheck();

    /**
     * 开启定时轮询-维持计费的保活
     */
    void maintainChargeTimer(String bid, String hid, long watchType);
    /**
     * 结束收费
     */
    void stopChargeTimer(String bid, String hid, long watchType);

    /**
     * 座席退出
     * @param bid
     * @param hid
     */
    void liveSeatOut(String bid, String hid);
}
