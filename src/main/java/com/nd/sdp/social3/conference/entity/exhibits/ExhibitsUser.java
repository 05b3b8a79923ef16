/*
 * Serializable bean carrying a user's id and name for JSON binding.
 */
package com.nd.sdp.social3.conference.entity.exhibits;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The author of an exhibit.
 */
public class ExhibitsUser implements Serializable {

    /**
     * Jackson reads and writes this field under the key user_id rather than the field name;
     * user_name below is mapped the same way.
     */
    @JsonProperty("user_id")
    private String userId;

    @JsonProperty("user_name")
    private String userName;

    public ExhibitsUser() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
