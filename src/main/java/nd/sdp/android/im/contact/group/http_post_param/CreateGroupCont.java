package nd.sdp.android.im.contact.group.http_post_param;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * CreateGroupCont of the IM SDK, with the members that its callers use: the body of a request to create a group
 * (the fields named as the group's own, Group; the members' uris).
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CreateGroupCont {
    @JsonProperty("gname")
    private String groupName;
    @JsonProperty("introduction")
    private String introduction;
    @JsonProperty("join_policy")
    private nd.sdp.android.im.contact.group.model.ModelModifyGroupJoinPolicyParam joinPolicyParam;
    @JsonProperty("members")
    private java.util.List members;
    @JsonProperty("msg_policy")
    private int msgPolicy;
    @JsonProperty("request_policy")
    private Integer requestPolicy;
    @JsonProperty("role_template_id")
    private String roleTemplateID;
    @JsonProperty("tag")
    private int tag;

    public void setGroupName(String p0) { groupName = p0; }
    public void setIntroduction(String p0) { introduction = p0; }
    public void setJoinPolicyParam(nd.sdp.android.im.contact.group.model.ModelModifyGroupJoinPolicyParam p0) { joinPolicyParam = p0; }
    public void setMembers(java.util.List p0) { members = p0; }
    public void setMsgPolicy(int p0) { msgPolicy = p0; }
    public void setRequestPolicy(int p0) { requestPolicy = p0; }
    public void setRoleTemplateID(String p0) { roleTemplateID = p0; }
    public void setTag(int p0) { tag = p0; }
}
