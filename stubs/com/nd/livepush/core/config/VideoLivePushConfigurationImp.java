// Stand-in for the maker's live push implementation (com.nd.livepush), absent from the sources: the settings of a push (camera, view, resolution, rates, the stream's url).
package com.nd.livepush.core.config;

import android.view.ViewGroup;

import com.nd.sdp.livepush.common.capturer.emums.SmartLiveResolution;

public class VideoLivePushConfigurationImp {

    private int cameraFacing;
    private String name;
    private ViewGroup container;
    private boolean displayLandscape;
    private int frameRate;
    private SmartLiveResolution outputResolution = SmartLiveResolution.RESOLUTION_480P;
    private boolean debug;
    private int initBitrate;
    private int maxBitrate;
    private int minBitrate;
    private int bestBitrate;
    private String pushUrl;

    public int getCameraFacing() {
        return cameraFacing;
    }

    public void setCameraFacing(int cameraFacing) {
        this.cameraFacing = cameraFacing;
    }

    public String getName() {
        return name;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public boolean isDisplayLandscape() {
        return displayLandscape;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public SmartLiveResolution getOutputResolution() {
        return outputResolution;
    }

    public boolean isDebug() {
        return debug;
    }

    public int getInitBitrate() {
        return initBitrate;
    }

    public int getMaxBitrate() {
        return maxBitrate;
    }

    public int getMinBitrate() {
        return minBitrate;
    }

    public int getBestBitrate() {
        return bestBitrate;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public static class Builder {
        private final VideoLivePushConfigurationImp c = new VideoLivePushConfigurationImp();

        public Builder setCameraFace(int cameraFacing) {
            c.cameraFacing = cameraFacing;
            return this;
        }

        public Builder name(String name) {
            c.name = name;
            return this;
        }

        public Builder container(ViewGroup container) {
            c.container = container;
            return this;
        }

        public Builder setDisplayRotation(boolean landscape) {
            c.displayLandscape = landscape;
            return this;
        }

        public Builder setFrameRate(int frameRate) {
            c.frameRate = frameRate;
            return this;
        }

        public Builder setOutputResolution(SmartLiveResolution resolution) {
            c.outputResolution = resolution;
            return this;
        }

        public Builder setDebug(boolean debug) {
            c.debug = debug;
            return this;
        }

        public Builder setBitrate(int init, int max, int min, int best) {
            c.initBitrate = init;
            c.maxBitrate = max;
            c.minBitrate = min;
            c.bestBitrate = best;
            return this;
        }

        public VideoLivePushConfigurationImp build() {
            return c;
        }
    }
}
