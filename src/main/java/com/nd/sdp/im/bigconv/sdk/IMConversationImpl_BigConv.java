/*
 * Big-conversation variant of the group conversation, which can only be constructed within this
 * package, for example by BigConversationCreator. It overrides the conversation saving on received
 * messages with an empty body, and it reports the plain GROUP entity group type rather than a
 * big-conversation value.
 */
package com.nd.sdp.im.bigconv.sdk;

import com.nd.android.coresdk.conversation.ConversationBean;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.conversation.IMConversationImpl_GRP;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 *  大群的Conversation方法
 */
public class IMConversationImpl_BigConv extends IMConversationImpl_GRP {


    IMConversationImpl_BigConv(ConversationBean bean) {
        super(bean);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 大群收到消息时不保存会话。
     */
    @Override
    protected void saveConversationOnReceive(IMMessage message, boolean pIsNeedResetUnreadCount) {}


    @Override
    public int getEntityGroupTypeValue() {
        return EntityGroupType.GROUP.getValue();
    }

}
