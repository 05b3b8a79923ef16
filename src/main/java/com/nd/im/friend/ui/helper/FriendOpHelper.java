package com.nd.im.friend.ui.helper;

import android.content.Context;

import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.ui.FriendComponent;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The friend operation that the event "opFriend" asks for: "operate" (accept, refuse or remove)
 * on the user "uid". The result goes back as event im_event_operate_friend_request_result
 * (FriendComponent.notifyFriendOpResult). An unknown operation or a missing uid does nothing.
 */
public final class FriendOpHelper {
    public static final int OP_ACCEPT = 1;
    public static final int OP_REFUSE = 2;
    public static final int OP_REMOVE = 3;

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAIL = 1;

    private FriendOpHelper() {
    }

    public static void operateFriend(final Context context, MapScriptable params) {
        if (params == null || params.get("uid") == null || params.get("operate") == null) {
            return;
        }
        final String uid = params.get("uid").toString();
        final int operate;
        try {
            operate = Integer.parseInt(params.get("operate").toString());
        } catch (NumberFormatException e) {
            return;
        }
        if (operate != OP_ACCEPT && operate != OP_REFUSE && operate != OP_REMOVE) {
            return;
        }
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean done = false;
                try {
                    MyFriendsImpl friends = MyFriendsImpl.getInstance();
                    if (operate == OP_ACCEPT) {
                        done = friends.acceptFriend(uid, 0);
                    } else if (operate == OP_REFUSE) {
                        done = friends.rejectFriend(uid);
                    } else {
                        done = friends.removeFriend(uid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                subscriber.onNext(done);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Boolean>() {
                    @Override
                    public void call(Boolean done) {
                        FriendComponent.notifyFriendOpResult(context, operate, done ? RESULT_SUCCESS : RESULT_FAIL, uid);
                    }
                });
    }
}
