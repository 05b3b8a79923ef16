/*
 * Handles a concern-delete notice by reading the "uri" field. It removes the matching concern from
 * local storage on the shared background scheduler, and then notifies listeners on the Android
 * main thread. Errors from either stage go to the inherited mOnError handler.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.concern;

import android.text.TextUtils;

import com.nd.sdp.im.common.executor.ImComExecutor;

import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 删除关注事件
 */
public class SMPDeleteFriendConcern extends BaseSMPFriendConcern {
	public final static String Command = "NTF_CONCERN_DELETE";

    @Override
    public void procSelfBusiness() {
		String uri = mMessageObject.optString("uri");
		// TextUtils.isEmpty is true for both null and "", so a message without a usable uri
		// neither deletes nor notifies.
		if (!TextUtils.isEmpty(uri)) {
			deleteConcern(uri);
		}
    }

    /**
     * 删除关注的人员
     * @param uri 删除关注人员的uri
     */
    private void deleteConcern(final String uri) {
        Observable.just(uri)
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        // Uses the captured uri, not s. Both hold the same value because just(uri)
                        // emits it. The filter always returns true, so every removal that does not
                        // throw is followed by a notification.
                        MyFriendsImpl.getInstance().getConcernModule().removeConcernDb(uri);
                        return true;
                    }
                })
                .subscribeOn(ImComExecutor.getInstance().getBackScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        MyFriendsImpl.getInstance().notifyDeleteConcern(uri);
                    }
                }, mOnError);
    }
}
