/*
 * Handles a friend-edit notice by parsing the "friend" field with Jackson into a Friend.
 * onEditFriend runs with that friend on the shared background scheduler, and listeners are then
 * told on the Android main thread. A parse failure is printed and causes no edit and no
 * notification. Errors in the edit or notify stage reach the inherited mOnError handler.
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
 * 好友修改
 */
public class SMPFriendEdited extends BaseSMPFriend {
	public final static String Command = "NTF_FRD_EDIT";

    @Override
    public void procSelfBusiness() {
		String friendJson = mMessageObject.optString("friend");
		if (friendJson != null) {
			ObjectMapper mapper = new ObjectMapper();
			try {
				Friend friend = mapper.readValue(friendJson, Friend.class);
				editFriend(friend);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }

    /**
     * 修改好友
     * @param newFriend 新的好友
     */
    private void editFriend(final Friend newFriend) {
        // The parsed Friend goes straight into the chain. The return value of onEditFriend is not
        // used, and map hands the same object on.
        Observable.just(newFriend)
                .map(new Func1<Friend, Friend>() {
                    @Override
                    public Friend call(Friend friend) {
                        MyFriendsImpl.getInstance().getFriendModule().onEditFriend(friend);
                        return friend;
                    }
                })
                .subscribeOn(ImComExecutor.getInstance().getBackScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Friend>() {
                    @Override
                    public void call(Friend friend) {
                        // The captured newFriend is passed, not the lambda argument. Both point to
                        // the same object because the map step returns its input unchanged.
                        MyFriendsImpl.getInstance().notifyEditFriend(newFriend);
                    }
                }, mOnError);
    }
}
