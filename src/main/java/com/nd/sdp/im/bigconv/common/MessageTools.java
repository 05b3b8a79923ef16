/*
 * Helpers for received big-conversation messages. processAndCheckSave runs the SDK's receive
 * handling on each message and collects the ones marked for saving. saveBatch then writes the
 * collected list and refreshes the conversation as one grouped database job.
 */
package com.nd.sdp.im.bigconv.common;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.dbAction.DbActionExecutor;
import com.nd.android.coresdk.dbAction.impl.UpdateConversationAction;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.im.bigconv.sdk.SaveMessageListAction;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 消息工具类
 */
public class MessageTools {

    public MessageTools() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 处理消息存储逻辑
     * @param pNeedSave 保存消息列表
     * @param pMessage 消息
     */
    public static void processAndCheckSave(List<IMMessage> pNeedSave, IMMessage pMessage) {
        IMSDKMessageUtils.onMessageReceived(pMessage);
        // Only messages that carry the EXT_NEED_SAVE extension are collected. The marker is
        // removed before queuing, so the saved copy no longer carries it.
        String ext = pMessage.getExtValue(Const.EXT_NEED_SAVE);
        if (ext != null) {
            pMessage.removeExt(Const.EXT_NEED_SAVE);
            pNeedSave.add(pMessage);
        }
    }

    /**
     * 批量保存消息
     * @param pConvId 会话id
     * @param pNeedSave 需要保存的消息
     */
    public static void saveBatch(@NonNull String pConvId, @NonNull List<IMMessage> pNeedSave) {
        // An empty list does nothing, so no key is ever built from a missing first element.
        if (!pNeedSave.isEmpty()) {
            // The key joins the conversation id with the first message's local id and groups both
            // actions under one job. For example, "c1" and local id 42 give "c142".
            String key = pConvId + pNeedSave.get(0).getLocalMsgID();
            DbActionExecutor.INSTANCE.addAction(key, new SaveMessageListAction(pNeedSave));
            IIMConversation conversation = ConversationManager.getInstance().getConversation(pConvId);
            if (conversation != null) {
                // The conversation update is queued only when the conversation exists locally.
                // executeAction then runs every action queued under this key.
                DbActionExecutor.INSTANCE.addAction(key, new UpdateConversationAction((IMConversationImpl) conversation, false));
            }
            DbActionExecutor.INSTANCE.executeAction(key);
        }
    }
}
