package com.nd.sdp.ele.android.video;

/**
 * The settings a player is built with: the plug-in configuration file it loads, and whether full screen offers the
 * screen lock.
 */
public class VideoConfiguration {

    private final String mPluginPath;
    private final boolean mOpenLock;

    private VideoConfiguration(Builder builder) {
        mPluginPath = builder.mPluginPath;
        mOpenLock = builder.mOpenLock;
    }

    public boolean isOpenLock() {
        return mOpenLock;
    }

    public String getPluginPath() {
        return mPluginPath;
    }

    public static class Builder {
        private String mPluginPath;
        private boolean mOpenLock;

        public Builder setOpenLock(boolean openLock) {
            mOpenLock = openLock;
            return this;
        }

        public Builder setPluginPath(String pluginPath) {
            mPluginPath = pluginPath;
            return this;
        }

        public VideoConfiguration build() {
            return new VideoConfiguration(this);
        }
    }
}
