package nd.sdp.android.im.contact.group.model;

/**
 * GroupDetail of the IM SDK, with the members that its callers use.
 */
public class GroupDetail {
    public <R0> R0 getConversationId() { return null; }
    public <R0> R0 getFullSequencer() { return null; }
    public <R0> R0 getGroupId() { return null; }
    public <R0> R0 getGroupName() { return null; }
    public int getLevelID() { return 0; }
    public int getMsgPolicy() { return 0; }
    public long getOwnerUri() { return 0; }
    public <R0> R0 getSequencer() { return null; }
    public <R0> R0 getTag() { return null; }
}
