/*
 * Handles the NTF_FRD_WITHOUT_APPROVAL system message, which adds a friend with no request step.
 * The friend field holds a JSON string that Jackson maps to a Friend. If a friend with the same
 * user id already exists locally, that local copy is used instead. The chosen Friend is written to
 * local storage on a background scheduler and announced to listeners on the main thread, and the
 * message is always stored.
 */
package com.nd.im.friend.sdk.friend.sysMsg;

import android.support.annotation.Keep;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.sdk.friend.Friend;
import com.nd.sdp.android.proxylayer.msgProxy.ISysMsgProcessProxy;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

@Keep
@Service(ISysMsgProcessProxy.class)
public class SMPFriendWithoutApproval extends BaseSMPFriend {

    static public final String Command = "NTF_FRD_WITHOUT_APPROVAL";

    public SMPFriendWithoutApproval() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procSelfBusiness() {
        String srcFriendString = mMessageObject.optString("friend");
        if (srcFriendString != null) {
            ObjectMapper mapper = new ObjectMapper();
            try {
                // Any exception from parsing or the local lookup, including a malformed friend
                // string, is printed, and the message then produces no add and no notification.
                Friend friend = mapper.readValue(srcFriendString, Friend.class);
                Friend local = MyFriendsImpl.getInstance().getFriendModule().getFriendById(friend.getUserId());
                // For a user id not yet known locally, the object parsed from the message is used
                // as is.
                if (local == null) {
                    local = friend;
                }
                onAddFriend(local);
            } catch (Exception e) {
                e.printStackTrace();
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

    private void onAddFriend(final Friend friend) {
        if (friend == null) {
            return;
        }

        // addLocalFriend finishes inside map before notifyAddFriend runs, so listeners see the
        // friend already saved. A failure in either step goes to the inherited error handler.
        Observable.just(friend)
                .map(new Func1<Friend, Friend>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Friend call(Friend friend) {
                        MyFriendsImpl.getInstance().getFriendModule().addLocalFriend(friend);
                        return friend;
                    }
                })
                .subscribeOn(ImComExecutor.getInstance().getBackScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Friend>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Friend friend) {
                        MyFriendsImpl.getInstance().notifyAddFriend(friend);
                    }
                }, mOnError);
    }
}
