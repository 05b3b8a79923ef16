/*
 * Handles the NTF_FRD_DELETE system message. It takes the removed user's id from the message's uri
 * field and deletes that friend from local storage on a background scheduler. It then tells
 * listeners on the main thread. Messages of this kind are never stored.
 */
package com.nd.im.friend.sdk.friend.sysMsg;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.nd.im.friend.sdk.MyFriendsImpl;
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
public class SMPFriendRemoved extends BaseSMPFriend {

    static public final String Command = "NTF_FRD_DELETE";

    public SMPFriendRemoved() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procSelfBusiness() {
        String uri = mMessageObject.optString("uri");
        // An empty or null uri means there is no user to remove, so nothing is scheduled.
        if (!TextUtils.isEmpty(uri)) {
            onRemoveFriend(uri);
        }
    }

    private void onRemoveFriend(final String userId) {
        // The local delete runs inside map on the background scheduler before the notify, so
        // listeners see the friend already gone. Any error from either step goes to the inherited
        // error handler, and the notify is skipped.
        Observable.just(userId)
                .map(new Func1<String, String>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public String call(String userId) {
                        MyFriendsImpl.getInstance().getFriendModule().removeLocalFriend(userId);
                        return userId;
                    }
                })
                .subscribeOn(ImComExecutor.getInstance().getBackScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(String userId) {
                        MyFriendsImpl.getInstance().notifyRemoveFriend(userId);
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
