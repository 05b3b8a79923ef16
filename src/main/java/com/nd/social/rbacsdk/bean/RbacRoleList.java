/*
 * Jackson wrapper for the role response; the items array becomes the role list, which stays null
 * when items is absent.
 */
package com.nd.social.rbacsdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 当前用户的角色列表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RbacRoleList {

    @JsonProperty("items")
    private List<RbacRoleInfo> mRoleList;

    public List<RbacRoleInfo> getRoleList() {
        return mRoleList;
    }
}
