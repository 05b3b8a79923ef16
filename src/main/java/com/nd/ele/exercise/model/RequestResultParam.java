package com.nd.ele.exercise.model;

import java.io.Serializable;

/**
 * What the "result" page asks the result of: an exercise session answered up to latestTime, of a
 * course and tag.
 */
public class RequestResultParam implements Serializable {

    private final String sessionId;
    private final String latestTime;
    private final String courseId;
    private final String tagType;
    private final String tagValue;

    public RequestResultParam(String sessionId, String latestTime, String courseId, String tagType, String tagValue) {
        this.sessionId = sessionId;
        this.latestTime = latestTime;
        this.courseId = courseId;
        this.tagType = tagType;
        this.tagValue = tagValue;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getLatestTime() {
        return latestTime;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getTagType() {
        return tagType;
    }

    public String getTagValue() {
        return tagValue;
    }
}
