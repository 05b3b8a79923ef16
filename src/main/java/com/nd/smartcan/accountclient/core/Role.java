/*
 * Read-only role entry bound from JSON role_id and role_name; unknown fields are skipped and both
 * values have only getters.
 */
package com.nd.smartcan.accountclient.core;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 用户角色
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Role implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stays 0 when the JSON lacks role_id.
     */
    @JsonProperty("role_id")
    private long roleId;
    @JsonProperty("role_name")
    private String roleName;

    public long getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }
}
