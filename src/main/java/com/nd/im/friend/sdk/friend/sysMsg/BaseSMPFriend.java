/*
 * Shared base for the friend system message processors: it names the JSON keys they read from the
 * incoming message and supplies the one error handler that their Rx chains pass to subscribe.
 */
package com.nd.im.friend.sdk.friend.sysMsg;

import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.sdk.baseSupplier.Logger;
import com.nd.im.friend.sdk.baseSupplier.sysMsg.BaseSysMsgProcessor;

import rx.functions.Action1;

public abstract class BaseSMPFriend extends BaseSysMsgProcessor {
    protected static final String FIELD_FRIEND = "friend";
    protected static final String FIELD_FRIEND_MESSAGE = "message";
    protected static final String FIELD_FRIEND_SENDER = "friend_sender";
    protected static final String FIELD_FRIEND_RECIEVER = "friend_receiver";
    protected static final String FIELD_FRIEND_URI = "uri";
    protected static final String FIELD_UNREAD = "unread";

    /**
     * Prints the stack trace and logs the cause and message under the MyFriendsImpl tag; it does
     * not rethrow, so a failed chain simply ends here.
     */
    protected Action1<Throwable> mOnError = new Action1<Throwable>() {
        @Override
        public void call(Throwable e) {
            e.printStackTrace();
            Logger.e(MyFriendsImpl.class, "cause:" + e.getCause() + "\n message:" + e.getMessage());
        }
    };
}
