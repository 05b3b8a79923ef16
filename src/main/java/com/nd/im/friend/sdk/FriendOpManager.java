/*
 * Rebroadcasts friend change callbacks from MyFriendsImpl as (operation, friend) pairs on a hot
 * PublishSubject. The singleton registers itself as an observer in its constructor, so events flow
 * once getInstance has first been used. Subscribers receive only events emitted after they
 * subscribe.
 */
package com.nd.im.friend.sdk;

import android.support.v4.util.Pair;

import com.nd.im.friend.sdk.baseSupplier.enumConst.FriendOp;
import com.nd.im.friend.sdk.friend.Friend;
import com.nd.im.friend.sdk.observer.IFriendChangedObserver;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * 好友操作管理类
 */
public class FriendOpManager implements IFriendChangedObserver {

    private static FriendOpManager instance = new FriendOpManager();

    public static FriendOpManager getInstance() {
        return instance;
    }


    /**
     * Replaced by a new subject when an error passes through getFriendOpKeepAction.
     */
    private PublishSubject<Pair<FriendOp, Friend>> opSubject = PublishSubject.create();
    private FriendOpManager(){
        MyFriendsImpl.getInstance().addFriendChangedObserver(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<Pair<FriendOp, Friend>> getFriendOpKeepAction() {
        return opSubject.asObservable().doOnError(new Action1<Throwable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Throwable throwable) {
                // Later calls get a live stream from the fresh subject. The subscriber that saw
                // the error is still terminated and must resubscribe, and anyone still attached to
                // the old subject gets no further events.
                opSubject = PublishSubject.create();
            }
        });
    }

    @Override
    public void onFriendDataInit() {
        // The inited event carries an empty Friend as a placeholder.
        opSubject.onNext(Pair.create(FriendOp.inited, new Friend()));
    }

    @Override
    public void onAddFriend(Friend friend) {
        opSubject.onNext(Pair.create(FriendOp.add, friend));
    }

    @Override
    public void onRemoveFriend(String userId) {
        // The delete event carries a Friend with only the user id set.
        Friend friend = new Friend();
        friend.setUserId(userId);
        opSubject.onNext(Pair.create(FriendOp.delete, friend));
    }

    @Override
    public void onFriendInfoChanged(Friend friend) {
        opSubject.onNext(Pair.create(FriendOp.modify, friend));
    }

    /**
     * Follow and unfollow callbacks are not forwarded to the stream.
     */
    @Override
    public void onBeFollowed( String id) {

    }

    @Override
    public void onBeUnFollowd( String id) {

    }
}
