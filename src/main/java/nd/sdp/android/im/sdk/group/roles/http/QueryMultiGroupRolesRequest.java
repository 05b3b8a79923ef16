package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The body of a query of the roles of several groups: their ids.
 */
public class QueryMultiGroupRolesRequest {
    @JsonProperty("items")
    private List<Long> items = new ArrayList<>();

    public List<Long> getItems() {
        return items;
    }

    public void setItems(List<Long> items) {
        this.items = items;
    }
}
