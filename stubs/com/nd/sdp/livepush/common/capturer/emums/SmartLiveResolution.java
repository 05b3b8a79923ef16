// Stand-in for the maker's live push SDK (com.nd.sdp.livepush.common), absent from the sources: the output resolutions of a push.
package com.nd.sdp.livepush.common.capturer.emums;

public enum SmartLiveResolution {
    RESOLUTION_240P(320, 240),
    RESOLUTION_360P(640, 360),
    RESOLUTION_480P(640, 480),
    RESOLUTION_540P(960, 540),
    RESOLUTION_720P(1280, 720),
    RESOLUTION_1080P(1920, 1080);

    private final int width;
    private final int height;

    SmartLiveResolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
