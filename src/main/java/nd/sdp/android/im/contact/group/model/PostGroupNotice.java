package nd.sdp.android.im.contact.group.model;

/**
 * PostGroupNotice of the IM SDK, with the members that its callers use.
 */
public class PostGroupNotice {
    public <R0> R0 getNotice() { return null; }
    public void setNotice(String p0) {}
}
