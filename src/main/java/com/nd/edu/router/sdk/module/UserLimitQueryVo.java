package com.nd.edu.router.sdk.module;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The question put to the access-limit service: the kind of limit and the entrance (component) asked for.
 */
public class UserLimitQueryVo implements Serializable {

    @JsonProperty("type")
    private int type;

    @JsonProperty("entrance")
    private String entrance;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getEntrance() {
        return entrance;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }
}
