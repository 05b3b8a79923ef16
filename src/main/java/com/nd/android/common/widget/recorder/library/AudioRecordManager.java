package com.nd.android.common.widget.recorder.library;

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
     * Stops the library's own playback. The callers in the build play their audio with their own
     * players (and stop those themselves), so the library has none running.
     */
    public static void stopPlayer() {
    }
}
