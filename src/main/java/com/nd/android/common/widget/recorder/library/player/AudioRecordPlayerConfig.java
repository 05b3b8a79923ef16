/*
 * Immutable holder of a context, a file path and a SensorPlayerCallback. It is made through the
 * nested Builder, whose fields are copied once in build.
 */
package com.nd.android.common.widget.recorder.library.player;

import android.content.Context;

/**
 * What {@link AudioRecordPlayer} plays (a local record file) and whom it tells.
 */
public class AudioRecordPlayerConfig {

    private final Context mContext;
    private final String mFilePath;
    private final SensorPlayerCallback mCallback;

    /**
     * Copies the builder's current values, so changing the builder afterwards leaves a config that
     * is already built unchanged.
     */
    private AudioRecordPlayerConfig(Builder builder) {
        mContext = builder.mContext;
        mFilePath = builder.mFilePath;
        mCallback = builder.mCallback;
    }

    public Context getContext() {
        return mContext;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public SensorPlayerCallback getAudioRecordPlayerCallback() {
        return mCallback;
    }

    public static class Builder {
        /**
         * Fixed at construction; the path and the callback can be set in any order.
         */
        private final Context mContext;
        /**
         * Stays null unless it is set, and AudioRecordPlayer.play returns without playing when the
         * path is null.
         */
        private String mFilePath;
        /**
         * May stay null; play then plays the file without calling any hook.
         */
        private SensorPlayerCallback mCallback;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setAudioRecordPlayerCallback(SensorPlayerCallback callback) {
            mCallback = callback;
            return this;
        }

        public Builder setFilePath(String filePath) {
            mFilePath = filePath;
            return this;
        }

        public AudioRecordPlayerConfig build() {
            return new AudioRecordPlayerConfig(this);
        }
    }
}
