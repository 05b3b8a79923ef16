package nd.sdp.android.im.contact.group.model;

/**
 * GroupNotice of the IM SDK, with the members that its callers use.
 */
public class GroupNotice {
    public <R0> R0 getNotice() { return null; }
    public void setContent(Object p0) {}
}
