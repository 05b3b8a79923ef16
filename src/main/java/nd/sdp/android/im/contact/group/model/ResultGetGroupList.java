package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * ResultGetGroupList of the IM SDK, with the members that its callers use: a page of the user's groups, each with the user's place in it (the group server's "items").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetGroupList {
    @JsonProperty("items")
    private List<GroupNode> list;

    public List<GroupNode> getList() { return list; }
}
