/*
 * A strategy is opened with a context and a callback that hears each mode switch, closed with a
 * choice about the Bluetooth headset, and can receive key presses.
 */
package com.nd.android.common.widget.player.com.nd.android.common.widget.player.strategy;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

/**
 * 播放模式（扬声器、听筒、耳机、蓝牙）的切换策略
 */
public interface IPlayModeStrategy {
    void openPlayMode(@NonNull Context context, PlayModeSwitchCallBack callBack);

    void closeMode(boolean closeBluetoothHeadSet);

    boolean isSpeakerphoneOn();

    boolean onKeyDown(int keyCode, KeyEvent event);
}
