package com.nd.ele.exercise.model;

import java.io.Serializable;

/**
 * What the "smart_result" page reports on: a smart exercise session of a course, answered up to
 * latestTime.
 */
public class SmartResultParam implements Serializable {

    private final String courseId;
    private final String sessionId;
    private final String latestTime;

    public SmartResultParam(String courseId, String sessionId, String latestTime) {
        this.courseId = courseId;
        this.sessionId = sessionId;
        this.latestTime = latestTime;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getLatestTime() {
        return latestTime;
    }
}
