/*
 * Handles the NTF_TAG_DELETE system message. It reads the group id from "tag_id" and removes that
 * group locally on the back scheduler. Listeners are then notified of the removal on the main
 * thread. needStore reports false.
 */
package com.nd.im.friend.sdk.friendGroup.sysMsg;

import android.support.annotation.Keep;

import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.sdp.android.proxylayer.msgProxy.ISysMsgProcessProxy;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.common.executor.ImComExecutor;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

@Keep
@Service(ISysMsgProcessProxy.class)
public class SMPFriendTagDelete extends BaseSMPFriendTag {

    public static final String Command = "NTF_TAG_DELETE";
    private static final String GROUP_ID="tag_id";

    public SMPFriendTagDelete(){
        super();
    }

    @Override
    public void procSelfBusiness() {
        // The id is taken straight from the message with no check; whatever optLong returns is
        // passed on.
        long groupId = mMessageObject.optLong(GROUP_ID);
        onRemoveFriendGroup(groupId);
    }

    private void onRemoveFriendGroup(final long groupId) {
        // The id is boxed to Long for the Rx chain. Removal happens inside map, so the
        // notification fires only after it returns normally, and failures reach mOnError instead
        // of listeners.
        Observable.just(groupId).map(new Func1<Long, Long>() {

            @Override
            public Long call(Long groupId) {
                MyFriendsImpl.getInstance().getFriendModule().removeLocalFriendGroup(groupId);
                return groupId;
            }
        }).subscribeOn(ImComExecutor.getInstance().getBackScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long groupId) {
                        MyFriendsImpl.getInstance().notifyRemoveFriendGroup(groupId);
                    }
                }, mOnError);
    }

    @Override
    public boolean needStore() {
        return false;
    }

    @Override
    public String getCommand() {
        return Command;
    }
}
