/*
 * Handles the NTF_TAG_ADD system message. The JSON under "tag" is parsed into a FriendGroup and
 * stored locally on the back scheduler. Listeners are then notified on the Android main thread.
 * The class is registered as an ISysMsgProcessProxy service, and needStore reports false.
 */
package com.nd.im.friend.sdk.friendGroup.sysMsg;

import android.support.annotation.Keep;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.sdk.friendGroup.model.FriendGroup;
import com.nd.sdp.android.proxylayer.msgProxy.ISysMsgProcessProxy;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.common.executor.ImComExecutor;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

@Keep
@Service(ISysMsgProcessProxy.class)
public class SMPFriendTagAdd extends BaseSMPFriendTag{

    public static final String Command = "NTF_TAG_ADD";

    public SMPFriendTagAdd(){
        super();
    }

    @Override
    public void procSelfBusiness() {
        String tagJson = mMessageObject.optString(FIELD_FRIEND_GROUP_TAG);

        ObjectMapper objectMapper = new ObjectMapper();
        // A parse failure is printed and swallowed, so a malformed tag causes neither a local add
        // nor a notification.
        try {
            FriendGroup modifyGroup = objectMapper.readValue(tagJson, FriendGroup.class);
            onAddFriendGroup(modifyGroup);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onAddFriendGroup(final FriendGroup modifyFriend){
        // The map step does the local add off the main thread. Only after it finishes does
        // subscribe notify listeners on the main thread, so they see a group that is already
        // stored. An error in either step goes to mOnError.
        Observable.just(modifyFriend).map(new Func1<FriendGroup, FriendGroup>() {
            @Override
            public FriendGroup call(FriendGroup friend) {
                MyFriendsImpl.getInstance().getFriendModule().addLocalFriendGroup(modifyFriend);
                return modifyFriend;
            }
        }).subscribeOn(ImComExecutor.getInstance().getBackScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FriendGroup>(){
                    @Override
                    public void call(FriendGroup friendGroup) {
                        MyFriendsImpl.getInstance().notifyAddFriendGroup(friendGroup);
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
