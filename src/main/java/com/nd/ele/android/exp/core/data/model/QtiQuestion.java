/*
 * Jackson-mapped model of a question's JSON: a top-level identifier and title, plus lists of
 * response areas, items and feedbacks, none of which change after parsing. Unknown JSON keys are
 * ignored at every level, so extra fields do not fail parsing. A missing key leaves its field
 * null, and this includes the lists.
 */
package com.nd.ele.android.exp.core.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * QTI 题目（题目内容的 JSON）：作答区与其正确答案、各小题、反馈（提示、解析）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QtiQuestion implements Serializable {

    @JsonProperty("identifier")
    private String identifier;

    @JsonProperty("title")
    private String title;

    @JsonProperty("responses")
    private List<ResponsesItem> responses;

    /**
     * Null when the JSON has no items key, so check it before iterating; the same holds for
     * responses and feedbacks.
     */
    @JsonProperty("items")
    private List<Item> items;

    @JsonProperty("feedbacks")
    private List<Feedbacks> feedbacks;

    public String getIdentifier() {
        return identifier;
    }

    public String getTitle() {
        return title;
    }

    public List<ResponsesItem> getResponses() {
        return responses;
    }

    public List<Item> getItems() {
        return items;
    }

    public List<Feedbacks> getFeedbacks() {
        return feedbacks;
    }

    /**
     * 一个作答区与其正确答案
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ResponsesItem implements Serializable {

        @JsonProperty("identifier")
        private String identifier;

        @JsonProperty("cardinality")
        private String cardinality;

        /**
         * The correct answers as strings; null when the key is missing.
         */
        @JsonProperty("corrects")
        private List<String> corrects;

        public String getIdentifier() {
            return identifier;
        }

        public String getCardinality() {
            return cardinality;
        }

        public List<String> getCorrects() {
            return corrects;
        }
    }

    /**
     * 一道小题：题型（choice、textentry...）与其作答区
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Item implements Serializable {

        @JsonProperty("type")
        private String type;

        /**
         * Read from the snake_case key response_identifier.
         */
        @JsonProperty("response_identifier")
        private String responseIdentifier;

        @JsonProperty("prompt")
        private String prompt;

        public String getType() {
            return type;
        }

        public String getResponseIdentifier() {
            return responseIdentifier;
        }

        public String getPrompt() {
            return prompt;
        }
    }

    /**
     * 反馈：showHint 为提示，showAnswer 为解析
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Feedbacks implements Serializable {

        @JsonProperty("identifier")
        private String identifier;

        @JsonProperty("content")
        private String content;

        public String getIdentifier() {
            return identifier;
        }

        public String getContent() {
            return content;
        }
    }
}
