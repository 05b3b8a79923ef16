/*
 * Serializable holder for the course, page title and tag an exercise starts on. It can only be
 * filled through the nested Builder, because the constructor is private; any field not set stays
 * null.
 */
package com.nd.ele.exercise.model;

import java.io.Serializable;

/**
 * What the "tag" page starts an exercise on: the course, the page title and the tag (tag_type,
 * tag_value) that chooses the questions.
 */
public class StartExerciseParam implements Serializable {

    private String courseId;
    private String title;
    private String tagType;
    private String tagValue;

    private StartExerciseParam() {
    }

    public String getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }

    public String getTagType() {
        return tagType;
    }

    public String getTagValue() {
        return tagValue;
    }

    public static class Builder {
        /**
         * Each builder wraps a single instance, and build returns that same instance. Calling a
         * setter after build therefore changes the object already handed out, and a second build
         * returns it again.
         */
        private final StartExerciseParam param = new StartExerciseParam();

        public Builder setCourseId(String courseId) {
            param.courseId = courseId;
            return this;
        }

        public Builder setTitle(String title) {
            param.title = title;
            return this;
        }

        public Builder setTagType(String tagType) {
            param.tagType = tagType;
            return this;
        }

        public Builder setTagValue(String tagValue) {
            param.tagValue = tagValue;
            return this;
        }

        public StartExerciseParam build() {
            return param;
        }
    }
}
