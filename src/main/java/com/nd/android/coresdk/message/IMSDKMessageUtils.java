/*
 * Static helpers for the message pipeline. Incoming packets pass through castMessage, which
 * decodes them into an IMMessage or acks those that fail to decode. onMessageReceived then runs
 * the message filter, the message's own business step and finally the receiver factory. Outgoing
 * messages report status through setStatusAndNotify, which may add them to search, drops deleted
 * ones from the sending pool, and saves or forwards the status. Deletion registers messages in
 * DeletedMessagePool and stops their upload and download tasks in TransmitManager.
 */
package com.nd.android.coresdk.message;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.enumConst.ProcessorResult;
import com.nd.android.coresdk.common.tools.ChatLog;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.body.impl.EmptyBody;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.db.MessageSearchDb;
import com.nd.android.coresdk.message.ext.MessageExtDelayed;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.impl.filter.MessageFilter;
import com.nd.android.coresdk.message.messageCodec.MessageDecoder;
import com.nd.android.coresdk.message.messageComplete.InboxDbOperator;
import com.nd.android.coresdk.message.messageComplete.InboxItem;
import com.nd.android.coresdk.message.messageReceiver.MessageReceiverFactory;
import com.nd.android.coresdk.message.pool.DeletedMessagePool;
import com.nd.android.coresdk.message.pool.SendingMessagePool;
import com.nd.android.coresdk.message.search.history.HistoryMsg;
import com.nd.android.coresdk.transportLayer.request.IMAckPoster;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.imcore.message.IReceivedMessage;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.transmit_sdk.TransmitManager;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IAsyncTask;

import rx.Observable;
import rx.Subscriber;

/**
 * 消息相关的工具类
 * 
 */
public final class IMSDKMessageUtils {

    private IMSDKMessageUtils() {

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 将一个值形如 A1:A2\r\nB1:B2的值转成 map结构
     * @param header header的字符串
     * @return 对应的header
     */
    public static Map<String, String> getHeaderMap(String header) {
        // Splits lines on CRLF and each line at its first colon, so "Host: a:b" gives key Host and
        // value "a:b". Lines with no colon or an empty key are skipped, as is a line ending right
        // after its colon, because split drops trailing empty parts. A later duplicate key
        // replaces the earlier one.
        Map<String, String> resultMap = new HashMap<String, String>();
        if (null == header) {
            return resultMap;
        }

        String[] headerArray = header.split("\r\n");
        for (String headerItem : headerArray) {
            if (headerItem.split(":").length >= 2) {
                String key = headerItem.substring(0, headerItem.indexOf(":"))
                        .trim();
                if (key.equals("")) {
                    continue;
                }
                String value = headerItem.substring(headerItem.indexOf(":") + 1)
                        .trim();
                resultMap.put(key, value);
            }
        }
        return resultMap;
    }

    /**
     * 接收消息
     * @param message 消息内容
     */
    public static void onMessageReceived(IMMessage message) {
        // 如果对象为空，则返回
        if (null == message) {
            return;
        }

        // Logs time by its high 32 bits, the same part translateMsgTime keeps.
        ChatLog.d("chatLog", "onMessageReceived:conversationId:" + message.getConversationId()
                + ",sender:" + message.getSender() + ",inboxId:" + message.getInboxMsgId() + ",currentUri:" + IMSDKGlobalVariable.getCurrentUri()
                + ",msgId:" + message.getMsgId() + ",entityGroupType:" + message.getConversationType()
                + ",origin:" + message.getMessageOrigin() + ",time:" + (message.getTime() >> 32) + ",contentType:" + message.getContentType());

        // 前置消息的过滤处理
        ProcessorResult processorResult = Instance.get(MessageFilter.class).filter(message);
        // 如果前置处理完成
        if(processorResult == ProcessorResult.FINISH){
            // FINISH from the filter ends handling here with no ack and no inbox record.
            return;
        }

        // 消息相关的业务处理
        processorResult = message.processBusiness();
        // 如果业务处理完成
        if(processorResult == ProcessorResult.FINISH){
            // Consumed by its own business step, the message still gets acked and its inbox id
            // recorded, tagged with the body class name, because the receiver factory never sees
            // it.
            ackAndAddToInbox(message, "finished by process business:" + message.getBody().getClass().getSimpleName());
            return;
        }

        MessageReceiverFactory messageReceiverFactory = Instance.get(MessageReceiverFactory.class);
        // Any other result passes the message to the receiver factory for normal delivery.
        messageReceiverFactory.receiveMessage(message);
    }

    /**
     * 回复ack
     * @param message 消息
     * @param tag
     */
    public static void ackAndAddToInbox(IMMessage message, String tag) {
        long inboxID = message.getInboxMsgId();
        long time = message.getTime();
        // The inbox record is written only when both inbox id and time are positive, while the ack
        // is sent in every case.
        if (inboxID > 0 && time > 0) {
            // 记录inboxId
            InboxItem inboxItem = new InboxItem();
            inboxItem.setMsgTime(translateMsgTime(time));
            inboxItem.setInboxId(inboxID);
            inboxItem.setTag(tag);
            InboxDbOperator.saveOperation(inboxItem);
        }
        IMAckPoster.INSTANCE.ackMessage(message);
    }

    /**
     * 删除所有正在传输的资源
     * @param conversation 会话
     */
    public static void removeAllTransmittingTask(IMConversationImpl conversation) {
        if (conversation == null) {
            return;
        }

        // Each sending message of the conversation is first registered as deleted, so later status
        // reports drop it, and then its download and upload tasks are stopped.
        List<IMMessage> messageList = MessageDbOperator.getAllSendingMessage(conversation.getConversationId());
        if (messageList.size() > 0) {
            for (IMMessage message : messageList) {
                // 将该消息登记到DeletedMessagePool中
                Instance.get(DeletedMessagePool.class).register(message.getLocalMsgID(), message);
                stopTransmitTask(message, "taskId_download");
                stopTransmitTask(message, "taskId_upload");
            }
        }

    }

    /**
     * 删除正在传输的资源
     * @param message 消息
     */
    public static void removeTransmittingTask(final IMMessage message) {
        if (message == null) {
            return;
        }

        // Registration happens before the status check, so a message that is not in status 1 is
        // still treated as deleted by setStatusAndNotify.
        Instance.get(DeletedMessagePool.class).register(message.getLocalMsgID(), message);

        if (message.getStatus() != 1) {
            return;
        }

        String downloadId = message.getExtValue("taskId_download");
        String uploadId = message.getExtValue("taskId_upload");

        // 查询当前消息是否没有正在传输的任务,如果没有则返回
        if (TextUtils.isEmpty(downloadId) && TextUtils.isEmpty(uploadId)) {
            return;
        }
        // 否则,开启线程去处理当前任务的逻辑
        Observable<Void> deleteTask = Observable.create(new Observable.OnSubscribe<Void>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // Runs on the network scheduler, off the caller's thread; the deleted message's
                // own row may be in the list, and stopTaskIfNotShared skips it by local id.
                List<IMMessage> list = MessageDbOperator.getAllSendingMessage(message.getConversationId());
                stopTaskIfNotShared(list, message, "taskId_upload");
                stopTaskIfNotShared(list, message, "taskId_download");
                subscriber.onCompleted();
            }
        });

        RxJavaUtils.safeSubscribe(deleteTask.subscribeOn(ImComExecutor.getInstance().getNetScheduler()));
    }

    /**
     * 停止任务，如果任务不在共享
     * @param list          消息
     * @param message       消息
     * @param taskExtName   扩展
     */
    private static void stopTaskIfNotShared(List<IMMessage> list, IMMessage message, String taskExtName) {

        // A task is stopped only when no other message in the list, compared by local id, holds
        // the same task id under the same ext name, because one transfer can serve several
        // messages. With one or no entries the loop is skipped and the task is stopped.
        final String taskId = message.getExtValue(taskExtName);
        // 如果任务id没有
        if (TextUtils.isEmpty(taskId)) {
            return;
        }

        // 判断当前任务是否未共享
        boolean isShared = false;
        // 循环查询数据库，是否有共享任务，如果有，则不删除此任务
        if (list.size() > 1) {
            // 循环查找当前消息共享的消息
            for (IMMessage entity : list) {
                // 如果其他消息（本地id不同）的任务id和需要被删除的消息的任务id一致
                // 则证明当前资源和其他消息共享
                if (!entity.getLocalMsgID().equals(message.getLocalMsgID())
                        && taskId.equals(entity.getExtValue(taskExtName))) {
                    isShared = true;
                    break;
                }
            }
        }

        if (!isShared) {
            // 去得到当前消息正在传输的任务
            IAsyncTask<ITransmitTaskInfo> existedDownloadTask = TransmitManager.queryBuilder().byTaskId(taskId).queryCachedTask();
            if (null != existedDownloadTask) {
                existedDownloadTask.stop();
            }
        }
    }

    /**
     * 停止传输任务
     * @param message 消息
     * @param taskExtName 扩展
     */
    private static void stopTransmitTask(IMMessage message, String taskExtName) {
        // Stops the task with no sharing check, and only for messages whose status is 1.
        String taskId = message.getExtValue(taskExtName);
        if (!TextUtils.isEmpty(taskId) && message.getStatus() == 1) {
            ChatLog.d("FILE_TRANSMIT", "stopTransmitTask:" + taskId);
            IAsyncTask<ITransmitTaskInfo> existedDownloadTask = TransmitManager.queryBuilder().byTaskId(taskId).queryCachedTask();
            if (null != existedDownloadTask) {
                existedDownloadTask.stop();
            }
        }
    }

    /**
     * 发送状态，并且通知上层
     * @param status 状态
     * @param message 消息
     */
    public static void setStatusAndNotify(int status, @NonNull IMMessage message, IMConversationImpl conversation) {
        if(message == null){
            return;
        }
        // 需要保存且由发送产生的消息加入搜索库
        if (TextUtils.isEmpty(message.getExtValue("SAVE_DB")) && message.isSaveDb() && message.getMessageOrigin() == 4) {
            message.addExt(new MessageExtDelayed("SAVE_DB", "SAVE_DB"));
            MessageSearchDb.saveMessage(message);
        }

        SendingMessagePool sendingMessagePool = Instance.get(SendingMessagePool.class);
        // A message deleted while sending leaves the pool and gets no further save or
        // notification.
        if (Instance.get(DeletedMessagePool.class).contains(message.getLocalMsgID())) {
            // 已经被删除的消息则直接从发送池移除
            sendingMessagePool.remove(message.getLocalMsgID());
            return;
        }

        // 设置状态
        if (status == 1) {
            if(message.isNeedFeedback()){
                sendingMessagePool.replace(message.getLocalMsgID(), message);
            }

            IMSDKMessageUtils.saveAndNotify(message, conversation, status);
        } else if (status == 3
                || status == 2
                || status == 4){
            sendingMessagePool.changeSendStatus(message, conversation, status);

        }
    }

    /**
     * 将消息持久化到数据库，并且通知显示层
     * @param message 消息
     */
    public static void saveAndNotify(@NonNull IMMessage message, @NonNull IMConversationImpl conversationImpl, int status) {
        // 设置状态
        message.setStatus(status);
        // 将消息持久化到数据
        MessageDbOperator.saveOrUpdate(message);

        // Status is set and the row written before the conversation and the dispatcher's observers
        // are told.
        conversationImpl.onMessageSend(message);
        MessageDispatcher.instance.onMessageSend(message);
    }

    /**
     * 取时间值的高32位
     */
    public static long translateMsgTime(long time) {
        // Arithmetic shift keeps the high 32 bits, e.g. 0x0000000500000007 gives 5; a negative
        // time stays negative.
        return time >> 32;
    }

    /**
     * HistoryMsg => IMMessage
     * @param historyMsg      历史消息
     * @param conversationId  会话
     * @return IMMessage
     */
    public static IMMessage translateHistoryMsg(HistoryMsg historyMsg, String conversationId, int conversationType) {
        // Null history gives null; the decoder's result is returned unchecked and can also be
        // null.
        if (null == historyMsg) {
            return null;
        }
        String msgBody = historyMsg.getContent();
        // The conversation message id string is read as a 64-bit value for the message id argument.
        long convMsgId = StringUtils.stringToLong(historyMsg.getConvMsgId());
        long msgId = StringUtils.stringToLong(historyMsg.getMsgId());
        // History messages are decoded with inbox id 0 and the read flag false.
        IMMessage message = MessageDecoder.parseChatContent(msgBody, historyMsg.getSender(), convMsgId, msgId, 0, conversationId, false, conversationType);
        return message;
    }

    /**
     * 判断消息对面的会话是否是个人用户
     */
    public static boolean isPersonalUser(String uid) {
        // Decided only by id length: a 12-character id counts as personal, a 13-character one does
        // not, and null never does.
        return uid != null && uid.length() < 13;
    }

    public static boolean isAgentUser(String uid) {
        long uidLong = StringUtils.stringToLong(uid);
        // Inclusive numeric range check on the id parsed as a long.
        return uidLong >= 281474976710656L && uidLong <= 4222124650659840L;
    }

    /**
     * 通过AppFactory事件上报异常
     * @param throwable
     */
    public static void reportException(final Throwable throwable) {
        // Nothing is reported without a throwable or an app context; the event is fired on the
        // network scheduler with the throwable under report_exception_param_key.
        if (null == throwable){
            return;
        }
        final Context context = IMSDKGlobalVariable.getContext();
        if(context == null){
            return;
        }

        final MapScriptable params = new MapScriptable();
        params.put("report_exception_param_key", throwable);
        RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Object>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Object> subscriber) {
                AppFactory.instance().triggerEvent(context, "report_exception_name", params);
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler()));
    }


    public static IMMessage castMessage(IReceivedMessage receivedMessage, int messageOrigin) {
        if (receivedMessage == null) {
            return null;
        }

        // Packets owned by a uid other than the current one are dropped with null and no ack.
        if(receivedMessage.getOwnerUid() != IMSDKGlobalVariable.getCurrentUid()){
            return null;
        }
        IMMessage mMessage = MessageDecoder.parseChatContent(receivedMessage.getSendContent(), receivedMessage.getSender(),
                receivedMessage.getMsgId(), receivedMessage.getTime(), receivedMessage.getInboxMsgId(),
                receivedMessage.getConversationId(), receivedMessage.isRead(), receivedMessage.getConversationType());

        // 解析失败
        if (null == mMessage) {
            // An undecodable packet is still acked and its inbox id recorded, using an empty-body
            // message to carry time and inbox id, but the caller receives null.
            ChatLog.d("chatLog", "castMessage error:" + receivedMessage.getInboxMsgId() + "," + receivedMessage.getSendContent());
            // 回执ack并记录到收件箱
            mMessage = new IMMessage(new EmptyBody());
            mMessage.setTime(receivedMessage.getTime());
            mMessage.setInBoxMsgId(receivedMessage.getInboxMsgId());
            ackAndAddToInbox(mMessage, "decode error:" + receivedMessage.getInboxMsgId() + "," + receivedMessage.toString());
            return null;
        }

        if (receivedMessage.isRecall()) {
            // Recall flag 5 is one of the two values MessageDispatcher.onMessageRecalled accepts.
            mMessage.setRecallFlag(5);
        }
        mMessage.setPlatformType(receivedMessage.getPlatformType());
        mMessage.setMessageOrigin(messageOrigin);
        mMessage.setMsgSeq(receivedMessage.getMsgSeq());

        if(receivedMessage.isListen()){
            // Added only when listening is true, so the stored value is always the string "true".
            mMessage.addExt(new MessageExtDelayed("LISTEN", receivedMessage.isListen() + ""));
        }
        mMessage.setQosFlag(receivedMessage.getQosFlag());
        mMessage.setFlag(receivedMessage.getFlag());
        return mMessage;
    }
}
