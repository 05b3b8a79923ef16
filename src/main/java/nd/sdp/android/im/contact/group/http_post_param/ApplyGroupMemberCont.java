package nd.sdp.android.im.contact.group.http_post_param;

/**
 * ApplyGroupMemberCont of the IM SDK, with the members that its callers use.
 */
public class ApplyGroupMemberCont {
    public void setNote(String p0) {}
}
