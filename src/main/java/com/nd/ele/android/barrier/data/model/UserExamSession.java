package com.nd.ele.android.barrier.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A user's answer session of a barrier's exam, as the exam service creates it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserExamSession implements Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("exam_id")
    private String examId;

    @JsonProperty("user_id")
    private long userId;

    public UserExamSession() {
    }

    public String getId() {
        return id;
    }

    public String getExamId() {
        return examId;
    }

    public long getUserId() {
        return userId;
    }
}
