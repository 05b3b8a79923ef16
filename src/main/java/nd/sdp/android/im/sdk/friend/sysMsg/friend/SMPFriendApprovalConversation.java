/*
 * Handles an approval message that carries both parties, "friend_receiver" and "friend_sender". It
 * picks the party who is not the current user and stores that friend locally on the shared
 * background scheduler. Listeners are then notified on the Android main thread. needStore returns
 * true. Parse errors and other exceptions in the selection step are printed and nothing is added.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.sdp.im.common.executor.ImComExecutor;

import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 好友请求已通过
 */
public class SMPFriendApprovalConversation extends BaseSMPFriend {
	public final static String Command = "FRD_APPROVAL";

    @Override
    public void procSelfBusiness() {
		String friendJson = mMessageObject.optString("friend_receiver");
		if (friendJson != null) {
			ObjectMapper mapper = new ObjectMapper();
			try {
				Friend friend = mapper.readValue(friendJson, Friend.class);
				// Example: the current user is A. If the receiver is A, the sender, say B, is
				// parsed and used instead. If the receiver is B, the sender field is never read
				// and B is used. A null user id throws here and is caught below, so nothing is
				// added.
				if (friend.getUserId().equals(IMSDKGlobalVariable.getCurrentUri())) {
					friendJson = mMessageObject.optString("friend_sender");
					// If the sender field comes back null, the handler returns without adding
					// anyone.
					if (friendJson == null) {
						return;
					}
					friend = mapper.readValue(friendJson, Friend.class);
				}

				addApprovedFriend(friend);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }

    @Override
    public boolean needStore() {
        return true;
    }

    /**
     * 添加通过的好友
     * @param friend 通过的好友
     */
    private void addApprovedFriend(final Friend friend) {
		if (friend != null) {
			// As in the other add handlers, map passes the same Friend through unchanged.
			// Notification follows each addLocalFriend call that does not throw, and throws go to
			// mOnError.
			Observable.just(friend)
					.map(new Func1<Friend, Friend>() {
						@Override
						public Friend call(Friend friend) {
							MyFriendsImpl.getInstance().getFriendModule().addLocalFriend(friend);
							return friend;
						}
					})
					.subscribeOn(ImComExecutor.getInstance().getBackScheduler())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<Friend>() {
						@Override
						public void call(Friend friend) {
							MyFriendsImpl.getInstance().notifyAddFriend(friend);
						}
					}, mOnError);
		}
    }
}
