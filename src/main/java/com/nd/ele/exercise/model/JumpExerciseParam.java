package com.nd.ele.exercise.model;

/**
 * Which exercise-player page opens on a session: TYPE_RESPONSE answers a smart exercise,
 * TYPE_BRUSH a tagged one, TYPE_REFER shows the answers, TYPE_ANALYSE the analysis of a tag.
 */
public class JumpExerciseParam {

    public static final int TYPE_RESPONSE = 0;
    public static final int TYPE_BRUSH = 1;
    public static final int TYPE_REFER = 2;
    public static final int TYPE_ANALYSE = 3;

    private final int type;
    private final String sessionId;
    private final String courseId;
    private final String tagType;
    private final String tagValue;

    public JumpExerciseParam(int type, String sessionId, String courseId) {
        this(type, sessionId, courseId, null, null);
    }

    public JumpExerciseParam(int type, String sessionId, String courseId, String tagType, String tagValue) {
        this.type = type;
        this.sessionId = sessionId;
        this.courseId = courseId;
        this.tagType = tagType;
        this.tagValue = tagValue;
    }

    public int getType() {
        return type;
    }

    public String getSessionId() {
        return sessionId;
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
