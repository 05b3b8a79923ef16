/*
 * Sends the messages of one conversation and holds back those marked send-in-order, so only one of
 * them is in flight at a time. Ordered messages form a singly linked chain of OrderedMessage nodes
 * that starts at head. The head is the message being sent, and later messages wait with status 1.
 * The caller must report each finished ordered message through sendNext, or a removed one through
 * deleteMessage, so the chain moves on and the next message goes out. Every access to head takes
 * the lock, and unordered messages skip the chain and are sent at once.
 */
package com.nd.android.coresdk.message.messageOrderControl;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.body.impl.BaseBody;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.body.interfaces.IUploadBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interceptor.InterceptStatus;
import com.nd.android.coresdk.message.interceptor.MessageInterceptor;
import com.nd.android.coresdk.message.messageSender.IMessageSender;
import com.nd.android.coresdk.message.messageSender.impl.DefaultMessageSender;
import com.nd.android.coresdk.message.messageSender.impl.TransmitMessageSender;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 消息的发送顺序控制器
 */

public class MessageSendOrderController {
    final private Object lock = new Object();
    private final IMConversationImpl conversation;
    /**
     * The ordered message now being sent; null when no ordered message is pending.
     */
    private OrderedMessage head;

    public MessageSendOrderController(@NonNull IMConversationImpl conversation) {
        this.conversation = conversation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null message is ignored even though the parameter is annotated as non-null.
     */
    public void sendMessage(@NonNull IMMessage message) {
        if (message != null) {
            if (message.getConfig().isSendInOrder()) {
                queueMessage(message);
            } else {
                sendMessageNow(message);
            }
        }
    }

    public void sendNext(IMMessage message) {
        // The current head is dropped without comparing it to message, so each finished ordered
        // message must be reported exactly once.
        if (message != null && message.getConfig().isSendInOrder()) {
            synchronized (lock) {
                if (head != null) {
                    head = head.getNext();
                    if (head != null) {
                        // The waiting messages are renumbered only when the finished message has
                        // status 3; for example, a finished time of 1000 gives the next messages
                        // 1001, 1002 and so on, which keeps them after it.
                        if (message.getStatus() == 3) {
                            long time = message.getTime();
                            head.propagateTime(time);//把后续消息的时间都做修正
                        }
                        sendMessageNow(head.getMessage());
                    }
                }
            }
        }
    }

    public void deleteMessage(IMMessage message) {
        if (message != null && message.getConfig().isSendInOrder()) {
            synchronized (lock) {
                if (head != null) {
                    // Removing the head works like sendNext but without any time correction.
                    // Removing a waiting message only unlinks it, so nothing new is sent.
                    if (message.equals(head.getMessage())) {
                        head = head.getNext();
                        if (head != null) {
                            sendMessageNow(head.getMessage());
                        }
                    } else {
                        head.removeMessage(message);
                    }
                }
            }
        }
    }

    /**
     * Drops the whole chain without sending or updating the waiting messages; a message already
     * handed to a sender is not affected.
     */
    public void clear() {
        synchronized (lock) {
            head = null;
        }
    }

    private void queueMessage(@NonNull IMMessage message) {
        synchronized (lock) {
            OrderedMessage orderedMessage = new OrderedMessage(message);
            // An empty chain means nothing is in flight, so the new message becomes head and goes
            // out at once. Otherwise it is marked with status 1 and appended to wait its turn.
            if (head == null) {
                head = orderedMessage;
                sendMessageNow(head.getMessage());
            } else {
                IMSDKMessageUtils.setStatusAndNotify(1, message, conversation);
                head.append(orderedMessage);
            }
        }
    }

    /**
     * Chooses the sender: a sender carried by a BaseBody is used first. Otherwise, bodies that
     * implement IUploadBody get a TransmitMessageSender, and all other bodies get a
     * DefaultMessageSender.
     */
    private void sendMessageNow(@NonNull IMMessage message) {
        IMessageBody messageBody = message.getBody();
        IMessageSender messageSender = null;
        if (messageBody instanceof BaseBody) {
            messageSender = ((BaseBody) messageBody).getSender();
        }
        if (messageSender == null) {
            if (messageBody instanceof IUploadBody) {
                messageSender = new TransmitMessageSender();
            } else {
                messageSender = new DefaultMessageSender();
            }
        }
        // Status 1 is set before interception. A message stopped by an interceptor keeps that
        // status and, if ordered, stays at head until sendNext or deleteMessage is called.
        IMSDKMessageUtils.setStatusAndNotify(1, message, conversation);
        if (MessageInterceptor.intercept(conversation, message) == InterceptStatus.CONTINUE) {
            messageSender.sendMessage(message, conversation);
        }
    }
}
