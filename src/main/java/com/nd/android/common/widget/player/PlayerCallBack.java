/*
 * Listener a player calls as its playback state or its play mode changes.
 */
package com.nd.android.common.widget.player;

/**
 * 播放状态回调
 */
public interface PlayerCallBack {
    void onPlayerStart();

    void onPlayerStop();

    void onPlayerPause();

    void onPlayerCompletion();

    void onPlayModeChange();
}
