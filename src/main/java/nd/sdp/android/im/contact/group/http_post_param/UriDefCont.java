package nd.sdp.android.im.contact.group.http_post_param;

/**
 * UriDefCont of the IM SDK, with the members that its callers use.
 */
public class UriDefCont {
    public void setUri(String p0) {}
}
