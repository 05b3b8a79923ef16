/*
 * Handles a blacklist-delete notice: reads the "uri" field of the inherited message object and
 * removes that uri through the blacklist module on the shared background scheduler. Listeners are
 * told on the Android main thread, but only when onRemoveBlacklist returns true. Errors from
 * either stage go to the inherited mOnError handler.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.black;

import com.nd.sdp.im.common.executor.ImComExecutor;

import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 删除黑名单好友事件
 */
public class SMPFriendBlackDelete extends BaseSMPFriendBlack {
	public final static String Command = "NTF_BLK_DELETE";

    @Override
    public void procSelfBusiness() {
		String uri = mMessageObject.optString("uri");
        removeFromBlacklist(uri);
    }

    /**
     * 删除黑名单
     *
     * @param uri 用户uri
     */
    private void removeFromBlacklist(String uri) {
        // The removal runs inside the filter, so a false result stops the chain and
        // notifyRemoveBlackList is never called for this uri.
        Observable.just(uri)
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String uri) {
                        return MyFriendsImpl.getInstance().getBlackListModule().onRemoveBlacklist(uri);
                    }
                })
                .subscribeOn(ImComExecutor.getInstance().getBackScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String uri) {
                        MyFriendsImpl.getInstance().notifyRemoveBlackList(uri);
                    }
                }, mOnError);

    }

}
