package nd.sdp.android.im.contact.group.http_post_param;

/**
 * CreateGroupCont of the IM SDK, with the members that its callers use.
 */
public class CreateGroupCont {
    public void setGroupName(String p0) {}
    public void setIntroduction(String p0) {}
    public void setJoinPolicyParam(nd.sdp.android.im.contact.group.model.ModelModifyGroupJoinPolicyParam p0) {}
    public void setMembers(java.util.List p0) {}
    public void setMsgPolicy(int p0) {}
    public void setRequestPolicy(int p0) {}
    public void setRoleTemplateID(String p0) {}
    public void setTag(int p0) {}
}
