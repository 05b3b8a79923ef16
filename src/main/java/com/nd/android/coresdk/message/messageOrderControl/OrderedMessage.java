/*
 * Node of the singly linked chain that MessageSendOrderController walks from its head. Each
 * operation recurses down next, so its cost and stack depth grow with the number of waiting
 * messages.
 */
package com.nd.android.coresdk.message.messageOrderControl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.imapp.fix.Hack;

public class OrderedMessage {
    private IMMessage message;
    private OrderedMessage next;

    OrderedMessage(@NonNull IMMessage message) {
        this.message = message;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Walks to the tail and attaches the node there. Each node it passes compares itself first, so
     * a message equal to any queued one is logged and dropped instead of being queued twice.
     */
    synchronized void append(OrderedMessage orderedMessage) {
        if (orderedMessage.getMessage().equals(message)) {
            Log.w("sendDebug", "repeat:" + orderedMessage.getMessage().getLocalMsgID());
        } else {
            if (next == null) {
                next = orderedMessage;
            } else {
                next.append(orderedMessage);
            }
        }
    }

    @NonNull
    public IMMessage getMessage() {
        return message;
    }

    @Nullable
    public OrderedMessage getNext() {
        return next;
    }

    /**
     * This node gets time+1 and passes its new time on, so 1000 gives 1001, 1002, 1003 down the
     * chain.
     */
    void propagateTime(long time) {
        //让后一条时间戳以前一条时间戳+1为开始，从而依次递增。
        time++;
        message.setTime(time);
        if (next != null) {
            next.propagateTime(time);
        }
    }

    /**
     * Checks only the nodes after this one, never this node itself, so the caller must handle the
     * head; only the first match is unlinked.
     */
    void removeMessage(IMMessage message) {
        if (next != null) {
            if (next.getMessage().equals(message)) {
                next = next.getNext();
            } else {
                next.removeMessage(message);
            }
        }
    }
}
