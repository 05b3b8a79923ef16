package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * QuestionContent of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestionContent implements Serializable {

    @JsonProperty("content")
    private String content;

    public QuestionContent() {
    }

    public String getContent() {
        return content;
    }

}
