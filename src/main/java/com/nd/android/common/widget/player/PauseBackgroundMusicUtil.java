/*
 * muteAudioFocus requests transient music focus when mute is true and abandons it when false. It
 * returns whether the request was granted, or false when there is no AudioManager.
 */
package com.nd.android.common.widget.player;

import android.content.Context;
import android.media.AudioManager;

/**
 * 播放语音时申请音频焦点，让其他应用的背景音乐暂停；播放结束后归还
 */
public final class PauseBackgroundMusicUtil {

    private PauseBackgroundMusicUtil() {
    }

    public static boolean muteAudioFocus(Context context, boolean mute) {
        AudioManager am = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return false;
        }
        // Passing null as the listener means this code gets no focus-change callbacks.
        int result = mute
                ? am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                : am.abandonAudioFocus(null);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }
}
