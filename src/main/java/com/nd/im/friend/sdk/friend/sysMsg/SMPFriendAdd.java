/*
 * Handles the FRD_ADD system message, which carries only the new friend's uri. Unless that uri is
 * the current user's own, it loads the Friend through FriendDaoManager, saves it locally on a
 * background scheduler and then notifies listeners on the main thread. needStore makes the same
 * self check, so a message about the current user is neither processed nor kept.
 */
package com.nd.im.friend.sdk.friend.sysMsg;

import android.support.annotation.Keep;

import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.sdk.friend.Friend;
import com.nd.im.friend.sdk.friend.FriendDaoManager;
import com.nd.sdp.android.proxylayer.ProxyException;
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
public class SMPFriendAdd extends BaseSMPFriend {

    public static final String Command = "FRD_ADD";

    public SMPFriendAdd() {
        super();
    }

    @Override
    public void procSelfBusiness() {
        {
            String friendUri = mMessageObject.optString(FIELD_FRIEND_URI);

            // Skips a message whose uri is the current user's, matching the check in needStore
            // below.
            if (!UCProxy.getCurrentUser().getUri().equals(friendUri)) {
                try {
                    // The lookup runs on the thread calling procSelfBusiness, not on the
                    // background scheduler; a ProxyException is printed and nothing is added.
                    Friend friend = FriendDaoManager.getFriendIncludeBeFollowed(friendUri);
                    onAddFriend(friend);
                } catch (ProxyException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean needStore() {
        // Repeats the self check from procSelfBusiness, so the stored and the processed cases stay
        // the same.
        String friendUri = mMessageObject.optString(FIELD_FRIEND_URI);
        return !UCProxy.getCurrentUser().getUri().equals(friendUri);
    }

    @Override
    public String getCommand() {
        return Command;
    }

    /**
     * A null friend from the lookup is ignored; otherwise addLocalFriend runs before
     * notifyAddFriend, and any failure there goes to mOnError.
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
