/*
 * Holds recording settings that are set through Builder. The Builder fills one config object it
 * owns, and build returns that same object every time. Setter calls made after build therefore
 * change configs already built, and two builds from one builder return the same instance.
 */
package com.nd.android.common.widget.recorder.library;

/**
 * 录音参数：时长上下限（毫秒）、音量刷新间隔（毫秒）、文件路径生成器与回调
 */
public class AudioRecordConfig {
    /**
     * Longest recording in milliseconds; 0 when never set, like the other numbers here.
     */
    private long maxRecordTime;
    private long minRecordTime;
    private long volumeChangeDuration;
    private IFileNameGenerator recordPathGenerator;
    private IAudioRecordCallback callback;

    /**
     * Private, so instances only come from Builder.
     */
    private AudioRecordConfig() {
    }

    public long getMaxRecordTime() {
        return maxRecordTime;
    }

    public long getMinRecordTime() {
        return minRecordTime;
    }

    public long getVolumeChangeDuration() {
        return volumeChangeDuration;
    }

    public IFileNameGenerator getRecordPathGenerator() {
        return recordPathGenerator;
    }

    public IAudioRecordCallback getCallback() {
        return callback;
    }

    public static class Builder {
        /**
         * The one config this builder edits and hands out.
         */
        private final AudioRecordConfig config = new AudioRecordConfig();

        public Builder setMaxRecordTime(long maxRecordTime) {
            config.maxRecordTime = maxRecordTime;
            return this;
        }

        public Builder setMinRecordTime(long minRecordTime) {
            config.minRecordTime = minRecordTime;
            return this;
        }

        public Builder setVolumeChangeDuration(long volumeChangeDuration) {
            config.volumeChangeDuration = volumeChangeDuration;
            return this;
        }

        public Builder setRecrodPathGenerator(IFileNameGenerator generator) {
            config.recordPathGenerator = generator;
            return this;
        }

        public Builder setCallback(IAudioRecordCallback callback) {
            config.callback = callback;
            return this;
        }

        public AudioRecordConfig build() {
            return config;
        }
    }
}
