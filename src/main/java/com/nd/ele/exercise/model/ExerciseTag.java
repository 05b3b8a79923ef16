package com.nd.ele.exercise.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A part of a course the user can exercise on: a catalog chapter or a knowledge point, with the
 * number of questions it holds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExerciseTag {

    public static final String TYPE_CATALOG = "catalog";
    public static final String TYPE_KNOWLEDGE = "knowledge";

    @JsonProperty("tag_id")
    private String tagId;

    @JsonProperty("title")
    private String title;

    @JsonProperty("question_count")
    private int questionCount;

    public String getTagId() {
        return tagId;
    }

    public String getTitle() {
        return title;
    }

    public int getQuestionCount() {
        return questionCount;
    }
}
