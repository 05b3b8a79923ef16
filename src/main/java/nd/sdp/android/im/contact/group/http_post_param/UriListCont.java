package nd.sdp.android.im.contact.group.http_post_param;

/**
 * UriListCont of the IM SDK, with the members that its callers use.
 */
public class UriListCont {
    public void addUid(String p0) {}
    public java.util.List getUris() { return null; }
}
