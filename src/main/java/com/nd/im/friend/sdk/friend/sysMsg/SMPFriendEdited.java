/*
 * Handles the NTF_FRD_EDIT system message: it parses the friend field into a Friend, passes it to
 * the friend module's onEditFriend on the background scheduler and then calls notifyEditFriend on
 * the main thread. The message is not stored.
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
public class SMPFriendEdited extends BaseSMPFriend {

    public static final String Command = "NTF_FRD_EDIT";

    public SMPFriendEdited() {
        super();
    }

    @Override
    public void procSelfBusiness() {
        String friendJson = mMessageObject.optString(FIELD_FRIEND);
        if (null != friendJson) {
            ObjectMapper mapper = new ObjectMapper();
            // A parse failure is printed and dropped, so neither the module nor the listeners see
            // the edit.
            try {
                Friend friend = mapper.readValue(friendJson, Friend.class);
                onEditFriend(friend);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onEditFriend(Friend friend) {
        // The module update finishes before listeners are told; if it throws, mOnError logs the
        // error and notifyEditFriend is skipped.
        Observable.just(friend)
                .map(new Func1<Friend, Friend>() {
                    @Override
                    public Friend call(Friend friend) {
                        MyFriendsImpl.getInstance().getFriendModule().onEditFriend(friend);
                        return friend;
                    }
                }).subscribeOn(ImComExecutor.getInstance().getBackScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Friend>() {
                    @Override
                    public void call(Friend friend) {
                        MyFriendsImpl.getInstance().notifyEditFriend(friend);
                    }
                }, mOnError);

    }

    @Override
    public boolean needStore() {
        // Returns false, so the edit notice is not kept as a message.
        return false;
    }

    @Override
    public String getCommand() {
        return Command;
    }
}
