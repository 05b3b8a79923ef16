/*
 * Handles the FRD_APPROVAL system message, which names both sides of an approved friendship in the
 * friend_receiver and friend_sender fields. It parses the receiver as a Friend and, when that
 * receiver is the current user, parses the sender instead, so the current user is not added as
 * their own friend. The chosen friend is saved locally on the background scheduler and then
 * announced on the main thread, and the message itself is kept.
 */
package com.nd.im.friend.sdk.friend.sysMsg;

import android.support.annotation.Keep;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.sdk.friend.Friend;
import com.nd.sdp.android.proxylayer.msgProxy.ISysMsgProcessProxy;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.common.executor.ImComExecutor;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

@Keep
@Service(ISysMsgProcessProxy.class)
public class SMPFriendApprovalConversation extends BaseSMPFriend {
    public static final String Command = "FRD_APPROVAL";

    public SMPFriendApprovalConversation() {
        super();
    }

    @Override
    public void procSelfBusiness() {
        {
            String friendJson = mMessageObject.optString(FIELD_FRIEND_RECIEVER);
            mMessageObject.optJSONObject(FIELD_FRIEND_SENDER);
            if (null != friendJson) {
                ObjectMapper mapper = new ObjectMapper();
                try {
                    Friend friend = mapper.readValue(friendJson, Friend.class);
                    // The receiver's user id is compared with this uri to decide which side to
                    // add.
                    String myUserId = UCProxy.getCurrentUser().getUri();
                    // the receiver is the current user, so the new friend is the sender
                    if (friend.getUserId().equals(myUserId)) {
                        friendJson = mMessageObject.optString(FIELD_FRIEND_SENDER);
                        mMessageObject.optJSONObject(FIELD_FRIEND_RECIEVER);
                        // A null sender string stops here without adding anyone; otherwise the
                        // sender replaces the receiver as the friend to add.
                        if (null == friendJson) {
                            return;
                        } else {
                            friend = mapper.readValue(friendJson, Friend.class);
                        }
                    }
                    onAddFriend(friend);
                } catch (Exception e) {
                    // Parse errors for either side are printed and swallowed, so the message adds
                    // no friend.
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
     * A null friend is ignored; addLocalFriend runs on the background scheduler before
     * notifyAddFriend runs on the main thread, and an error in either goes to mOnError.
     */
    private void onAddFriend(Friend friend) {
        if (friend == null) {
            return;
        }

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
