// Stand-in for FriendRequest of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.contact.friend.model;

/**
 * FriendRequest of the IM SDK, with the members that its callers use.
 */
public class FriendRequest {
    public java.lang.Object note;
    public java.lang.Object state;
    public java.lang.Object uri;
}
