/*
 * Links one wrong question, by wrong_question_id, to the UserTag entries given as its wrong
 * reasons, along with an id of its own. Nothing changes it after Jackson fills it.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * WqReasonProperty of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WqReasonProperty implements Serializable {

    @JsonProperty("id")
    private String id;

    /**
     * Stays null when the JSON lacks the key, since nothing initialises the list.
     */
    @JsonProperty("wrong_reasons")
    private List<UserTag> wrongReasons;

    @JsonProperty("wrong_question_id")
    private String wrongQuestionId;

    public WqReasonProperty() {
    }

    public String getId() {
        return id;
    }

    public List<UserTag> getWrongReasons() {
        return wrongReasons;
    }

    public String getWrongQuestionId() {
        return wrongQuestionId;
    }

}
