/*
 * Request body that names wrong questions by id. The constructor keeps the caller's list reference
 * itself, so later changes to that list show in the serialised body.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * UserExamSessionForSimilarParam of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserExamSessionForSimilarParam implements Serializable {

    @JsonProperty("wrong_question_ids")
    private List<String> wrongQuestionIds;

    public UserExamSessionForSimilarParam() {
    }

    public UserExamSessionForSimilarParam(List<String> wrongQuestionIds) {
        this.wrongQuestionIds = wrongQuestionIds;
    }

}
