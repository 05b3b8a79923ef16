/*
 * Handles the NTF_FRD_REQUEST system message for an incoming friend request. On receipt it builds
 * a FriendRequest from the uri and message fields and posts it to listeners on the main thread. It
 * then posts the unread count carried in the message as a separate notification. Whether the
 * message is stored depends on the app's friend request policy.
 */
package com.nd.im.friend.sdk.friend.sysMsg;

import android.support.annotation.Keep;

import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.sdk.friend.model.FriendRequest;
import com.nd.im.friend.sdk.friend.model.RequestConfigType;
import com.nd.im.friend.sdk.friend.model.RequestStatus;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.msgProxy.ISysMsgProcessProxy;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

/**
 * SM 接收好友请求
 */
@Keep
@Service(ISysMsgProcessProxy.class)
public class SMPFriendRequested extends BaseSMPFriend {

    static public final String Command = "NTF_FRD_REQUEST";

    public SMPFriendRequested() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procSelfBusiness() {
        String uri = mMessageObject.optString("uri");
        String verifyMsg = mMessageObject.optString("message");
        // The request always gets the value of RequestStatus.ACCEPT as its last argument, whatever
        // the message contains.
        int secretLevel = RequestStatus.ACCEPT.getValue();
        FriendRequest request = new FriendRequest(uri, 0, verifyMsg, secretLevel);
        onReceiveFriendRequest(request);

        // The unread count is taken from the message as sent rather than counted locally.
        int unread = mMessageObject.optInt("unread");
        onUnreadFriendRequestChange(unread);
    }

    @Override
    public boolean needStore() {
        // Only the OPEN_FRIEND_REQUEST policy skips storage. A ProxyException while reading the
        // policy is printed and leaves the message stored.
        try {
            RequestConfigType config = MyFriendsImpl.getInstance().getFriendAppPolicy().getReqeuestConfig();
            if (config == RequestConfigType.OPEN_FRIEND_REQUEST) {
                return false;
            }
        } catch (ProxyException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public String getCommand() {
        return Command;
    }

    private void onReceiveFriendRequest(final FriendRequest request) {
        if (request == null) {
            return;
        }

        RxJavaUtils.startActionOnMainThread(new Action0() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call() {
                MyFriendsImpl.getInstance().notifyFriendRequestReceive(request);
            }
        });
    }

    /**
     * The count is forwarded as given, with no range check, so zero or negative values reach
     * listeners unchanged.
     */
    private void onUnreadFriendRequestChange(final int unreadCount) {
        RxJavaUtils.startActionOnMainThread(new Action0() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call() {
                MyFriendsImpl.getInstance().notifyUnreadFriendRequestChange(unreadCount);
            }
        });
    }

}
