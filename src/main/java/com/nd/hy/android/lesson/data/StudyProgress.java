package com.nd.hy.android.lesson.data;

/**
 * One studied span of a resource as the study plug-ins record it before upload: from the start position to the end
 * position (seconds of a video or a live), between the start and end times (seconds since 1970).
 */
public class StudyProgress {

    private int startPosition;
    private int endPosition;
    private int startTime;
    private int endTime;

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public int getEndPosition() {
        return endPosition;
    }

    public void setEndPosition(int endPosition) {
        this.endPosition = endPosition;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }
}
