/*
 * Receives messages for conversation type 6 and finds the conversation each one belongs to. A
 * conversation already known to ConversationManager is returned directly. Otherwise the group is
 * looked up by conversation id; while group sync is unfinished, a message with no known group is
 * pooled in BigConvUnknownMessagePool. A conversation is created only for department-tagged
 * groups, with the gid as contact id. Received messages are not written here but flagged for
 * saving.
 */
package com.nd.sdp.im.bigconv.sdk;

import android.support.annotation.Keep;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.tools.ChatLog;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageReceiver.AbstractMessageReceiver;
import com.nd.android.coresdk.message.messageReceiver.IMessageReceiver;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.conversation.impl.conversationSynchronize.GroupConversationSynchronize;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

@Keep
@Service(IMessageReceiver.class)
public class BigConversationMessageReceiver extends AbstractMessageReceiver {
    public BigConversationMessageReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isValid(IMMessage message) {
        return true;
    }

    @Override
    protected IIMConversation getConversation(IMMessage message) {
        if (message == null) {
            return null;
        }

        ConversationManager conversationManager = Instance.get(ConversationManager.class);

        String convId = message.getConversationId();

        IIMConversation conv = conversationManager.getConversation(convId);
        if (conv != null) {
            return conv;
        }

        Group group = _IMManager.instance.getMyGroups().getGroupByConversationId(convId);
        // When the group is missing, null is returned whether or not the message was pooled. Once
        // sync has finished, a message for an unknown group is neither pooled nor given a
        // conversation.
        if (group == null) {
            // 群组尚未同步完成时先缓存消息，同步完成后再处理
            GroupConversationSynchronize synchronize = Instance.get(GroupConversationSynchronize.class);
            if (!synchronize.isSynchronizeFinished()) {
                BigConvUnknownMessagePool.getInstance().addMessage(message);
            }

            return null;
        }

        // A group with any tag other than DEPARTMENT gets no conversation here.
        if (group.getTag() != GroupTag.DEPARTMENT.getValue()) {
            return null;
        }

        ChatLog.d("BIG_CONVERSATION", "create conversation on receiver:" + convId);

        return ConversationManager.getInstance().createConversation(
                convId, group.getGid() + "", 6, MessageEntity.GROUP_MEMBER.getValue()
        );
    }

    @Override
    protected void saveMessageOnReceived(IMMessage message, String msgID) {
        // Instead of writing the message to storage, this only attaches the EXT_NEED_SAVE
        // extension value "true" to it.
        message.addExtValue("EXT_NEED_SAVE", "true", false);
    }

    @Override
    public int getConversationType() {
        return 6;
    }
}
