/*
 * Holds an edit to a question: Jackson writes only title and content, while questionId stays on
 * the object for the caller.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A question to alter: the request body (title, content) with the question id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EditQuestionVo implements Serializable {

    @JsonIgnore
    private String questionId;

    @JsonProperty("title")
    private String title;

    @JsonProperty("content")
    private String content;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
