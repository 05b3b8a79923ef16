package com.nd.android.common.widget.recorder.library.player;

import android.media.MediaPlayer;

/**
 * 录音播放所用的 MediaPlayer，让 RxMediaPlayer 的回调能认出自己创建的播放器
 */
public class ExtendMediaPlayer extends MediaPlayer {
}
