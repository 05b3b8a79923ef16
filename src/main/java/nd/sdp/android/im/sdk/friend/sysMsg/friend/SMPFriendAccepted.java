/*
 * Handles a friend-accepted notice by parsing the "friend" field with Jackson into a Friend. The
 * friend is added to local storage on the shared background scheduler, and listeners are notified
 * on the Android main thread. needStore returns true for this message type. A parse failure is
 * printed and dropped.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.im.common.executor.ImComExecutor;

import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 好友已接受好友请求
 */
public class SMPFriendAccepted extends BaseSMPFriend {
	public final static String Command = "NTF_FRD_ACCEPT";

	@Override
	public void procSelfBusiness() {
		String friendJson = mMessageObject.optString("friend");
		if (friendJson != null) {
			ObjectMapper mapper = new ObjectMapper();
			try {
				Friend friend = mapper.readValue(friendJson, Friend.class);
				addAcceptedFriend(friend);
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
	 *
	 * @param friend 通过的好友
	 */
	private void addAcceptedFriend(final Friend friend) {
		// A null friend skips the whole chain, so it is neither stored nor announced.
		if (friend != null) {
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
