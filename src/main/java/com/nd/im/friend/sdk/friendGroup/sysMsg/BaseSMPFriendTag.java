/*
 * Shared base for the friend tag system message processors; it supplies the "tag" JSON key and one
 * error handler for their Rx pipelines.
 */
package com.nd.im.friend.sdk.friendGroup.sysMsg;

import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.sdk.baseSupplier.Logger;
import com.nd.im.friend.sdk.baseSupplier.sysMsg.BaseSysMsgProcessor;

import rx.functions.Action1;

abstract class BaseSMPFriendTag extends BaseSysMsgProcessor {
	
	static final String FIELD_FRIEND_GROUP_TAG = "tag";
    /**
     * Prints the stack trace and logs the cause and message under the MyFriendsImpl class; it does
     * not rethrow.
     */
    protected Action1<Throwable> mOnError =new Action1<Throwable>(){
        @Override
        public void call(Throwable throwable) {
            throwable.printStackTrace();
            Logger.e(MyFriendsImpl.class,"cause:"+throwable.getCause()+"\n message:"+throwable.getMessage());
        }
    };
}
