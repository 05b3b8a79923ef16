package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * An exam session created for a break exercise of a video (POST /v1/user_exam_sessions).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserExamSession implements Serializable {

    @JsonProperty("user_exam_session_id")
    private String userExamSessionId;

    public String getUserExamSessionId() {
        return userExamSessionId;
    }

    public void setUserExamSessionId(String userExamSessionId) {
        this.userExamSessionId = userExamSessionId;
    }

}
