package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;

/**
 * ResultSearchGroupList of the IM SDK, with the members that its callers use: the groups found (the group server's "items").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultSearchGroupList {
    @JsonProperty("items")
    private List<Group> list;

    public List<Group> getList() { return list; }
}
