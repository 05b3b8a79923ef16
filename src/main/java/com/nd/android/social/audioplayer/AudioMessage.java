package com.nd.android.social.audioplayer;

/**
 * An audio clip an audio item plays: its address on the server, where it is (or will be) kept on the device,
 * and its length in milliseconds.
 */
public class AudioMessage {

    private String netUrl;
    private String localPath;
    private long duration;

    public AudioMessage() {
    }

    public AudioMessage(String netUrl, String localPath, long duration) {
        this.netUrl = netUrl;
        this.localPath = localPath;
        this.duration = duration;
    }

    public String getNetUrl() {
        return netUrl;
    }

    public void setNetUrl(String netUrl) {
        this.netUrl = netUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /** The length in milliseconds. */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
