package nd.sdp.android.im.contact.group.model;

/**
 * GroupNode of the IM SDK, with the members that its callers use.
 */
public class GroupNode extends nd.sdp.android.im.sdk.group.GroupMember {
    public <R0> R0 getGroupMessageConfig() { return null; }
    public <R0> R0 getGroup_info() { return null; }
    public <R0> R0 getMember_grade() { return null; }
    public <R0> R0 getMember_role_id() { return null; }
}
