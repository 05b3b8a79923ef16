/*
 * Receives messages from the IM core's delivery paths and feeds them into the SDK. Online and
 * offline messages are converted with a path-specific origin value and passed to the common
 * receive handler. An empty offline batch instead ends offline sync: it fetches partner read
 * cursors, stores the inbox id for message completion and requests read cursors for unread
 * conversations in batches. Completion batches track the smallest inbox id to drive the next
 * completion step. History queries are filtered, de-duplicated by replace id and published as one
 * result.
 */
package com.nd.android.coresdk.transportLayer.listenerImpl;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.coresdk.business.cloudMessage.CloudMessage;
import com.nd.android.coresdk.business.cloudMessage.CloudMessagePublishSubject;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.db.ConversationDbOperator;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.body.impl.cnfMessageBody.BaseCNFBody;
import com.nd.android.coresdk.message.body.impl.systemMessageBody.ISysMsgProcessor;
import com.nd.android.coresdk.message.body.impl.systemMessageBody.SysMsgProcessorFactory;
import com.nd.android.coresdk.message.body.impl.systemMessageBody.SystemMessageBody;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageCodec.MessageDecoder;
import com.nd.android.coresdk.message.messageComplete.MessageCompleteManager;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.im.imcore.callback.OnMessageReceivedListener;
import com.nd.sdp.im.imcore.message.IReceivedMessage;
import com.nd.sdp.im.imcore.services.CoreQueryService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

@Service(OnMessageReceivedListener.class)
@Keep
public class OnMessageReceivedListenerImpl implements OnMessageReceivedListener {

    private static final String TAG = "MessageReceivedListener";
    /**
     * The most conversation ids sent in one read-cursor request; longer lists are split
     * recursively.
     */
    private static final int MAX_REQUEST_COUNT = 150;

    public OnMessageReceivedListenerImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onOnlineMessageReceived(@Nullable IReceivedMessage receivedMessage) {

        if (receivedMessage != null) {
            // Origin 1 marks the online path, while offline uses 2 and completion uses 3, so the
            // shared conversion can tell them apart.
            IMMessage message = castMessage(receivedMessage, 1);
            IMSDKMessageUtils.onMessageReceived(message);
        }
    }

    @Override
    public void onOfflineMessagesReceived(
            @NonNull List<IReceivedMessage> receivedMessages,long endInboxId) {
        // An empty offline list is treated as the end of offline delivery: endInboxId becomes the
        // start point for message completion and read cursors are refreshed.
        if (receivedMessages.size() == 0) {
            Instance.get(ConversationManager.class).getPartnerReadCursorBatch();
            MessageCompleteManager.INSTANCE.setStartInboxId(endInboxId);
            List<String> allConversationWithUnreadMessage = ConversationDbOperator.getAllConversationWithUnreadMessage();
            // With no unread conversations there is nothing to query, so the cursor batch request
            // is skipped.
            if (allConversationWithUnreadMessage == null || allConversationWithUnreadMessage.isEmpty()) {
                return;
            }
            getConvReadCursorBatch(allConversationWithUnreadMessage);
        } else {
            for (IReceivedMessage receivedMessage : receivedMessages) {
                IMMessage message = castMessage(receivedMessage, 2);
                IMSDKMessageUtils.onMessageReceived(message);
            }
        }
    }

    @Override
    public void onCompleteMessagesReceived(
            @NonNull List<IReceivedMessage> receivedMessages) {
        // minMsgId starts at Long.MAX_VALUE so the first message always replaces it; minTime is
        // the time of the message holding that smallest inbox id, not the smallest time in the
        // batch.
        long minMsgId = Long.MAX_VALUE;
        long minTime = 0;
        int size = receivedMessages.size();
        if (size == 0) {
            // An empty batch passes the untouched starting values, Long.MAX_VALUE and 0, so
            // continueCompleteMessages is still called once per response.
            MessageCompleteManager.INSTANCE.continueCompleteMessages(Long.MAX_VALUE, 0);
        } else {
            Log.d("messageComplete", "onGetInboxMsgResponse:" + size);
            for (int i = 0; i < size; i++) {
                IReceivedMessage msg = receivedMessages.get(i);
                long inboxMsgId = msg.getInboxMsgId();
                long time = msg.getTime();
                // The minimum is taken before conversion, so a message that fails to convert still
                // counts toward the next completion position. Example: inbox ids 40, 25, 31 give
                // minMsgId 25 and that message's time.
                if(minMsgId > inboxMsgId){
                    minMsgId = inboxMsgId;
                    minTime = time;
                }
                IMMessage message = castMessage(msg, 3);
                if(message == null){
                    continue;
                }
                // CNF bodies are acknowledged and added to the inbox instead of going through the
                // normal receive handler.
                if(message.getBody() instanceof BaseCNFBody){
                    Log.d(TAG, "onCompleteMessagesReceived: a cnf message:" + message.getBody().getContent());
                    IMSDKMessageUtils.ackAndAddToInbox(message, "CNF message from complete");
                } else{
                    IMSDKMessageUtils.onMessageReceived(message);
                }
            }
            MessageCompleteManager.INSTANCE.continueCompleteMessages(minMsgId, minTime);
        }
    }

    @Override
    public void onQueryMessagesReceived(
            @NonNull List<IReceivedMessage> receivedMessages, String conversationId) {
        // The conversation must already exist locally, because its entity group is needed to
        // decode each message.
        IMConversationImpl conv = (IMConversationImpl) Instance.get(ConversationManager.class).getConversation(conversationId);
        if(conv == null){
            Logger.e("chatLog","onGetConvMessageResponse can't find conversation:"+conversationId);
            return;
        }
        // An empty response still publishes a result, with null messages, so every query that
        // finds its conversation gets a result.
        if(receivedMessages.isEmpty()){
            Logger.e("chatLog","onGetConvMessageResponse success but no data response:"+conversationId);
            CloudMessage.QueryHistoryResult result = new CloudMessage.QueryHistoryResult();
            result.messages = null;
            result.conversationId = conversationId;
            CloudMessagePublishSubject.INSTANCE.onGetHistoryMessageResult(result);
            return;
        }
        ArrayList<IMMessage> list = new ArrayList<>();
        int entityGroup = conv.getBean().getEntityGroupValue();
        long maxMsgId = -1;
        long minMsgId = Long.MAX_VALUE;
        long minTime = Long.MAX_VALUE;
        for (IReceivedMessage message : receivedMessages) {
            long msgId = message.getMsgId();
            long time = message.getTime();
            String sender = message.getSender();
            String sendContent = message.getSendContent();
            // Ids and times are folded in before any filtering, so the reported range covers every
            // returned message, including recalled or dropped ones; maxMsgId starts at -1 and both
            // minimums at Long.MAX_VALUE.
            maxMsgId = Math.max(maxMsgId, msgId);
            minMsgId = Math.min(minMsgId, msgId);
            minTime = Math.min(minTime, time);
            //撤回消息直接跳过
            if(message.isRecall()){
                continue;
            }
            IMMessage imMessage = MessageDecoder.parseChatContent(
                    sendContent,
                    sender,
                    msgId,
                    time,
                    0,
                    conversationId,
                    false,
                    entityGroup);
            // Messages that fail to decode, burn messages and messages not marked for saving are
            // left out of the history result.
            if(imMessage == null){
                continue;
            }
            if (imMessage.isBurn()) {
                continue;
            }
            if (!imMessage.isSaveDb()) {
                continue;
            }
            // Origin 5 marks messages decoded from a history query.
            imMessage.setMessageOrigin(5);
            IMessageBody imMessageBody = imMessage.getBody();
            // CNF bodies are skipped here without being acknowledged, unlike on the completion
            // path.
            if (imMessageBody instanceof BaseCNFBody) {
                continue;
            }
            // A system message is kept only when a processor exists for it and that processor says
            // it needs storing.
            if (imMessageBody instanceof SystemMessageBody) {
                ISysMsgProcessor systemMessageProcessor = SysMsgProcessorFactory.getInstance().generateProcessor(imMessage, (SystemMessageBody) imMessageBody);
                if (systemMessageProcessor == null) {
                    continue;
                }
                if (!systemMessageProcessor.needStore()) {
                    continue;
                }
            }
            imMessage.addExtValue(
                    "FROM_SEARCH",
                    "true",
                    false);
            // Messages sharing a replace id collapse to one entry, and the larger msgId wins.
            // Example: ids 10 then 12 with the same replace id leave only 12 in the list, moved to
            // the end; 12 then 10 also keep only 12.
            IMMessage replaceMessage = getExistReplaceMessage(imMessage.getReplaceId(), list);
            if (replaceMessage != null) {
                if (imMessage.getMsgId() > replaceMessage.getMsgId()) {
                    list.remove(replaceMessage);
                    list.add(imMessage);
                }
                continue;
            }
            list.add(imMessage);
        }
        CloudMessage.QueryHistoryResult result = new CloudMessage.QueryHistoryResult();
        result.maxMsgId = maxMsgId;
        result.minMsgId = minMsgId;
        result.minTime = minTime;
        // The result gets its own list holding the same message objects as the working list.
        result.messages = new ArrayList<>();
        result.messages.addAll(list);
        result.conversationId = conversationId;
        CloudMessagePublishSubject.INSTANCE.onGetHistoryMessageResult(result);
    }

    @Override
    public void onBigConvOnlineMessageReceived(
            @NonNull String serverUrl,
            int busmsgtype,
            List<IReceivedMessage> receivedMessages) {

    }

    @Override
    public void onBigConvOfflineMessagesReceived(
            @NonNull String serverUrl,
            int count,
            @Nullable List<IReceivedMessage> receivedMessages,long endInboxId) {

    }

    /**
     * 强制转换外部的message为内部的IMMessage
     *
     * @param receivedMessage 外部的message
     * @param origin          消息来源
     * @return 内部的IMMessage
     */
    private IMMessage castMessage(IReceivedMessage receivedMessage, int origin) {
        return IMSDKMessageUtils.castMessage(receivedMessage, origin);
    }

    /**
     * 返回已接收的消息里的匹配替换消息id的消息
     *
     * @param originId 原始id
     * @param list     接收到的消息
     * @return 匹配的消息，无匹配消息返回null
     */
    private IMMessage getExistReplaceMessage(String originId, ArrayList<IMMessage> list) {
        // A null or empty originId never matches, so messages without a replace id are always
        // added and never de-duplicated.
        if (list == null || list.isEmpty() || TextUtils.isEmpty(originId)) {
            return null;
        }
        for (IMMessage message : list) {
            if (originId.equals(message.getReplaceId())) {
                return message;
            }
        }
        return null;
    }

    /**
     * 分批查询有未读消息的会话的已读游标
     */
    private void getConvReadCursorBatch(List<String> allConversationWithUnreadMessage) {
        ArrayList<String> list = new ArrayList<>();
        CoreQueryService queryService = IMCore.instance.getQueryService();
        // Splits the ids into chunks of MAX_REQUEST_COUNT and recurses on the remaining subList
        // view. Example: 320 ids send 150, then 150, then the last 20.
        if (allConversationWithUnreadMessage.size() > MAX_REQUEST_COUNT) {
            // A fresh ArrayList is filled because subList is only a view backed by the caller's
            // list.
            list.addAll(allConversationWithUnreadMessage.subList(0, MAX_REQUEST_COUNT));
            queryService.getConvReadCursorBatch(list);
            getConvReadCursorBatch(allConversationWithUnreadMessage.subList(MAX_REQUEST_COUNT, allConversationWithUnreadMessage.size()));
        } else {
            list.addAll(allConversationWithUnreadMessage);
            queryService.getConvReadCursorBatch(list);
        }
    }
}
