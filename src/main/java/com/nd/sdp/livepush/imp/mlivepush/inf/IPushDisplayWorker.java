/*
 * Commands a push display accepts: start pushing, switch camera, stop, and take over the live
 * push.
 */
package com.nd.sdp.livepush.imp.mlivepush.inf;

public interface IPushDisplayWorker {
    /**
     * 播放推流视频
     */
     void doStartPush(int pushPrepareIsCall);
    /**
     * 切换摄像头
     */
     void doSwitchCamera();
    /**
     * 终止播放
     */
     void doStopPush();
    /**
     * 接管直播
     */
     void doTakeOverPush();
}
