/*
 * Handles the NTF_REQ_DELETE system message. It reads the user id from the uri field and, if one
 * is present, tells listeners on the main thread that this user's friend request was removed. The
 * message is never stored.
 */
package com.nd.im.friend.sdk.friend.sysMsg;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.sdp.android.proxylayer.msgProxy.ISysMsgProcessProxy;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

@Keep
@Service(ISysMsgProcessProxy.class)
public class SMPFriendRequestDelete extends BaseSMPFriend {

    static public final String Command = "NTF_REQ_DELETE";

    public SMPFriendRequestDelete() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procSelfBusiness() {
        String uri = mMessageObject.optString("uri");

        onFriendRequestRemove(uri);
    }

    private void onFriendRequestRemove(final String userId) {
        // Empty or null ids stop here, so no notification is posted.
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        // Only listeners are told here; no local data is changed before they are called.
        RxJavaUtils.startActionOnMainThread(new Action0() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call() {
                MyFriendsImpl.getInstance().notifyFriendRequestRemove(userId);
            }
        });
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
