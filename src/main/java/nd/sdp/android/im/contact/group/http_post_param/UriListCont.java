package nd.sdp.android.im.contact.group.http_post_param;

/**
 * UriListCont of the IM SDK, with the members that its callers use: the body of a request that names users
 * (members invited, administrators added) by their uris.
 */
public class UriListCont {
    @com.fasterxml.jackson.annotation.JsonProperty("uris")
    private java.util.List<String> uris = new java.util.ArrayList<String>();

    public void addUid(String p0) { uris.add(p0); }
    public java.util.List<String> getUris() { return uris; }
}
