package com.nd.sdp.live.impl.play.widget.remindview;

/**
 * Shared by the live and replay layouts. Each handles only its own subset, and any other value
 * shows no reminder there.
 */
public enum Style {
    NONE,                       // 无
    LIVE_PRE,                   // 直播预告尚未开始

    PLAY,                       // 播放

    LOAD_FAIL,                  // 加载失败
    PLAY_FAIL,                  // 播放失败

    LIVE_CLOSED,                  // 直播结束

    LIVE_PAUSE,                 // 直播暂停
    LIVE_LOADING,              // 直播观看loading页
    NET_IS_MOBILE,                // 直播观看正在使用移动网络,不鼓励
    SWITCH_LINE,                  // 直播观看切换线路





    REPLAY_PAUSE,
    REPLAY_CLOSED,                // 回放结束
    LIVE_LOADING_IN_ZHUBO,              // 直播进入房间第一次拉流的loading


    LOADING,        // loading loading
    NO_NETWORK,     // 无网络

    SWITCH_VIDEO,            // 回放切换视频不支持2G/3G/4G
    PAUSE,                // 回放播放暂停
    FINISH,         // 回放播完
    PRE_NOTICE      // 预告尚未开始

}
