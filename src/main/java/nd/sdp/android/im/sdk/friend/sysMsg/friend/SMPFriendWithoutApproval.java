/*
 * Handles a notice that a friend was added without approval by parsing the "friend" field with
 * Jackson. If a friend with the same user id is already stored locally, that stored copy is used
 * instead of the parsed one. The chosen friend is then added on the shared background scheduler
 * and announced on the Android main thread. needStore returns true, and parse failures are printed
 * and dropped.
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
 * 好友添加成功
 */
public class SMPFriendWithoutApproval extends BaseSMPFriend {
	public final static String Command = "NTF_FRD_WITHOUT_APPROVAL";

    @Override
    public void procSelfBusiness() {
		String friendJson = mMessageObject.optString("friend");
		if (friendJson != null) {
			ObjectMapper mapper = new ObjectMapper();
			try {
				Friend friend = mapper.readValue(friendJson, Friend.class);
				// This lookup runs on the calling thread, before the Rx chain starts. Example: if
				// the parsed user id is X and a local friend X exists, the local object is stored
				// and announced, and the parsed fields are not used.
				Friend localFriend = MyFriendsImpl.getInstance().getFriendModule().getFriendById(friend.getUserId());
				addFriendWithoutApproval(localFriend != null ? localFriend : friend);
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
     * 添加成功的好友
     *
     * @param newFriend 好友
     */
    private void addFriendWithoutApproval(final Friend newFriend) {
        // Guards against a null friend, so nothing is stored or announced in that case.
        if (newFriend != null) {
			Observable.just(newFriend)
					.map(new Func1<Friend, Friend>() {
						// map ignores the result of addLocalFriend and passes the friend on. Any
						// throw skips the notification and goes to mOnError.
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
