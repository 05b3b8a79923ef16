/*
 * Handles the NTF_FRD_FOLLOWED system message: it reads the uri of the user who followed and, if
 * one is present, tells MyFriendsImpl on the main thread. The message is not stored.
 */
package com.nd.im.friend.sdk.friend.sysMsg;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.sdp.android.proxylayer.msgProxy.ISysMsgProcessProxy;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import rx.functions.Action0;

@Keep
@Service(ISysMsgProcessProxy.class)
public class SMPBeFollowed extends BaseSMPFriend {
    public static final String Command = "NTF_FRD_FOLLOWED";

    public SMPBeFollowed() {
        super();
    }

    @Override
    public void procSelfBusiness() {
        {
            // A null or empty uri is skipped, so listeners are never called without one.
            String conversationId = mMessageObject.optString("uri");
            if (!TextUtils.isEmpty(conversationId)) {
                onBeFollowed(conversationId);
            }
        }
    }

    @Override
    public boolean needStore() {
        return false;
    }

    @Override
    public String getCommand() {
        return Command;
    }

    private void onBeFollowed(final String uri) {
        // The notification is posted to the main thread, so notifyBeFollowed and its listeners run
        // there rather than on the thread that processes messages.
        RxJavaUtils.startActionOnMainThread(new Action0() {
            @Override
            public void call() {
                MyFriendsImpl.getInstance().notifyBeFollowed(uri);
            }
        });
    }
}
