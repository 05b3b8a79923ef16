package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The live room of a course's live session at the live service: the student's join address, the room number and
 * the student's client token.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ThirdPartyInfo implements Serializable {

    @JsonProperty("student_join_url")
    private String studentJoinUrl;

    @JsonProperty("number")
    private String number;

    @JsonProperty("student_client_token")
    private String studentClientToken;

    public String getStudentJoinUrl() {
        return studentJoinUrl;
    }

    public String getNumber() {
        return number;
    }

    public String getStudentClientToken() {
        return studentClientToken;
    }
}
