/*
 * Handles the concern-added system message. It parses the message's concern field into a Concern
 * and marks it SHAKE. The concern is then saved to the database if absent, on a background
 * scheduler, and MyFriendsImpl.notifyAddConcern runs on the main thread. The class is registered
 * as an ISysMsgProcessProxy service and is identified by its command string.
 */
package com.nd.im.friend.sdk.concern.sysMsg;

import android.support.annotation.Keep;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.sdk.concern.model.Concern;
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
public class SMPAddFriendConcern extends BaseSMPFriendConcern {
    public static final String Command = "NTF_CONCERN_ADD";

    public SMPAddFriendConcern() {
    }

    @Override
    public void procSelfBusiness() {
        String concernJson = mMessageObject.optString(FIELD_CONCERN);

        if (concernJson != null) {
            ObjectMapper objectMapper = new ObjectMapper();
            Concern concern;
            // A parse failure is only printed, so a malformed payload is neither saved nor
            // notified.
            try {
                concern = objectMapper.readValue(concernJson, Concern.class);
                concern.setShake(Concern.SHAKE);
                onAddConcern(concern);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void onAddConcern(Concern concern) {

        // The filter always passes and exists to run the save on the background scheduler set by
        // subscribeOn, before the main-thread notify. If the save throws, mOnError receives the
        // error and no notification is sent.
        Observable.just(concern).filter(new Func1<Concern, Boolean>() {
            @Override
            public Boolean call(Concern concern) {
                MyFriendsImpl.getInstance().getConcernModule().saveConcernDbOnNotExist(concern);
                return true;
            }
        }).subscribeOn(ImComExecutor.getInstance().getBackScheduler()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Concern>() {
                    @Override
                    public void call(Concern concern) {
                        MyFriendsImpl.getInstance().notifyAddConcern(concern);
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
