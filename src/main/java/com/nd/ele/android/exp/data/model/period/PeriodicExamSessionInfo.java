/*
 * Pairs a periodic exam session with the user's standing in it, both read as nested objects from
 * "periodic_exam_session" and "periodic_exam_session_user". Either one is null when its key is
 * absent, so callers must check each before reading through it.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * PeriodicExamSessionInfo of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PeriodicExamSessionInfo implements Serializable {


    @JsonProperty("periodic_exam_session")
    private PeriodicExamSession periodicExamSession;

    @JsonProperty("periodic_exam_session_user")
    private PeriodicExamSessionUser periodicExamSessionUser;

    public PeriodicExamSessionInfo() {
    }


    public PeriodicExamSession getPeriodicExamSession() {
        return periodicExamSession;
    }

    public PeriodicExamSessionUser getPeriodicExamSessionUser() {
        return periodicExamSessionUser;
    }

}
