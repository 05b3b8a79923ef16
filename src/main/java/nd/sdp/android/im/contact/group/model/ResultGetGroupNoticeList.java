package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * ResultGetGroupNoticeList of the IM SDK, with the members that its callers use: a page of a group's notices, the
 * newest first (the group server's "items").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetGroupNoticeList {
    @JsonProperty("items")
    private List<GroupNotice> items;

    public List<GroupNotice> getItems() { return items; }
}
