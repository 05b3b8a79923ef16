/*
 * Holds the counts for one knowledge point in a session: its id and name, how many questions it
 * had, and how many were answered correctly. Jackson fills it, skipping unknown JSON fields; a
 * missing count stays 0.
 */
package com.nd.ele.exercise.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * How the questions of one knowledge point of a session were answered.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class KnowledgeStat {

    @JsonProperty("knowledge_id")
    private String knowledgeId;

    @JsonProperty("knowledge_name")
    private String knowledgeName;

    @JsonProperty("question_count")
    private int questionCount;

    @JsonProperty("correct_count")
    private int correctCount;

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getCorrectCount() {
        return correctCount;
    }
}
