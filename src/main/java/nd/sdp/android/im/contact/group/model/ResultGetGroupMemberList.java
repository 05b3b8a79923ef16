package nd.sdp.android.im.contact.group.model;

/**
 * ResultGetGroupMemberList of the IM SDK, with the members that its callers use.
 */
public class ResultGetGroupMemberList {
    public <R0> R0 createIds(long p0) { return null; }
    public java.util.List getList() { return null; }
}
