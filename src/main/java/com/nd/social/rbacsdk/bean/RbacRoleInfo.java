/*
 * Jackson-bound role entry: JSON id and name fill read-only fields, and unknown JSON fields are
 * skipped.
 */
package com.nd.social.rbacsdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 角色
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RbacRoleInfo {

    @JsonProperty("id")
    private String mId;

    @JsonProperty("name")
    private String mName;

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
