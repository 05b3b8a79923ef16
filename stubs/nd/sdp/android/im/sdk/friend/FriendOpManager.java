// Stand-in for FriendOpManager of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.friend;

/**
 * FriendOpManager of the IM SDK, with the members that its callers use.
 */
public class FriendOpManager {
    public static final FriendOpManager INSTANCE_ = new FriendOpManager();
    private final rx.subjects.PublishSubject<android.support.v4.util.Pair<nd.sdp.android.im.sdk.friend.enumConst.FriendOp, Friend>> opSubject = rx.subjects.PublishSubject.create();
    public rx.Observable<android.support.v4.util.Pair<nd.sdp.android.im.sdk.friend.enumConst.FriendOp, Friend>> getFriendOpKeepAction() { return opSubject.asObservable(); }
    public static FriendOpManager getInstance() { return INSTANCE_; }
}
