package nd.sdp.android.im.contact.group.http_post_param;

/**
 * UriDefCont of the IM SDK, with the members that its callers use: the body of a request that names one user
 * (the group's new owner) by its uri.
 */
public class UriDefCont {
    @com.fasterxml.jackson.annotation.JsonProperty("uri")
    private String uri;

    public void setUri(String p0) { uri = p0; }
    public String getUri() { return uri; }
}
