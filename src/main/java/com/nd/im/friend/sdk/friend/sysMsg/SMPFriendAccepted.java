/*
 * Handles the NTF_FRD_ACCEPT system message by reading a Friend from the friend field as JSON,
 * saving it locally and then notifying listeners. The save runs on the background scheduler from
 * ImComExecutor and the notification runs afterwards on the main thread, so listeners are told
 * only once the friend has been stored. The message itself is kept, because needStore returns
 * true.
 */
package com.nd.im.friend.sdk.friend.sysMsg;

import android.support.annotation.Keep;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.sdk.friend.Friend;
import com.nd.sdp.android.proxylayer.msgProxy.ISysMsgProcessProxy;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.common.executor.ImComExecutor;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

@Keep
@Service(ISysMsgProcessProxy.class)
public class SMPFriendAccepted extends BaseSMPFriend {
    public static final String Command = "NTF_FRD_ACCEPT";

    public SMPFriendAccepted() {
        super();
    }

    @Override
    public void procSelfBusiness() {
        {
            String friendJson = mMessageObject.optString(FIELD_FRIEND);
            if (null != friendJson) {
                ObjectMapper mapper = new ObjectMapper();
                // Any parse failure is printed and dropped, so no friend is added and no listener
                // is told.
                try {
                    Friend friend = mapper.readValue(friendJson, Friend.class);
                    onAddFriend(friend);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean needStore() {
        return true;
    }

    @Override
    public String getCommand() {
        return Command;
    }
    /**
     * A null friend is ignored. If addLocalFriend throws, the chain ends in mOnError and
     * notifyAddFriend is not called.
     */
    private void onAddFriend(Friend friend) {
        if (friend == null) return;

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
