package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The roles of one group: whether it uses the system's default roles, and its roles.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupRoleList {
    @JsonProperty("default_role_system")
    private int defaultRoleSystem;
    @JsonProperty("items")
    private List<RoleInfo> roleList;

    public int getDefaultRoleSystem() {
        return defaultRoleSystem;
    }

    public List<RoleInfo> getRoleList() {
        return roleList;
    }
}
