/*
 * Jackson model whose items array becomes a list of User; other fields are ignored, and a missing
 * items leaves the getter returning null.
 */
package com.nd.smartcan.accountclient.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.accountclient.core.User;

import java.util.List;

/**
 * 用户列表响应
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserList {

    @JsonProperty("items")
    private List<User> items;

    public List<User> getItems() {
        return items;
    }
}
