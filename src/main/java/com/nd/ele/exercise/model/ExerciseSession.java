package com.nd.ele.exercise.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An exercise session the server created; the exercise player answers it by its id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExerciseSession {

    @JsonProperty("session_id")
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }
}
