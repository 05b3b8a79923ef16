/*
 * Top-level user data response: its items array maps to a list of UserData, which is null when
 * absent; other keys are ignored.
 */
package com.nd.sdp.userinfoview.sdk.internal.dao.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 用户资料接口的结果
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserDataList {

    @JsonProperty("items")
    private List<UserData> mUserDatas;

    public List<UserData> getUserDatas() {
        return mUserDatas;
    }
}
