package com.nd.android.common.widget.player.com.nd.android.common.widget.player.strategy;

/**
 * 播放模式切换的回调，duplex 为 true 表示切到听筒
 */
public interface PlayModeSwitchCallBack {
    void change(boolean duplex);
}
