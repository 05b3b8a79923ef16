package com.nd.android.social.audiorecorder.util;

/**
 * One piece of a recording, from pressing the button to releasing it: its file, whether it is the main file of
 * the recording, how long it lasted and whether it counts (long enough).
 */
public class AudioRecordUnit {

    private final String path;
    private final boolean main;
    private final long startTime;
    private int duration;
    private boolean effective;

    public AudioRecordUnit(String path, boolean main) {
        this.path = path;
        this.main = main;
        this.startTime = System.currentTimeMillis();
    }

    public String getPath() {
        return path;
    }

    public boolean isMain() {
        return main;
    }

    public long getStartTime() {
        return startTime;
    }

    /** How long the piece lasted, in milliseconds. */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isEffective() {
        return effective;
    }

    public void setEffective(boolean effective) {
        this.effective = effective;
    }
}
