/*
 * Decides per message whether a send may continue, blocking one-to-one chats with a person unless
 * the chat-state query returns "1". Group conversations and non-person chatters always continue. A
 * blocked message gets the REASON extra that the chat fragment lifecycle class watches for when it
 * posts its add-friend hint.
 */
package com.nd.im.friend.ui.filter;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interceptor.IMessageInterceptor;
import com.nd.android.coresdk.message.interceptor.InterceptResult;
import com.nd.android.coresdk.message.interceptor.InterceptStatus;
import com.nd.im.friend.ui.P2PChatStatusProvider;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

@Keep
@Service(IMessageInterceptor.class)
public class MessageInterceptor_FriendChatConfig implements IMessageInterceptor {

    public MessageInterceptor_FriendChatConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public @Nullable
    InterceptResult intercept(IIMConversation conversation, IMMessage message) {

        InterceptResult result;

        // Group conversations are let through without looking at the chatter URI.
        if (conversation.getEntityGroupTypeValue() == EntityGroupType.GROUP.getValue()) {
            result = new InterceptResult(InterceptStatus.CONTINUE);
        } else {
            String uri = conversation.getChatterURI();
            // Any chatter type other than PERSON continues without a chat-state query.
            if (MessageEntity.getType(uri) != MessageEntity.PERSON) {
                result = new InterceptResult(InterceptStatus.CONTINUE);
            } else {
                try {
                    String isFriend = P2PChatStatusProvider.Companion.queryChatState(uri);
                    // 查询此人，是否非好友
                    if ("1".equals(isFriend)) {
                        result = new InterceptResult(InterceptStatus.CONTINUE);
                    } else {
                        result = new InterceptResult(InterceptStatus.FORBIDDEN);
                        message.addExtValue("REASON", "IMCORE/NOT_FRIEND", true);
                    }
                } catch (Exception e) {
                    // A failing query fails open: the message continues instead of being blocked.
                    e.printStackTrace();
                    //如果异常，让走正常发送流程
                    result = new InterceptResult(InterceptStatus.CONTINUE);
                }
            }
        }

        // Every branch assigns result, so the method never returns null despite the annotation.
        return result;
    }

}
