package nd.sdp.android.im.contact.group.model;

/**
 * GroupMemberSyn of the IM SDK, with the members that its callers use.
 */
public class GroupMemberSyn {
    public int action;
    public nd.sdp.android.im.contact.group.model.GroupNode info;
    public long rev;
}
