/*
 * Handles a friend-delete notice by reading the "uri" field. It removes that friend from local
 * storage on the shared background scheduler, then notifies listeners on the Android main thread.
 * Errors go to the inherited mOnError handler.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import android.text.TextUtils;

import com.nd.sdp.im.common.executor.ImComExecutor;

import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 好友被删除
 */
public class SMPFriendRemoved extends BaseSMPFriend {
	public final static String Command = "NTF_FRD_DELETE";

	@Override
	public void procSelfBusiness() {
		String uri = mMessageObject.optString("uri");
		// Null or empty uri values are skipped entirely.
		if (!TextUtils.isEmpty(uri)) {
			removeFriend(uri);
		}
	}

	/**
	 * 删除好友
	 *
	 * @param uri 待删除好友
	 */
	private void removeFriend(final String uri) {
		// map returns the uri unchanged, so notifyRemoveFriend follows each removeLocalFriend call
		// that does not throw.
		Observable.just(uri)
				.map(new Func1<String, String>() {
					@Override
					public String call(String uri) {
						MyFriendsImpl.getInstance().getFriendModule().removeLocalFriend(uri);
						return uri;
					}
				})
				.subscribeOn(ImComExecutor.getInstance().getBackScheduler())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<String>() {
					@Override
					public void call(String uri) {
						MyFriendsImpl.getInstance().notifyRemoveFriend(uri);
					}
				}, mOnError);

	}
}
