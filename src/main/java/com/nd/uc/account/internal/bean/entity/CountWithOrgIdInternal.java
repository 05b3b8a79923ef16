/*
 * Maps one JSON object that pairs an organization id with its current user count. Jackson fills it
 * from the org_id and count keys and skips unknown keys, missing ones stay 0, and callers read the
 * values through the two getters.
 */
package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 用于展示根据组织id获取到的当前用户数的实体bean
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CountWithOrgIdInternal {

    @JsonProperty("org_id")
    private long mOrgId;
    @JsonProperty("count")
    private int mCount;

    public CountWithOrgIdInternal() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getOrgId() {
        return mOrgId;
    }

    public int getCount() {
        return mCount;
    }

}
