package com.nd.android.common.widget.recorder.library;

import android.content.Context;

import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayer;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayerConfig;

/**
 * 录音库入口：按住录音的触摸监听
 */
public final class AudioRecordManager {

    private AudioRecordManager() {
    }

    /**
     * The listener that records while the view is held down, as the config says.
     */
    public static AudioRecordTouchListener getTouchListener(AudioRecordConfig config) {
        return new AudioRecordTouchListener(config);
    }

    /**
     * Stops the library's own playback (the record played through play); the callers that play their audio
     * with their own players stop those themselves.
     */
    public static void stopPlayer() {
        AudioRecordPlayer.stop();
    }

    /** Plays the local record of the config, stopping the one before. */
    public static void play(Context context, AudioRecordPlayerConfig config) {
        AudioRecordPlayer.play(context, config);
    }
}
