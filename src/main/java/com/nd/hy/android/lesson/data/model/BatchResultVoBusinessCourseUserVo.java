package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * The result for one user of enrolling users in a business course (POST /v1/business_courses/{id}/users/batch):
 * the user, and the error code and message when that user was not enrolled.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BatchResultVoBusinessCourseUserVo extends BaseModel implements Serializable {

    @JsonProperty("user_id")
    private String userId;
    @JsonProperty("code")
    private String code;
    @JsonProperty("message")
    private String message;

    public String getUserId() {
        return userId;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
