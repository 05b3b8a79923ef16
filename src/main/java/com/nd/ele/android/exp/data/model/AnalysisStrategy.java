package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * AnalysisStrategy of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AnalysisStrategy implements Serializable {

    @JsonProperty("show_question_score")
    private boolean showQuestionScore;

    public AnalysisStrategy() {
    }

    public boolean isShowQuestionScore() {
        return showQuestionScore;
    }

}
