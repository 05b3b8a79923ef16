package nd.sdp.android.im.contact.group.model;

/**
 * ResultGroupMemberSyn of the IM SDK, with the members that its callers use.
 */
public class ResultGroupMemberSyn {
    public long end;
    public java.util.List<nd.sdp.android.im.contact.group.model.GroupMemberSyn> groupMemberSyns;
}
