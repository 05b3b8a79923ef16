// Stand-in for FriendOpManager of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.friend;

/**
 * FriendOpManager of the IM SDK, with the members that its callers use.
 */
public class FriendOpManager {
    public static final FriendOpManager INSTANCE_ = new FriendOpManager();
    public rx.Observable getFriendOpKeepAction() { return null; }
    public static FriendOpManager getInstance() { return INSTANCE_; }
}
