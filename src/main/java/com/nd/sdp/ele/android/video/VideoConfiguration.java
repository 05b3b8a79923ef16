package com.nd.sdp.ele.android.video;

/**
 * The settings a player is built with: the plug-in configuration file it loads.
 */
public class VideoConfiguration {

    private final String mPluginPath;

    private VideoConfiguration(Builder builder) {
        mPluginPath = builder.mPluginPath;
    }

    public String getPluginPath() {
        return mPluginPath;
    }

    public static class Builder {
        private String mPluginPath;

        public Builder setPluginPath(String pluginPath) {
            mPluginPath = pluginPath;
            return this;
        }

        public VideoConfiguration build() {
            return new VideoConfiguration(this);
        }
    }
}
