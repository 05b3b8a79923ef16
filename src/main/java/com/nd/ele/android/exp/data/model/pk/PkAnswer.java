/*
 * Links a PK answer id to a nested UserExamSession. Jackson builds the session in the same read,
 * with that class's own defaults for its missing keys. The session is null when
 * "user_exam_session" is absent.
 */
package com.nd.ele.android.exp.data.model.pk;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.nd.ele.android.exp.data.model.UserExamSession;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * PkAnswer of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PkAnswer implements Serializable {

    @JsonProperty("pk_answer_id")
    private String pkAnswerId;

    @JsonProperty("user_exam_session")
    private UserExamSession userExamSession;

    public PkAnswer() {
    }

    public String getPkAnswerId() {
        return pkAnswerId;
    }

    public UserExamSession getUserExamSession() {
        return userExamSession;
    }

}
