/*
 * Handles the concern-deleted system message. It reads the uri field, removes that concern from
 * the database on a background scheduler, then calls MyFriendsImpl.notifyDeleteConcern with the
 * uri on the main thread. The class is registered as an ISysMsgProcessProxy service and is
 * identified by its command string.
 */
package com.nd.im.friend.sdk.concern.sysMsg;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.sdp.android.proxylayer.msgProxy.ISysMsgProcessProxy;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.common.executor.ImComExecutor;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

@SuppressWarnings("Convert2Lambda")
@Service(value = ISysMsgProcessProxy.class)
@Keep
public class SMPDeleteFriendConcern extends BaseSMPFriendConcern {
    public static final String Command = "NTF_CONCERN_DELETE";


    public SMPDeleteFriendConcern() {
    }

    @Override
    public void procSelfBusiness() {

        String uri = mMessageObject.optString(FIELD_FRIEND_URI);
        // A missing or empty uri is dropped without touching the database or sending a
        // notification.
        if (!TextUtils.isEmpty(uri)) {
            onDeleteConcern(uri);
        }
    }

    private void onDeleteConcern(final String uri) {

        // The filter always returns true and exists only for its side effect. It removes by the
        // captured uri, which is the same value that just emits. A removal error goes to mOnError
        // and skips the notification.
        Observable.just(uri).filter(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                MyFriendsImpl.getInstance().getConcernModule().removeConcernDb(uri);
                return true;
            }
        }).subscribeOn(ImComExecutor.getInstance().getBackScheduler()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        MyFriendsImpl.getInstance().notifyDeleteConcern(s);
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
