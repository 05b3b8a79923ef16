/*
 * Handles a blacklist-add notice: reads the "uri" field of the inherited message object and
 * records that uri in the blacklist module on the shared background scheduler. Listeners are told
 * on the Android main thread, but only when onAddBlacklist returns true. Any error thrown in
 * either stage goes to the inherited mOnError handler.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.black;

import com.nd.sdp.im.common.executor.ImComExecutor;

import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 添加好友黑名单处理
 */
public class SMPFriendBlackAdd extends BaseSMPFriendBlack {
	public final static String Command = "NTF_BLK_ADD";

    @Override
    public void procSelfBusiness() {
		String uri = mMessageObject.optString("uri");
        addToBlacklist(uri);
    }

    /**
     * 添加黑名单到本地
     *
     * @param uri 用户uri
     */
    private void addToBlacklist(String uri) {
        // The filter stage does the write itself, so a false result ends the chain and no listener
        // hears about this uri.
        Observable.just(uri)
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String uri) {
                        return MyFriendsImpl.getInstance().getBlackListModule().onAddBlacklist(uri);
                    }
                })
                .subscribeOn(ImComExecutor.getInstance().getBackScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String uri) {
                        MyFriendsImpl.getInstance().notifyAddBlackList(uri);
                    }
                }, mOnError);
    }
}
