package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The roles of one group as the group server lists them: the group, whether it uses the system's default
 * roles, and its roles.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SingleGroupRoleDetail {
    @JsonProperty("gid")
    private long gid;
    @JsonProperty("default_role_system")
    private int defaultRoleSystem;
    @JsonProperty("items")
    private List<RoleInfo> roleList;

    public long getGid() {
        return gid;
    }

    public int getDefaultRoleSystem() {
        return defaultRoleSystem;
    }

    public List<RoleInfo> getRoleList() {
        return roleList;
    }
}
