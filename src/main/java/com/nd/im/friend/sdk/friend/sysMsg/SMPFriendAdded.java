/*
 * Registers a processor for the frd_added command whose procSelfBusiness does nothing, so the
 * message is only kept, as needStore returns true. Its private onAddFriend asks the friend module
 * to add a friend by user id on the background scheduler and passes the returned Friend to
 * notifyAddFriend on the main thread.
 */
package com.nd.im.friend.sdk.friend.sysMsg;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.sdk.friend.Friend;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.msgProxy.ISysMsgProcessProxy;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.common.executor.ImComExecutor;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@Keep
@Service(ISysMsgProcessProxy.class)
public class SMPFriendAdded extends BaseSMPFriend {

    public static final String Command = "frd_added";

    public SMPFriendAdded() {
        super();
    }

    @Override
    public void procSelfBusiness() {
    }

    @Override
    public boolean needStore() {
        return true;
    }

    @Override
    public String getCommand() {
        return Command;
    }

    private void onAddFriend(final String userId) {
        // A null or empty user id returns before any work is started.
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        Observable.create(new Observable.OnSubscribe<Friend>() {
            @Override
            public void call(Subscriber<? super Friend> subscriber) {
                // A ProxyException is sent to onError and so reaches mOnError instead of
                // notifyAddFriend.
                try {
                    Friend friend = MyFriendsImpl.getInstance().getFriendModule().onAddFriend(userId);
                    subscriber.onNext(friend);
                } catch (ProxyException e) {
                    subscriber.onError(e);
                }
                // Runs after either outcome, ending the stream once the single friend or the error
                // has been sent.
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getBackScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Friend>() {
                    @Override
                    public void call(Friend friend) {
                        MyFriendsImpl.getInstance().notifyAddFriend(friend);
                    }
                }, mOnError);
    }
}
