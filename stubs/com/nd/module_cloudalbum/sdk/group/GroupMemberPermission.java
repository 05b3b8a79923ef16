// Stand-in for the cloud album SDK's group member permission (com.nd.module_cloudalbum.sdk.group): a member's role and
// the album permissions (e.g. GRP_ALBUM_CREATE) the IM group provider "GetGroupMembersPermissions" gives.
package com.nd.module_cloudalbum.sdk.group;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GroupMemberPermission implements Serializable {

    @JsonProperty("uid")
    private String uid;

    @JsonProperty("gid")
    private String gid;

    @JsonProperty("role_name")
    private String roleName;

    @JsonProperty("permissions")
    private java.util.List<String> permissions;

    public GroupMemberPermission() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public java.util.List<String> getPermissions() {
        return permissions;
    }

    public void setPermissions(java.util.List<String> permissions) {
        this.permissions = permissions;
    }
}
