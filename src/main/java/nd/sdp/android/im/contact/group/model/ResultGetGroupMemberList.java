package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;

/**
 * ResultGetGroupMemberList of the IM SDK, with the members that its callers use: a page of a group's members (the
 * group server's "items").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetGroupMemberList {
    @JsonProperty("items")
    private List<GroupMember> list = new ArrayList<>();

    /** Gives each member the group's id and its row key. */
    public void createIds(long gid) {
        for (GroupMember member : list) {
            member.gid = gid;
            member.createId();
        }
    }

    public List<GroupMember> getList() { return list; }
}
