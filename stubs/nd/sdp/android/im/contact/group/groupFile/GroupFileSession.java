// Stand-in for GroupFileSession of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.contact.group.groupFile;

/**
 * GroupFileSession of the IM SDK, with the members that its callers use.
 */
public class GroupFileSession {
    public <R0> R0 getPath() { return null; }
    public <R0> R0 getSession() { return null; }
}
