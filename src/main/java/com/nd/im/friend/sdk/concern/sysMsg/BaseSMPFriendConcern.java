/*
 * Serves as the base for the concern system-message processors, sharing the message field names
 * they read and one error handler for their Rx chains.
 */
package com.nd.im.friend.sdk.concern.sysMsg;

import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.sdk.baseSupplier.Logger;
import com.nd.im.friend.sdk.baseSupplier.sysMsg.BaseSysMsgProcessor;

import rx.functions.Action1;

public abstract class BaseSMPFriendConcern extends BaseSysMsgProcessor {
    protected static final String FIELD_CONCERN = "concern";
    protected static final String FIELD_FRIEND_URI = "uri";

    /**
     * Prints the stack trace, then logs the cause and message under the MyFriendsImpl tag. Nothing
     * is rethrown.
     */
    protected Action1<Throwable> mOnError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            throwable.printStackTrace();

            Logger.e(MyFriendsImpl.class, "cause:" + throwable.getCause()
                    + "\n message:" + throwable.getMessage());
        }
    };
}
