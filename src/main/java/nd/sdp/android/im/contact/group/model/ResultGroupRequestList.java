package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * ResultGroupRequestList of the IM SDK, with the members that its callers use: a page of the requests to join a group (the group server's "items").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGroupRequestList {
    @JsonProperty("items")
    private List<GroupRequest> list;

    public List<GroupRequest> getList() { return list; }
}
