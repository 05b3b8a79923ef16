// Stand-in for FriendSyner of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.contact.friend;

/**
 * FriendSyner of the IM SDK, with the members that its callers use.
 */
public class FriendSyner {
    public static final FriendSyner INSTANCE_ = new FriendSyner();
    public void close() {}
    public static FriendSyner getInstance() { return INSTANCE_; }
}
