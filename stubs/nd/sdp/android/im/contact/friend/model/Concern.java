// Stand-in for Concern of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.contact.friend.model;

/**
 * Concern of the IM SDK, with the members that its callers use.
 */
public class Concern {
    public <R0> R0 getUri() { return null; }
    public void setShake(int p0) {}
}
