package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * SubQuestionType of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SubQuestionType implements Serializable {

    @JsonProperty("response_id")
    private String responseId;

    public SubQuestionType() {
    }

    public String getResponseId() {
        return responseId;
    }

}
