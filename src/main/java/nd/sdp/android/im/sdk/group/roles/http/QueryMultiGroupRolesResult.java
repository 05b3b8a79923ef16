package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to a query of the roles of several groups: one detail a group.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryMultiGroupRolesResult {
    @JsonProperty("items")
    private List<SingleGroupRoleDetail> groupRoleList = new ArrayList<>();

    public List<SingleGroupRoleDetail> getGroupRoleList() {
        return groupRoleList;
    }
}
