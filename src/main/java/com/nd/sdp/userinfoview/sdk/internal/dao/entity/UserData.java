/*
 * One user's data: the user id arrives as a string, not a long, next to a list of UserDataItemView
 * entries that is null when items is absent.
 */
package com.nd.sdp.userinfoview.sdk.internal.dao.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 一个用户的各项资料
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserData {

    @JsonProperty("user_id")
    private String mUserId;

    @JsonProperty("items")
    private List<UserDataItemView> mDataItems;

    public String getUserId() {
        return mUserId;
    }

    public List<UserDataItemView> getDataItems() {
        return mDataItems;
    }
}
