// Stand-in for FriendManager of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.friend;

/**
 * FriendManager of the IM SDK, with the members that its callers use.
 */
public class FriendManager {
    public static final FriendManager INSTANCE_ = new FriendManager();
    public static FriendManager getInstance() { return INSTANCE_; }
    public void init() {}
}
