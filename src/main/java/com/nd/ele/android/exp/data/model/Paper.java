/*
 * Models a paper as an ordered list of parts, each with a title and its own list of PaperQuestion
 * entries, all filled by Jackson from JSON. The nesting runs paper, then part, then question.
 * Either list is null, not empty, when its key is missing, so callers must check before iterating.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * Paper of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Paper implements Serializable {

    @JsonProperty("parts")
    private List<Part> parts;

    public Paper() {
    }

    public List<Part> getParts() {
        return parts;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Part implements Serializable {

        @JsonProperty("paper_questions")
        private List<PaperQuestion> paperQuestions;

        @JsonProperty("title")
        private String title;

        public List<PaperQuestion> getPaperQuestions() {
            return paperQuestions;
        }

        public String getTitle() {
            return title;
        }
    }
}
