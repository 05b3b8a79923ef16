// Stand-in for FriendGroup of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.contact.friend.model;

/**
 * FriendGroup of the IM SDK, with the members that its callers use.
 */
public class FriendGroup {
    public int getFriendGroupId() { return 0; }
    public void setName(String p0) {}
}
