// Stand-in for the cloud album SDK's group member (com.nd.module_cloudalbum.sdk.bean.group): a member of a group as the
// member list shows it, by user id.
package com.nd.module_cloudalbum.sdk.bean.group;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GroupMember implements Serializable {

    @JsonProperty("uid")
    private String uid;

    @JsonProperty("name")
    private String name;

    public GroupMember() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
