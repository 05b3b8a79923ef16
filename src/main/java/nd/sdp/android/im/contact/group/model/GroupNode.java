package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import nd.sdp.android.im.sdk.group.Group;

/**
 * GroupNode of the IM SDK, with the members that its callers use: a group as one of its members sees it (the group,
 * the member's grade, role and message setting).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupNode extends nd.sdp.android.im.sdk.group.GroupMember {
    @JsonProperty("group_info")
    private Group groupInfo;
    @JsonProperty("member_grade")
    private int memberGrade;
    @JsonProperty("member_role_id")
    private int memberRoleId;
    @JsonProperty("message_config")
    private int groupMessageConfig;

    public int getGroupMessageConfig() { return groupMessageConfig; }
    public Group getGroup_info() { return groupInfo; }
    public int getMember_grade() { return memberGrade; }
    public int getMember_role_id() { return memberRoleId; }
}
