/*
 * Turns the core's send callbacks into a status update on the SDK message and its conversation.
 * Success, failure and forbidden pass statuses 3, 2 and 4 to onMessageSendResult. On success, the
 * server's inbox id and time are first copied onto the message. Only IMMessage instances are
 * updated, and CNF messages are ignored.
 */
package com.nd.android.coresdk.transportLayer.listenerImpl;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.body.impl.cnfMessageBody.BaseCNFBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.imcore.callback.OnMessageSendListener;
import com.nd.sdp.im.imcore.message.ISendMessage;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 消息发送结果监听器
 */
@Service(OnMessageSendListener.class)
@Keep
public class OnMessageSendListenerImpl implements OnMessageSendListener {
    public OnMessageSendListenerImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(@NonNull ISendMessage message,long inboxId,long time) {

        // The inbox id and time are copied before the status update, so the notification that
        // follows carries the server id and time.
        if(message instanceof IMMessage){

            ((IMMessage) message).setMsgId(inboxId);
            ((IMMessage) message).setTime(time);
        }

        onMessageSendResult(message, 3);
    }

    @Override
    public void onFail(@NonNull ISendMessage message) {
        onMessageSendResult(message, 2);
    }

    @Override
    public void onForbidden(@NonNull ISendMessage message) {
        onMessageSendResult(message, 4);
    }

    /**
     * 更新消息的发送状态并通知所属会话
     *
     * @param message 发送的消息
     * @param status  发送状态
     */
    protected void onMessageSendResult(ISendMessage message, int status) {
        if (message instanceof IMMessage) {
            // CNF messages return before logging or any status change.
            if (((IMMessage) message).getBody() instanceof BaseCNFBody) {
                // cnf message
                return;
            }
            // The send sequence and status are logged with every result for tracing.
            TransportLogUtils.UploadLogW("send-trace", "send message result:[" + message.getMsgSeq() + ",status=" + status + "]");
            IMMessage msg = (IMMessage) message;
            // The status is set on the message and also passed to setStatusAndNotify, together
            // with the conversation looked up from the registered ConversationManager by the
            // message's conversation id.
            msg.setStatus(status);
            IMSDKMessageUtils.setStatusAndNotify(status,
                    msg,
                    (IMConversationImpl) Instance.get(ConversationManager.class).getConversation(msg.getConversationId()));
        }
    }
}
